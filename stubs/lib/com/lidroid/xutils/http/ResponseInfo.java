/*
 * Stand-in for xUtils 2's ResponseInfo (xUtils 2 is not served by a registry): the answer of a
 * successful HttpUtils request.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
