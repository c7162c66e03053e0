/*
 * Posts and cancels the IM new-message notification. Every post uses the same NOTIFY_ID, so a new
 * message replaces the previous notification instead of stacking, and forceCancelNotification
 * removes it.
 */
package com.cybetec.ytbt.common.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.allenex.metal.R;
import com.cybetec.ytbt.common.CCPAppManager;

/**
 * 新消息通知栏提醒：同一时间只有一条。
 */
public class ECNotificationManager {

    private static final int NOTIFY_ID = 0x1001;
    private static final String CHANNEL = "im_message";
    private static ECNotificationManager sInstance;

    /**
     * Created on the first call and reused after that.
     */
    public static ECNotificationManager getInstance() {
        if (sInstance == null) {
            sInstance = new ECNotificationManager();
        }
        return sInstance;
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void forceCancelNotification() {
        manager(CCPAppManager.getContext()).cancel(NOTIFY_ID);
    }

    /** type 为 ECMessage.Type 的序号：0 文字，1 图片，2 语音。 */
    public void showCustomNewMessageNotification(Context context, String text, String nickname, String sessionId, int type) {
        NotificationManager nm = manager(context);
        // Channels exist only from API 26, and creating a channel with an existing ID again does
        // not add a second one.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "新消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Image and voice messages show a fixed label instead of their text; any other type shows
        // the text.
        String content = type == 1 ? "【图片】" : type == 2 ? "【语音】" : text;
        nm.notify(NOTIFY_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_launcher).setContentTitle(nickname).setContentText(content)
                .setAutoCancel(true).build());
    }
}
