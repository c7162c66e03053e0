/*
 * Stand-in for the IM cloud SDK com.yuntongxun.ecsdk (a closed SDK, not served by a registry):
 * the sign-in service. A login with a user id succeeds and is reported on the main thread; the
 * chat manager hands messages to the receiver registered here.
 */
package com.yuntongxun.ecsdk;

import android.os.Handler;
import android.os.Looper;

public final class ECDevice {

    public interface OnLoginListener {
        void onLogin(ECError error);
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static String userId;
    static OnChatReceiveListener receiver;
    private static final ECChatManager chatManager = new ECChatManager();

    private ECDevice() {
    }

    public static void login(ECInitParams params, final OnLoginListener listener) {
        String user = params.getUserid();
        final ECError result = user == null || user.length() == 0
                ? new ECError(ECError.NO_USER, "no user id") : new ECError(ECError.SUCCESS, "");
        if (result.errorCode == ECError.SUCCESS) {
            userId = user;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogin(result);
            }
        });
    }

    public static void setOnChatReceiveListener(OnChatReceiveListener listener) {
        receiver = listener;
    }

    public static ECChatManager getECChatManager() {
        return chatManager;
    }
}
