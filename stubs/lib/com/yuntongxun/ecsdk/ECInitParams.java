/*
 * Stand-in for the IM cloud SDK com.yuntongxun.ecsdk (a closed SDK, not served by a registry):
 * the sign-in parameters: user id, password and login mode.
 */
package com.yuntongxun.ecsdk;

public class ECInitParams {

    public enum LoginMode {
        FORCE_LOGIN
    }

    private String userid;
    private String pwd;
    private LoginMode mode;

    public static ECInitParams createParams() {
        return new ECInitParams();
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setMode(LoginMode mode) {
        this.mode = mode;
    }
}
