/*
 * Keeps at most one progress dialog in a static field: showing a new one first dismisses the old,
 * and stopping clears the field, so repeated stops do nothing.
 */
package com.qh.common.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的进度对话框。
 */
public class ProgressDlgUtil {
    private static ProgressDialog dialog;

    public static void showProgressDlg(String msg, Context context) {
        stopProgressDlg();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // Back presses and outside touches don't close it; the next show or stopProgressDlg does.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void stopProgressDlg() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
