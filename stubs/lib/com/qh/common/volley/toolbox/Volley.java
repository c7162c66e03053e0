/*
 * Stand-in for com.qh.common.volley, the company common library's repackaged Volley (not served by a registry): a thin class handing on to the served Volley 1.0.19 (com.android.volley):
 * makes a started request queue on HurlStack (HttpURLConnection), as Volley does from API 9 on.
 */
package com.qh.common.volley.toolbox;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.qh.common.volley.RequestQueue;

import java.io.File;

public class Volley {

    public static RequestQueue newRequestQueue(Context context) {
        com.android.volley.RequestQueue queue = new com.android.volley.RequestQueue(
                new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        queue.start();
        return new RequestQueue(queue);
    }
}
