/*
 * Immutable pair of a contact's account ID and nickname.
 */
package com.cybetec.ytbt.contact;

/**
 * IM 联系人：账号与昵称。
 */
public class ECContacts {
    private final String contactid;
    private final String nickname;

    public ECContacts(String contactid, String nickname) {
        this.contactid = contactid;
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
