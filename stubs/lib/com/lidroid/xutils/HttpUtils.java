/*
 * Stand-in for xUtils 2's HttpUtils (xUtils 2 is not served by a registry): sends a request on
 * HttpURLConnection in the background, retries it on I/O errors, and calls back on the main thread
 * with the answer's text (2xx) or the failure.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private int timeout;
    private String charset = "UTF-8";
    private int retryCount = 3;

    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpUtils configResponseTextCharset(String charset) {
        this.charset = charset;
        return this;
    }

    public HttpUtils configRequestRetryCount(int count) {
        this.retryCount = count;
        return this;
    }

    /**
     * Returns nothing, so a caller cannot cancel the request, whereas xUtils returns an
     * HttpHandler through which the request can be cancelled.
     */
    public <T> void send(final HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpException error = null;
                for (int attempt = 0; attempt <= retryCount; attempt++) {
                    try {
                        final ResponseInfo<T> info = request(method, url, params);
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(info);
                            }
                        });
                        return;
                    } catch (HttpException e) {
                        error = e;
                        break;
                    } catch (IOException e) {
                        error = new HttpException(e.toString());
                    }
                }
                final HttpException failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(failure, failure.getMessage());
                    }
                });
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    private <T> ResponseInfo<T> request(HttpMethod method, String url, RequestParams params)
            throws IOException, HttpException {
        String query = params == null ? "" : params.getQueryString();
        if (query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            if (params != null && params.getContentType() != null) {
                conn.setRequestProperty("Content-Type", params.getContentType());
            }
            if (params != null && params.getBodyEntity() != null) {
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(params.getBodyEntity().getContentLength());
                OutputStream out = conn.getOutputStream();
                params.getBodyEntity().writeTo(out);
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code < 300 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                in.close();
            }
            String text = buf.toString(charset);
            if (code < 200 || code >= 300) {
                throw new HttpException(code + " " + conn.getResponseMessage());
            }
            return new ResponseInfo<T>(code, (T) text);
        } finally {
            conn.disconnect();
        }
    }
}
