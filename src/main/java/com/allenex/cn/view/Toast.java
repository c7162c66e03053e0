/*
 * Shows a platform Toast through the caller's application context rather than the caller itself.
 */
package com.allenex.cn.view;

import android.content.Context;

/**
 * 提示：可用任何 Context（包括 Application）调用。
 */
public class Toast {
    public static void show(Context context, String text, int duration) {
        android.widget.Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
