/*
 * Holds IM account fields from the login response; SettingActivity reads only voipAccount.
 */
package com.cybetec.ytbt.bean;

/**
 * IM 账号：由 IM 服务器的登录应答得到。
 */
public class UserBean {
    private String dateCreate;
    private String voipAccount;
    /**
     * Stored, but no getter exists for it.
     */
    private String voipPwd;

    public void setDateCreate(String dateCreate) {
        this.dateCreate = dateCreate;
    }

    public String getVoipAccount() {
        return voipAccount;
    }

    public void setVoipAccount(String voipAccount) {
        this.voipAccount = voipAccount;
    }

    public void setVoipPwd(String voipPwd) {
        this.voipPwd = voipPwd;
    }
}
