/*
 * Runs HTTP GET and form POST requests. sendGet and sendPost hand the work to a shared thread
 * pool, where fetch makes the blocking call, and the result is then posted through a main-looper
 * Handler to the caller's NetResult. fetch can also be called directly from a background thread. A
 * request yields either the 200 response body decoded as UTF-8 or an empty string, so a caller
 * can't tell a failure from an empty 200 body.
 */
package com.qh.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qh.common.listener.NetResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步 HTTP 请求：在后台线程发送，在主线程回调应答正文，失败时回调 ""。
 */
public class NetUtil {

    /**
     * Milliseconds, applied to the connect timeout and the read timeout alike.
     */
    private static final int DEFAULT_TIMEOUT = 15000;
    /**
     * A cached pool starts a new thread when none is idle, so slow requests don't queue behind
     * each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 以表单方式 POST body（调用方已拼好 k=v&k=v）。 */
    public static void sendPost(final String url, final String body, final NetResult cb, Context context) {
        request(url, body, cb, DEFAULT_TIMEOUT);
    }

    /** 表单值按 UTF-8 编码，& = + % 等字符原样送达；null 仍送 "null"。 */
    public static String encode(CharSequence value) {
        try {
            // For example, "a&b+c d" becomes "a%26b%2Bc+d".
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this wrapping throw is not reached in
            // practice.
            throw new RuntimeException(e);
        }
    }

    public static void sendGet(final String url, final NetResult cb, int... timeoutMs) {
        // Only the first timeout counts: sendGet(url, cb) uses 15000, and sendGet(url, cb, 5000,
        // 9000) uses 5000.
        request(url, null, cb, timeoutMs.length > 0 ? timeoutMs[0] : DEFAULT_TIMEOUT);
    }

    private static void request(final String url, final String body, final NetResult cb, final int timeout) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Blocks the pool thread; cb then runs exactly once, on the main thread, and must
                // not be null.
                final String text = fetch(url, body, timeout);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.result(text);
                    }
                });
            }
        });
    }

    /** 同步请求：返回应答正文，失败时返回 ""。 */
    public static String fetch(String url, String body, int timeout) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            // A non-null body, even an empty one, makes a POST; null leaves the connection on its
            // default GET.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any other status, 404 or 500 alike, gives "" without the body being read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            // Bytes are collected first and decoded once after the loop, so a multi-byte character
            // split across two 4096-byte reads still decodes whole.
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.e("NetUtil", url + ": " + e);
            return "";
        } finally {
            // Runs on every return path, the non-200 one included.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
