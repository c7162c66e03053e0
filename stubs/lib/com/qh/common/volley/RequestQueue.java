/*
 * Stand-in for com.qh.common.volley, the company common library's repackaged Volley (not served by a registry): a thin class handing on to the served Volley 1.0.19 (com.android.volley):
 * the request queue, around Volley's own.
 */
package com.qh.common.volley;

public class RequestQueue {

    private final com.android.volley.RequestQueue queue;

    public RequestQueue(com.android.volley.RequestQueue queue) {
        this.queue = queue;
    }

    public <T> Request<T> add(Request<T> request) {
        queue.add(request);
        return request;
    }

    public void cancelAll(Object tag) {
        queue.cancelAll(tag);
    }
}
