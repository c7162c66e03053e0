/*
 * Callback that receives a finished request's response text, as NetUtil delivers it.
 */
package com.qh.common.listener;

/**
 * 网络请求结果回调，在主线程执行；失败时得到空字符串。
 */
public interface NetResult {
    void result(String result);
}
