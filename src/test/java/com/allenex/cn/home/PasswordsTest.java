/*
 * Tests the password screen Mimaxiugai02Activity, reached through MimaxiugaiActivity from
 * JysxxybgActivity for the trade and fund passwords, and from UserActivity for the login password.
 * The tap helper clicks a view and returns the intent that click started; change builds the screen
 * from such an intent, types old, new and repeated passwords and confirms. A change counts as done
 * when the screen finishes; the trade password is also read back from Storageutil and the login
 * password by logging in again.
 */
package com.allenex.cn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.metal.R;
import com.allenex.metal.Stand;

import framework.Storageutil;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J7 exchange info → password menu → changing the trade, fund and login passwords. */
@RunWith(RobolectricTestRunner.class)
public class PasswordsTest {

    /**
     * Returns the next intent recorded by Robolectric, or null if the click started nothing.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Fills old, new and repeated password and confirms; the screen afterwards. */
    private static Mimaxiugai02Activity change(Intent intent, String old, String pwd, String again) {
        Mimaxiugai02Activity activity = Robolectric.buildActivity(Mimaxiugai02Activity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.xgmm02_et01)).setText(old);
        ((EditText) activity.findViewById(R.id.xgmm02_et02)).setText(pwd);
        ((EditText) activity.findViewById(R.id.xgmm02_et03)).setText(again);
        activity.findViewById(R.id.xgmm02_queding).performClick();
        return activity;
    }

    @Test
    public void theTradeAndFundPasswordsAreChangedFromTheExchangeInfo() {
        // u[2] is shown as the exchange id, u[4] is the current trade password and u[3] the
        // current fund password.
        String[] u = Stand.newFundUser();
        JysxxybgActivity info = Robolectric.buildActivity(JysxxybgActivity.class).setup().get();
        assertEquals(u[2], ((TextView) info.findViewById(R.id.jysxxybg_id)).getText().toString());
        Activity menu = Robolectric.buildActivity(MimaxiugaiActivity.class, tap(info, R.id.jysxxybg_rl01)).setup().get();
        Intent trade = tap(menu, R.id.jysxxybg_rl01);
        Intent fund = tap(menu, R.id.jysxxybg_rl02);
        // The trade row's intent carries XGMM 0; the same extra alone selects the trade variant in
        // mistakesAreRefused.
        assertEquals(0, trade.getIntExtra("XGMM", -1));

        Mimaxiugai02Activity activity = change(trade, u[4], "333333", "333333");
        assertEquals("修改交易密码", ((TextView) activity.findViewById(R.id.jysxxybg_text01)).getText().toString());
        Stand.until(activity::isFinishing);
        // The new trade password is also kept locally.
        assertEquals("333333", new Storageutil(activity).readTradePass());

        Mimaxiugai02Activity second = change(fund, u[3], "444444", "444444");
        Stand.until(second::isFinishing);
        // A second fund change uses 444444 as the old password, so it succeeds only if the first
        // change reached the server.
        Mimaxiugai02Activity third = change(fund, "444444", "555555", "555555");
        Stand.until(third::isFinishing);
    }

    @Test
    public void theLoginPasswordIsChangedFromTheProfile() throws Exception {
        String[] u = Stand.newUser();
        Stand.login(u[0], u[1]);
        Intent intent = tap(Robolectric.buildActivity(UserActivity.class).setup().get(), R.id.user_xgdlmm);
        Mimaxiugai02Activity activity = change(intent, u[1], "newpw1", "newpw1");
        Stand.until(activity::isFinishing);
        // Logging in with the new password must succeed and set the username.
        Stand.login(u[0], "newpw1");
        assertEquals(u[0], MyApplication.username);

        // a new password with & and + is set as typed
        Stand.until(change(intent, "newpw1", "pw&1+x", "pw&1+x")::isFinishing);
        // Logs in directly with the URL-encoded password and expects status 1, showing the server
        // stored it exactly as typed.
        String reply = Stand.call(MyConfig.url + "user/login", "username=" + u[0] + "&pwd="
                + URLEncoder.encode("pw&1+x", "UTF-8"));
        assertEquals(1, new JSONObject(reply).getInt("status"));
    }

    @Test
    public void mistakesAreRefused() {
        String[] u = Stand.newFundUser();
        Intent trade = new Intent().putExtra("XGMM", 0);
        // An empty new password is refused before any request.
        change(trade, u[4], "", "333333");
        assertEquals("输入框不能为空！", ShadowToast.getTextOfLatestToast());
        change(trade, u[4], "333333", "333334");
        assertEquals("两次输入不一致！", ShadowToast.getTextOfLatestToast());
        // A wrong old password is refused by the server, and the screen stays open.
        Mimaxiugai02Activity activity = change(trade, "999999", "333333", "333333");
        Stand.toast("原密码错误");
        assertFalse(activity.isFinishing());
    }
}
