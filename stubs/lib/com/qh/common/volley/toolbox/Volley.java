/*
 * Stand-in for com.qh.common.volley, the company common library's repackaged Volley (not served by a registry): a thin class handing on to the served Volley 1.0.19 (com.android.volley):
 * makes a started request queue.
 */
package com.qh.common.volley.toolbox;

import android.content.Context;

import com.qh.common.volley.RequestQueue;

public class Volley {

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue(com.android.volley.toolbox.Volley.newRequestQueue(context));
    }
}
