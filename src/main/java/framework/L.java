/*
 * Error logging under one fixed tag; a null message is logged as "null".
 */
package framework;

import android.util.Log;

public class L {
    private static final String TAG = "metal";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
