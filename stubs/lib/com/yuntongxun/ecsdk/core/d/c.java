/*
 * Stand-in for a piece of the IM cloud SDK com.yuntongxun.ecsdk (closed, not served by a registry), which the app's core/b/a/c.java and e.java need:
 * the SDK's log: debug and error lines.
 */
package com.yuntongxun.ecsdk.core.d;

import android.util.Log;

public final class c {

    private c() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
