/*
 * Stand-in for the IM cloud SDK com.yuntongxun.ecsdk (a closed SDK, not served by a registry):
 * the result of an SDK operation, errorCode SUCCESS when it went well.
 */
package com.yuntongxun.ecsdk;

public class ECError {

    public static final int SUCCESS = 200;
    public static final int NO_USER = 170001;

    public final int errorCode;
    public final String errorMsg;

    public ECError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
