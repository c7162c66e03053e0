/*
 * Stand-in for the IM cloud SDK com.yuntongxun.ecsdk (a closed SDK, not served by a registry):
 * messaging. A message given to sendMessage while signed in is stamped with the time and handed
 * to the registered receiver on the main thread.
 */
package com.yuntongxun.ecsdk;

public class ECChatManager {

    public interface OnDownloadMessageListener {
        void onDownloadMessageComplete(ECError error, ECMessage message);

        void onProgress(String msgId, int total, int progress);
    }

    ECChatManager() {
    }

    /** Returns false when no user is signed in or no receiver is registered. */
    public boolean sendMessage(final ECMessage message) {
        final OnChatReceiveListener to = ECDevice.receiver;
        if (ECDevice.userId == null || to == null) {
            return false;
        }
        if (message.getMsgTime() == 0) {
            message.setMsgTime(System.currentTimeMillis());
        }
        ECDevice.MAIN.post(new Runnable() {
            @Override
            public void run() {
                to.OnReceivedMessage(message);
            }
        });
        return true;
    }
}
