/*
 * Stand-in for com.qh.common.volley, the company common library's repackaged Volley (not served by a registry): a thin class handing on to the served Volley 1.0.19 (com.android.volley):
 * a request.
 */
package com.qh.common.volley;

import com.android.volley.Response;

public abstract class Request<T> extends com.android.volley.Request<T> {

    public Request(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }
}
