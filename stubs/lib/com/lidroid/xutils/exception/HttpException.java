/*
 * Stand-in for xUtils 2's HttpException (xUtils 2 is not served by a registry): why a request of
 * HttpUtils failed.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String msg) {
        super(msg);
    }
}
