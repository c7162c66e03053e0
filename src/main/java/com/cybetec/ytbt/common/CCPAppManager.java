/*
 * Single point through which IM code gets the application Context, by delegating to MyApplication.
 */
package com.cybetec.ytbt.common;

import android.content.Context;

import com.allenex.cn.config.MyApplication;

/**
 * IM 部分取应用 Context 的入口。
 */
public class CCPAppManager {

    public static Context getContext() {
        return MyApplication.getContext();
    }
}
