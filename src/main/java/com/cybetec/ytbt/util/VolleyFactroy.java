/*
 * Holds one shared Volley request queue and one image cache for the process, and lets callers add
 * requests or cancel them by tag. The Context given on the first getInstance call is kept; later
 * calls ignore their argument.
 */
package com.cybetec.ytbt.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 
 * Title: VolleyFactroy
 * Description:Volley请求队列工具类
 */

public class VolleyFactroy {

    private static VolleyFactroy instance;
    private RequestQueue requestQueue;
    private Context context;
    // 图片缓存对象
    private MImgCache imgCache;

    private VolleyFactroy(Context context) {
        this.context = context;
        // 初始化请求队列
        requestQueue = getRequestQueue();
        // 初始化图片缓存对象
        imgCache = new MImgCache();
    }

    /**
     * Synchronized so that threads racing on the first call cannot each build their own instance.
     */
    public static synchronized VolleyFactroy getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyFactroy(context);
        }
        return instance;
    }

    /**
     * 返回一个请求队列
     * @return
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Volley.newRequestQueue builds and starts the queue, using the application context
            // taken from the stored one.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * 返回图片缓存对象
     * @return
     */
    public MImgCache getImgCache() {

        return imgCache;
    }

    /**
     * 添加请求
     * @param req
     * @param <T>
     */
    public <T> void addRequest(Request<T> req) {

        getRequestQueue().add(req);
    }

    /**
     * 取消请求
     * @param tag
     */
    public void cancelRequest(Object tag) {

        // cancelAll cancels every request queued with an equal tag, so a request can only be
        // cancelled here if it was tagged when added.
        getRequestQueue().cancelAll(tag);
    }
}
