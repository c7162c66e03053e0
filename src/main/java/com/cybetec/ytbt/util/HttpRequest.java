/*
 * Thin wrappers that pass IM requests to NetUtil and forward its result string to the caller's
 * HttpRevMsg.
 */
package com.cybetec.ytbt.util;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;

/**
 * IM 服务器请求：异步发送，在主线程回调应答正文，失败时回调 ""。
 */
public class HttpRequest {

    /** 以表单方式 POST params（k=v&k=v）。 */
    public static void sendPost(String url, String params, HttpRevMsg revMsg) {
        NetUtil.sendPost(url, params, result(revMsg), null);
    }

    /** GET url?params。 */
    public static void sendGet(String url, String params, HttpRevMsg revMsg) {
        // The '?' is added only for non-empty params: url "a" with "k=v" gives "a?k=v", while null
        // gives just "a".
        NetUtil.sendGet(params == null || params.length() == 0 ? url : url + "?" + params, result(revMsg));
    }

    private static NetResult result(final HttpRevMsg revMsg) {
        return new NetResult() {
            @Override
            public void result(String msg) {
                revMsg.revMsg(msg);
            }
        };
    }
}
