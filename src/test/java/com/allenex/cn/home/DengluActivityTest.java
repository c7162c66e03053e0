/*
 * Robolectric tests of the login screen against a live backend reached through Stand. After a
 * fresh user logs in, the tests check the app's static session state, its saved accounts and its
 * bank list. Empty fields, a wrong password and an IM refusal must each end in a toast, a password
 * holding & and + must still log in, and forgot-password must hand the typed account on.
 */
package com.allenex.cn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.view.DropEditText;
import com.allenex.metal.R;
import com.allenex.metal.Stand;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DengluActivityTest {

    /**
     * Builds a new screen on each call; the account goes into the DropEditText's inner mEditText
     * and the password into a plain EditText.
     */
    private static DengluActivity open(String account, String pwd) {
        DengluActivity a = Robolectric.buildActivity(DengluActivity.class).setup().get();
        ((DropEditText) a.findViewById(R.id.denglu_et01)).mEditText.setText(account);
        ((EditText) a.findViewById(R.id.denglu_et02)).setText(pwd);
        return a;
    }

    @Test
    public void logsInThroughTheAppAndTheImServiceAndRemembersTheAccount() {
        String[] u = Stand.newUser();
        // Cleared first, so the later wait shows that this login fetched the bank list again.
        MyApplication.bankjson = null;
        DengluActivity a = open(u[0], u[1]);
        a.findViewById(R.id.dl_dl).performClick();
        Stand.until(a::isFinishing);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(u[0], MyApplication.username);
        assertNotNull(MyApplication.token);
        assertFalse(MyApplication.kf);
        assertNotNull(MyApplication.getInstance().getUserBean().getVoipAccount());
        // The saved account list must hold this account at index 0.
        assertEquals(u[0], MyApplication.util.getMayi().get(0));
        assertEquals(u[0], MyApplication.storageutil.readUserName());
        Stand.until(() -> MyApplication.bankjson != null);
        assertTrue(MyApplication.bankjson.contains("bankName"));

        // the recent accounts drop down: choosing a row fills the account field
        DropEditText account = open("", "").findViewById(R.id.denglu_et01);
        // On a blank screen, popup position 0 must fill in the account that the login above saved.
        account.mPopView.performItemClick(null, 0, 0);
        assertEquals(u[0], account.getText().toString());
    }

    @Test
    public void anEmptyFieldAWrongPasswordOrARefusedImLoginEndWithAMessage() {
        String[] u = Stand.newUser();
        DengluActivity a = open(u[0], "");
        a.findViewById(R.id.dl_dl).performClick();
        // Asserted right after the click with no wait, so this toast must come synchronously from
        // the click.
        assertEquals("账户密码不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.denglu_et02)).setText(u[1] + "x");
        a.findViewById(R.id.dl_dl).performClick();
        // The loading dialog must be up right after the click and gone once the wrong-password
        // toast has shown, with the screen still open.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Stand.toast("密码错误");
        assertFalse(loading.isShowing());
        assertFalse(a.isFinishing());

        // the IM service refuses an unknown user: msg is text, the loading dialog still closes
        loading.show();
        MyApplication.username = "10000000000";
        a.loginForVoip();
        Stand.until(() -> !loading.isShowing());
        assertEquals("登录失败！密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aPasswordWithAmpersandAndPlusLogsIn() throws Exception {
        String[] u = Stand.newUser();
        Stand.login(u[0], u[1]);
        // Changes the password through the API to "pw&1+x", sent encoded as "pw%261%2Bx". The
        // screen is then given the raw text, so the login only succeeds if that text reaches the
        // server unchanged.
        Stand.call(MyConfig.url + "user/modifyAccountPwd", "token=" + MyApplication.token + "&oldPwd=" + u[1]
                + "&newPwd=" + URLEncoder.encode("pw&1+x", "UTF-8") + "&type=3");
        DengluActivity a = open(u[0], "pw&1+x");
        a.findViewById(R.id.dl_dl).performClick();
        Stand.until(a::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordOpensTheResetWithTheAccountTyped() {
        DengluActivity a = open("13900001111", "");
        a.findViewById(R.id.dl_wjmm).performClick();
        // The typed account must travel in the "user" extra, which the reset screen reads into its
        // first field.
        assertEquals("13900001111", shadowOf(a).getNextStartedActivity().getStringExtra("user"));
    }
}
