/*
 * Logs a fresh user in through the login screen, then hands a text and an image message from
 * sender 8001 to the chat manager, addressed to that user's VoIP account. The app is expected to
 * treat them as received. The test polls the xUtils.db tables until both message rows exist. It
 * then checks the stored text, type label and thumbnail, the single conversation row, the
 * vibration, the broadcasts, and the alert players.
 */
package com.cybetec.ytbt.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.EditText;

import com.allenex.cn.config.MyApplication;
import com.allenex.cn.home.DengluActivity;
import com.allenex.cn.view.DropEditText;
import com.allenex.metal.R;
import com.allenex.metal.Stand;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class IMChattingHelperTest {

    /**
     * Builds a message of the given type from a sender to the logged-in user's VoIP account, so it
     * reads the user bean and must run after login.
     */
    private static ECMessage message(ECMessage.Type type, String from) {
        ECMessage m = ECMessage.createECMessage(type);
        m.setForm(from);
        m.setTo(MyApplication.getInstance().getUserBean().getVoipAccount());
        return m;
    }

    /**
     * Returns the first column of the first row; meant for count(*) queries, which always give
     * exactly one row.
     */
    private static int rows(SQLiteDatabase db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void aMessageAfterLoginIsStoredAnnouncedAndSignalled() {
        // Every media source reports a 200 ms duration and no preparation delay, so alert sounds
        // finish within the 300 ms idled at the end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of each MediaPlayer the app creates, so the end of the test can
        // count them and check their state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        String[] u = Stand.newUser();
        DengluActivity login = Robolectric.buildActivity(DengluActivity.class).setup().get();
        ((DropEditText) login.findViewById(R.id.denglu_et01)).mEditText.setText(u[0]);
        ((EditText) login.findViewById(R.id.denglu_et02)).setText(u[1]);
        login.findViewById(R.id.dl_dl).performClick();
        // Later steps read the user bean's VoIP account, so they wait until the login screen is
        // finishing.
        Stand.until(login::isFinishing);

        String me = MyApplication.getInstance().getUserBean().getVoipAccount();
        ECMessage text = message(ECMessage.Type.TXT, "8001");
        text.setBody(new ECTextMessageBody("你好"));
        ECMessage image = message(ECMessage.Type.IMAGE, "8001");
        image.setBody(new ECImageMessageBody("http://im.example/p/1.png", "http://im.example/p/1_s.png"));
        assertTrue(ECDevice.getECChatManager().sendMessage(text));
        assertTrue(ECDevice.getECChatManager().sendMessage(image));

        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null);
        // Delivery is asynchronous, so this polls until both rows for this user are stored.
        Stand.until(() -> rows(db, "SELECT count(*) FROM com_cybetec_ytbt_bean_MsgBean WHERE msgto = '" + me + "'") == 2);
        Cursor c = db.rawQuery("SELECT msg, img, type, flag FROM com_cybetec_ytbt_bean_MsgBean WHERE msgto = ? ORDER BY id", new String[]{me});
        c.moveToFirst();
        assertEquals("你好", c.getString(0));
        // The type column joins the user's own nickname, "rev" and the sender id; a nickname "Tom"
        // would give "Tomrev8001".
        assertEquals(MyApplication.getInstance().getOwnernickname() + "rev8001", c.getString(2));
        c.moveToNext();
        // The second row by id is the image; its img column holds the thumbnail URL, the second
        // constructor argument, not the full-size one.
        assertEquals("http://im.example/p/1_s.png", c.getString(1));
        c.close();
        // one conversation row, holding the last message's summary
        c = db.rawQuery("SELECT msg, msgfrom FROM com_cybetec_ytbt_bean_ConversationBean WHERE conversationpeople = ?", new String[]{me + "8001"});
        // The key joins the account and the sender id, so the second message from 8001 must reuse
        // the row rather than add one.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("【图片】", c.getString(0));
        c.close();

        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow keeps only the last vibration's length, so this checks its duration, not how
        // many times it ran.
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        int signals = 0;
        for (Intent i : sent) {
            signals += "com.sample.mybc.action4".equals(i.getAction()) ? 1 : 0;
        }
        // One broadcast with this action per message is expected, two in all.
        assertEquals(2, signals);

        // each message's alert player is released once its sound has played
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Idling 300 ms passes the 200 ms duration set above; two players means one per message.
        assertEquals(2, players.size());
        for (ShadowMediaPlayer p : players) {
            assertEquals(ShadowMediaPlayer.State.END, p.getState());
        }
    }
}
