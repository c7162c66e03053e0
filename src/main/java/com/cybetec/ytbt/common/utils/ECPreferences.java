/*
 * Opens the private "im_settings" SharedPreferences file through the application context; every
 * call returns the store for that name.
 */
package com.cybetec.ytbt.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cybetec.ytbt.common.CCPAppManager;

/**
 * IM 设置的存储（ECPreferenceSettings 的各项）。
 */
public class ECPreferences {

    public static SharedPreferences getSharedPreferences() {
        return CCPAppManager.getContext().getSharedPreferences("im_settings", Context.MODE_PRIVATE);
    }
}
