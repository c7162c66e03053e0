/*
 * Enum of IM settings, each pairing a SharedPreferences key with its default value, for use with
 * the store from ECPreferences.
 */
package com.cybetec.ytbt.common.utils;

/**
 * IM 设置项：存储键与默认值。
 */
public enum ECPreferenceSettings {
    /** 当前打开的聊天的联系人 ID，没有打开的聊天时为 ""。 */
    SETTING_CHATTING_CONTACTID("chatting_contactid", "");

    private final String id;
    /**
     * Typed as Object so each setting can hold a default of its own type.
     */
    private final Object defaultValue;

    ECPreferenceSettings(String id, Object defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }

    public String getId() {
        return id;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }
}
