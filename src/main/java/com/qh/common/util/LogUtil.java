/*
 * Passes tag and message straight to android.util.Log at info or error level.
 */
package com.qh.common.util;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
