/*
 * Runs the 我的 tab of MainActivity after resetting the static login state in MyApplication, and
 * checks where each of the four rows leads as the login, fund login and VIP state change. The VIP
 * tests apply for a number through the vipUser calls, approve it through a request on the local
 * proxy port, then activate it through LHKaihuActivity and YanzhenActivity. They confirm the
 * result through firmId and a direct account login. Two more tests check that a reply arriving
 * after the page is destroyed, or a reply that is not JSON, leaves things unchanged.
 */
package com.allenex.cn.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.DengluActivity;
import com.allenex.cn.home.JysxxybgActivity;
import com.allenex.cn.home.LHKaihuActivity;
import com.allenex.cn.home.LianghaoKaihuActivity;
import com.allenex.cn.home.MainActivity;
import com.allenex.cn.home.NjszcActivity;
import com.allenex.cn.home.UserActivity;
import com.allenex.cn.home.YanzhenActivity;
import com.allenex.cn.view.MyDialog_lhsqxq;
import com.allenex.metal.R;
import com.allenex.metal.Stand;
import com.cybetec.ytbt.im.SettingActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** J10 the 我的 tab: avatar, nickname and its four rows; J34 activating an approved VIP number. */
@RunWith(RobolectricTestRunner.class)
public class GerenFragmentTest {

    /**
     * Kept so tests can drive the activity through pause, resume and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ListView rows;

    @Before
    public void setUp() {
        // These static fields are read by the tab, so each test sets a logged-out starting state
        // before the activity is built.
        MyApplication.token = null;
        MyApplication.nickname = "未登录";
        MyApplication.zjzh = false;
        MyApplication.getInstance().LHKH = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.main_tab4).performClick();
        // The tab's list only exists once the tab has been shown.
        Stand.until(() -> main.findViewById(R.id.geren_lv) != null);
        rows = main.findViewById(R.id.geren_lv);
    }

    /** Taps a row; the screen it starts, once the stand-in has answered when it asks it. */
    private String open(int row) {
        // The tapped row's position is also passed as its id. peek waits without consuming; get
        // then removes the started intent, so the next call sees only the next start.
        rows.performItemClick(null, row, row);
        Stand.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsAskForTheLoginsTheyNeed() {
        assertEquals("未登录", text(R.id.geren_username));
        assertEquals(View.GONE, main.findViewById(R.id.geren_myzh).getVisibility());
        // While logged out, both row 0 and the avatar lead to login.
        assertEquals(DengluActivity.class.getName(), open(0));
        main.findViewById(R.id.geren_CircleImageView).performClick();
        assertEquals(DengluActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        String[] u = Stand.newUser();
        Stand.login(u[0], u[1]);
        // Pausing and resuming makes the tab read the nickname again after the login.
        controller.pause().resume();
        assertEquals(MyApplication.nickname, text(R.id.geren_username));
        assertEquals(View.VISIBLE, main.findViewById(R.id.geren_myzh).getVisibility());
        main.findViewById(R.id.geren_myzh).performClick();
        assertEquals(UserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Logged in but without a fund login, row 1 shows a toast and sends a broadcast with the
        // action 资金登录 instead of starting a screen.
        rows.performItemClick(null, 1, 1);
        assertEquals("请先登录资金账户！", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "资金登录".equals(i.getAction())));
        Stand.until(() -> true);
        // With zjzh set, rows 0 to 2 start their own screens.
        MyApplication.zjzh = true;
        assertEquals(NjszcActivity.class.getName(), open(0));
        assertEquals(JysxxybgActivity.class.getName(), open(1));
        assertEquals(SettingActivity.class.getName(), open(2));
    }

    @Test
    public void aReplyAfterThePageIsLeftIsDropped() {
        String[] u = Stand.newUser();
        Stand.login(u[0], u[1]);
        rows.performItemClick(null, 3, 3);
        // The activity is destroyed right after row 3 is tapped, so the reply arrives with no page
        // to handle it.
        controller.pause().stop().destroy();
        long end = System.currentTimeMillis() + 3000;
        Stand.until(() -> System.currentTimeMillis() > end); // the stand-in's reply comes meanwhile
        // LHKH stays false, which shows the late reply was ignored; a handled reply with no
        // application sets it, as the next test shows.
        assertFalse(MyApplication.getInstance().LHKH);
    }

    /** Applies for a free number containing 888 through the stand-in, as MyDialog_lhyy does; the number. */
    private static String apply(String phone) throws Exception {
        // msg holds a JSON array as a string, so it is parsed a second time; the first match found
        // is used.
        JSONArray found = new JSONArray(new JSONObject(Stand.call(MyConfig.url + "vipUser/searchNumber",
                "number=888&type=2")).getString("msg"));
        String number = found.getJSONObject(0).getString("num");
        // The bank number is built from the phone, so each applicant sends a different one.
        Stand.call(MyConfig.url + "vipUser/openAccount", "token=" + MyApplication.token + "&name=李四&telno=" + phone
                + "&firmcardtype=1&firmcardno=110101199001011234&signbankname=中国银行&bankno=6222020" + phone
                + "&bankcode=104&number=" + number);
        return number;
    }

    @Test
    public void theVipRowFollowsTheApplication() throws Exception {
        String[] u = Stand.newUser();
        Stand.login(u[0], u[1]);
        // With no application yet, row 3 opens LianghaoKaihuActivity and sets LHKH.
        assertEquals(LianghaoKaihuActivity.class.getName(), open(3));
        assertTrue(MyApplication.getInstance().LHKH);

        String number = apply(u[0]);
        // Once an application exists, row 3 shows the details dialog instead, with the status 审核中
        // until the application is approved.
        rows.performItemClick(null, 3, 3);
        Stand.until(() -> ShadowDialog.getLatestDialog() instanceof MyDialog_lhsqxq);
        MyDialog_lhsqxq details = (MyDialog_lhsqxq) ShadowDialog.getLatestDialog();
        assertEquals("李四", details.jyxq_rl_tv02.getText().toString());
        assertEquals(number, details.jyxq_rl02_tv02.getText().toString());
        assertEquals("审核中", details.jyxq_rl07_tv02.getText().toString());
        details.findViewById(R.id.img_cancel).performClick();
        assertTrue(!details.isShowing());
    }

    @Test
    public void anApprovedNumberBecomesTheTradingAccount() throws Exception {
        String[] u = Stand.newUser();
        Stand.login(u[0], u[1]);
        String number = apply(u[0]);
        // After approval, row 3 starts an activity whose intent is handed to LHKaihuActivity,
        // which shows the approved number.
        Stand.call("http://127.0.0.1:" + System.getProperty("http.proxyPort") + "/stub/approveVip?phone=" + u[0], null);
        rows.performItemClick(null, 3, 3);
        Stand.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        LHKaihuActivity activity = Robolectric.buildActivity(LHKaihuActivity.class, intent).setup().get();
        assertEquals(number, ((TextView) activity.findViewById(R.id.jyxq_rl02_tv02)).getText().toString());

        int[] fields = {R.id.kh_03_et01, R.id.kh_03_et02, R.id.kh_03_et03, R.id.kh_03_et04};
        String[] pwds = {"pw&1+x", "pw&1+x", "22222", "22222"};
        for (int i = 0; i < 4; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(pwds[i]);
        }
        activity.findViewById(R.id.kaihu_text03).performClick();
        // With 22222 in the last two fields the screen refuses with 密码不一致; setting both to 222222
        // lets it proceed.
        assertEquals("密码不一致！", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.kh_03_et03)).setText("222222");
        ((EditText) activity.findViewById(R.id.kh_03_et04)).setText("222222");
        activity.findViewById(R.id.kaihu_text03).performClick();
        Stand.until(activity::isFinishing);

        // Finishing activation starts YanzhenActivity; entering the SMS code there completes it
        // and sets firmId to the number.
        Intent next = shadowOf(activity).getNextStartedActivity();
        YanzhenActivity yz = Robolectric.buildActivity(YanzhenActivity.class, next).setup().get();
        ((EditText) yz.findViewById(R.id.yz_et02)).setText(Stand.smsCode(u[0]));
        yz.findViewById(R.id.yz_dl).performClick();
        Stand.until(yz::isFinishing);
        assertEquals(number, MyApplication.firmId);
        // Clearing firmId and logging in again must restore it, which shows the server stores the
        // number.
        MyApplication.firmId = null;
        Stand.login(u[0], u[1]);
        assertEquals(number, MyApplication.firmId);
        // The reply text is used as the failure message, and the encoded password proves the one
        // with & and + works for the account.
        JSONObject login = new JSONObject(Stand.call(MyConfig.url + "user/accountLogin", "token=" + MyApplication.token
                + "&account=" + number + "&pwd=" + URLEncoder.encode("pw&1+x", "UTF-8")));
        assertEquals(login.toString(), 1, login.getInt("status"));
        rows.performItemClick(null, 3, 3); // 账号状态 已开户
        Stand.until(() -> ShadowDialog.getLatestDialog() instanceof MyDialog_lhsqxq
                && "已开户".equals(((MyDialog_lhsqxq) ShadowDialog.getLatestDialog()).jyxq_rl07_tv02.getText().toString()));
    }

    @Test
    public void aReplyThatIsNotJsonClosesTheActivationSpinner() {
        // Builds the activation screen directly with a number extra and four matching six-digit
        // passwords.
        Intent intent = new Intent(main, LHKaihuActivity.class).putExtra("number", "6888999");
        LHKaihuActivity activity = Robolectric.buildActivity(LHKaihuActivity.class, intent).setup().get();
        int[] fields = {R.id.kh_03_et01, R.id.kh_03_et02, R.id.kh_03_et03, R.id.kh_03_et04};
        for (int i = 0; i < 4; i++) {
            ((EditText) activity.findViewById(fields[i])).setText("111111");
        }
        String url = MyConfig.url;
        // Pointing requests at a path that does not exist makes the reply something other than
        // JSON.
        MyConfig.url = url + "gone/";
        try {
            activity.findViewById(R.id.kaihu_text03).performClick();
            Stand.toast("网络连接错误！");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(activity.isFinishing());
        } finally {
            // MyConfig.url is static and read by later tests, so it is put back even if an
            // assertion fails.
            MyConfig.url = url;
        }
    }
}
