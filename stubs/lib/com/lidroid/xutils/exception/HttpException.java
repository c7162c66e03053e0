/*
 * Stand-in for xUtils 2's HttpException (xUtils 2 is not served by a registry): why a request of
 * HttpUtils failed, with the HTTP status code (0 when no answer came).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String msg) {
        super(msg);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
