/*
 * Robolectric tests of the three-step account-opening screen and the SMS check after it, each run
 * as a fresh logged-in user with the bank list loaded beforehand. kaihu_text03 moves through every
 * step, and its label turns to "完成开户" on step three. fillSteps completes all three steps. Other
 * tests cover a recreated screen, each step's refusals, a failing endpoint, the agreement page and
 * the hotline dialog.
 */
package com.allenex.cn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.metal.R;
import com.allenex.metal.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** J31 opening an account in three steps and confirming it by SMS; J32 the agreement; J12 the hotline. */
@RunWith(RobolectricTestRunner.class)
public class KaihuActivityTest {

    private String[] user;
    /**
     * Kept so that recreate can rebuild the screen; activity is reassigned after that.
     */
    private ActivityController<KaihuActivity> controller;
    private KaihuActivity activity;

    @Before
    public void setUp() {
        user = Stand.newUser();
        Stand.login(user[0], user[1]);
        // MyApplication.bankjson is filled straight from bank/list before the screen is built.
        MyApplication.bankjson = Stand.call(MyConfig.url + "bank/list", null);
        controller = Robolectric.buildActivity(KaihuActivity.class).setup();
        activity = controller.get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void next() {
        activity.findViewById(R.id.kaihu_text03).performClick();
        Stand.until(() -> true);
    }

    private void fillSteps(String idNo, String phone, String tradePwd) {
        type(R.id.kh_01_et01, "张三");
        type(R.id.kh_01_et02, idNo);
        next();
        Spinner banks = activity.findViewById(R.id.kaihu02_spinner);
        assertEquals(6, banks.getAdapter().getCount());
        // Index 2 of the six banks is chosen.
        banks.setSelection(2);
        Stand.until(() -> true);
        // The card number ends with the user's account, so it differs for each user.
        type(R.id.kaihu02_et03, "6222020" + user[0]);
        type(R.id.kaihu02_et04, phone);
        next();
        type(R.id.kh_03_et01, tradePwd);
        type(R.id.kh_03_et02, tradePwd);
        // Both pairs must match, or step three refuses, as eachStepRefusesWhatItChecks shows.
        type(R.id.kh_03_et03, "222222");
        type(R.id.kh_03_et04, "222222");
        next();
    }

    @Test
    public void threeStepsThenTheSmsCodeOpenTheAccount() {
        fillSteps("110101199001011234", user[0], "111111");
        // Completing step three must close this screen and start YanzhenActivity with the phone
        // filled in.
        Stand.until(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(YanzhenActivity.class.getName(), next.getComponent().getClassName());

        YanzhenActivity yz = Robolectric.buildActivity(YanzhenActivity.class, next).setup().get();
        assertEquals(user[0], ((EditText) yz.findViewById(R.id.yz_et01)).getText().toString());
        ((EditText) yz.findViewById(R.id.yz_et02)).setText(Stand.smsCode(user[0]));
        yz.findViewById(R.id.yz_dl).performClick();
        Stand.until(() -> yz.isFinishing());
        // Once the code is accepted, kf must be true and firmId set, and firmId must still be set
        // after a new login.
        assertTrue(MyApplication.kf);
        assertTrue(MyApplication.firmId.length() > 1);
        Stand.login(user[0], user[1]);
        assertTrue(MyApplication.firmId.length() > 1);
    }

    @Test
    public void a17xPhoneAndAPasswordWithSignsOpenTheAccountAsTyped() {
        // Keeps the length and replaces the first two digits with 17; the SMS code is then read
        // for this number.
        String phone = "17" + user[0].substring(2);
        fillSteps("110101199001011234", phone, "pw&1+x");
        Stand.until(() -> activity.isFinishing());
        YanzhenActivity yz = Robolectric.buildActivity(YanzhenActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) yz.findViewById(R.id.yz_et02)).setText(Stand.smsCode(phone));
        yz.findViewById(R.id.yz_dl).performClick();
        Stand.until(() -> yz.isFinishing());
        // The trade password is typed raw, so the fund login only succeeds if "pw&1+x" was stored
        // as typed.
        TradeTabTest.fundLogin(TradeTabTest.tradeTab(), "pw&1+x");
        Stand.until(() -> MyApplication.zjzh);
        // Reset because zjzh is static.
        MyApplication.zjzh = false;
    }

    @Test
    public void aReplyThatIsNotJsonClosesTheSpinnerWithAToast() {
        String url = MyConfig.url;
        // Every request now goes to a path under "gone/", and the network error toast is expected;
        // finally restores the URL, so later tests reach the real endpoints.
        MyConfig.url = url + "gone/";
        try {
            fillSteps("110101199001011234", user[0], "111111");
            Stand.toast("网络连接错误！");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // Cleared so that the next check can't pass on the toast already shown.
            ShadowToast.reset();
            // Built directly with the phone and BINDCARDREQID extras, which skips the three steps.
            Intent intent = new Intent().putExtra("phone", user[0]).putExtra("BINDCARDREQID", "1");
            YanzhenActivity yz = Robolectric.buildActivity(YanzhenActivity.class, intent).setup().get();
            yz.findViewById(R.id.yz_dl).performClick();
            Stand.toast("网络连接错误！");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            MyConfig.url = url;
        }
    }

    @Test
    public void turningTheDeviceKeepsTheStepAndWhatWasTyped() {
        type(R.id.kh_01_et01, "张三");
        type(R.id.kh_01_et02, "110101199001011234");
        next();
        type(R.id.kaihu02_et04, user[0]);
        // recreate rebuilds the screen the way a configuration change does.
        activity = controller.recreate().get();
        // Two fragments, one for each step reached.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        next();
        // Step two passes with the kept phone, so the button reads "完成开户".
        assertEquals("完成开户", ((TextView) activity.findViewById(R.id.kaihu_text03)).getText().toString());
    }

    @Test
    public void eachStepRefusesWhatItChecks() {
        // Seventeen characters are refused and the label stays "下一步"; adding "X" below makes
        // eighteen, which passes.
        type(R.id.kh_01_et02, "11010119900101123");
        next();
        assertEquals("身份证不符合规范请验证后输入！", ShadowToast.getTextOfLatestToast());
        assertEquals("下一步", ((TextView) activity.findViewById(R.id.kaihu_text03)).getText().toString());

        type(R.id.kh_01_et02, "11010119900101123X");
        next();
        // Seven digits are refused as a phone number.
        type(R.id.kaihu02_et04, "1234567");
        next();
        assertEquals("手机号不符合规范请验证后输入！", ShadowToast.getTextOfLatestToast());

        type(R.id.kaihu02_et04, user[0]);
        next();
        assertEquals("完成开户", ((TextView) activity.findViewById(R.id.kaihu_text03)).getText().toString());
        // First with all four fields empty, then with a second pair that differs only in its last
        // digit; both tries get the same toast, and the screen stays open.
        next();
        assertEquals("提示:\n2次输入要一致，密码不能为空！", ShadowToast.getTextOfLatestToast());
        type(R.id.kh_03_et01, "111111");
        type(R.id.kh_03_et02, "111111");
        type(R.id.kh_03_et03, "222222");
        type(R.id.kh_03_et04, "222223");
        next();
        assertEquals("提示:\n2次输入要一致，密码不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // From step three each back tap leaves one step, and the third tap, made on step one,
        // finishes the screen.
        activity.findViewById(R.id.kaihu_image01).performClick();
        activity.findViewById(R.id.kaihu_image01).performClick();
        activity.findViewById(R.id.kaihu_image01).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAgreementLinkShowsTheShippedPage() throws Exception {
        type(R.id.kh_01_et02, "110101199001011234");
        next();
        type(R.id.kaihu02_et04, user[0]);
        next();
        // On step three this link opens XYWebActivity, which must load the bundled
        // kaihu_xieyi.html asset.
        activity.findViewById(R.id.kaihu03_text06).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XYWebActivity.class.getName(), next.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(XYWebActivity.class, next).setup().get();
        ShadowWebView view = shadowOf((android.webkit.WebView) web.findViewById(R.id.xyweb_webview));
        assertEquals("file:///android_asset/kaihu_xieyi.html", view.getLastLoadedUrl());
        // The asset itself is read, to check that it holds "开户协议".
        assertTrue(new String(web.getAssets().open("kaihu_xieyi.html").readAllBytes(), "UTF-8").contains("开户协议"));
    }

    @Test
    public void theHotlineDialsTheNumberShown() {
        activity.findViewById(R.id.kaihu_text02).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("0000-00000000", ((TextView) dialog.findViewById(R.id.tljr_dialog_exit_msg)).getText().toString());
        // ACTION_DIAL only opens the dialer with the number and places no call; the dialog must
        // close.
        dialog.findViewById(R.id.tljr_dialog_exit_ok).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-00000000", dial.getDataString());
        assertFalse(dialog.isShowing());
    }
}
