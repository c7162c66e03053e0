/*
 * Covers MainActivity's trade tab in two states. Without a fund account, the tab starts
 * KaihuActivity, applies for a VIP number (LianghaoKaihuActivity, or DengluActivity with a bad
 * token) or switches to the fund login. With an account, jy_nofFragment takes a password, sets
 * MyApplication.zjzh and user details, stores the trader id and shows page 2 of JiaoyiFragment's
 * pager. The helpers tradeTab, fundLogin and next are package-visible statics.
 */
package com.allenex.cn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allenex.cn.config.MyApplication;
import com.allenex.cn.home.ui.fragment.JiaoyiFragment;
import com.allenex.cn.view.DropEditText;
import com.allenex.metal.R;
import com.allenex.metal.Stand;

import framework.Storageutil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J19 the fund-account login, J20 the trade tab without an account. */
@RunWith(RobolectricTestRunner.class)
public class TradeTabTest {

    @After
    public void fundLogout() {
        // zjzh is static; left true, it would put the next test's trade tab in the logged-in
        // state.
        MyApplication.zjzh = false;
    }

    /** The main screen on its trade tab. */
    static MainActivity tradeTab() {
        MyApplication.zjzh = false;
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.main_tab2).performClick();
        // Called after the tab click so the tab's fragment is in place before the caller looks up
        // its views.
        Stand.until(() -> true);
        return a;
    }

    /** Logs in to the fund account through jy_nofFragment. */
    static void fundLogin(MainActivity a, String pwd) {
        ((EditText) a.findViewById(R.id.kjy_nof_et02)).setText(pwd);
        a.findViewById(R.id.kjy_nof_text03).performClick();
    }

    /**
     * Class name of the next recorded start, or null; each call consumes that intent, so polling
     * it inside Stand.until sees each start once.
     */
    static String next(MainActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void fundLoginOpensTheTradeTab() {
        String[] u = Stand.newFundUser();
        Stand.login(u[0], u[1]);
        MainActivity a = tradeTab();
        // The fund login field is prefilled with the account id u[2].
        assertEquals(u[2], ((DropEditText) a.findViewById(R.id.kjy_nof_et01)).getText().toString());
        a.findViewById(R.id.kjy_nof_text04).performClick();
        Intent wjmm = shadowOf(a).getNextStartedActivity();
        assertEquals(WjmmActivity.class.getName(), wjmm.getComponent().getClassName());
        // The WjmmActivity intent carries WJMM 1.
        assertEquals(1, wjmm.getIntExtra("WJMM", 0));
        a.findViewById(R.id.jy_nokh_vip).performClick();
        // The start follows a server reply, so the check is polled rather than made at once.
        Stand.until(() -> LianghaoKaihuActivity.class.getName().equals(next(a)));

        fundLogin(a, u[4]);
        // jy_zh exists only once a successful login has swapped the fragment.
        Stand.until(() -> a.findViewById(R.id.jy_zh) != null);
        assertTrue(MyApplication.zjzh);
        // The account label is the trader id prefixed with a dash.
        assertEquals("-" + u[2], ((TextView) a.findViewById(R.id.jy_zh)).getText().toString());
        assertEquals("中国银行", MyApplication.user.getSignBankName());
        assertEquals(u[2], new Storageutil(a).readTraderId());
        assertEquals(2, JiaoyiFragment.jy_viewpager.getCurrentItem());
    }

    @Test
    public void aWrongFundPasswordIsRefused() {
        String[] u = Stand.newFundUser();
        MainActivity a = tradeTab();
        fundLogin(a, "999999");
        // A wrong password leaves zjzh false and the login button visible for another try.
        Stand.toast("资金账号或密码错误");
        assertFalse(MyApplication.zjzh);
        assertEquals(View.VISIBLE, a.findViewById(R.id.kjy_nof_text03).getVisibility());
        fundLogin(a, "2");
        assertEquals("账号密码不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAnAccountOpenOneApplyForVipOrGoToFundLogin() {
        String[] u = Stand.newUser();
        Stand.login(u[0], u[1]);
        MainActivity a = tradeTab();
        a.findViewById(R.id.jy_nokh_text01).performClick();
        assertEquals(KaihuActivity.class.getName(), next(a));
        a.findViewById(R.id.jy_nokh_vip).performClick();
        Stand.until(() -> LianghaoKaihuActivity.class.getName().equals(next(a)));
        // With an invalid token, the VIP entry leads to DengluActivity instead of the application
        // screen.
        MyApplication.token = "expired";
        a.findViewById(R.id.jy_nokh_vip).performClick();
        Stand.until(() -> DengluActivity.class.getName().equals(next(a)));

        a.findViewById(R.id.main_tab0).performClick();
        // The home tab's nokf_dl button sets kf and checks the trade tab, which then shows the
        // fund login.
        a.findViewById(R.id.nokf_dl).performClick();
        Stand.until(() -> a.findViewById(R.id.kjy_nof_text03) != null);
        assertTrue(MyApplication.kf);
        assertTrue(((android.widget.RadioButton) a.findViewById(R.id.main_tab2)).isChecked());
    }

    @Test
    public void aVipReplyAfterLeavingTheTabIsDropped() {
        // Three VIP taps are made with an expired token, two of them just before the tapped
        // fragment is replaced; the test expects those late replies to cause no failure and a
        // DengluActivity start after the last tap.
        MyApplication.token = "expired";
        MyApplication.kf = false;
        MyApplication.zjzh = false;
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        a.findViewById(R.id.main_tab2).performClick();
        Stand.until(() -> true);
        a.findViewById(R.id.jy_nokh_vip).performClick();
        a.findViewById(R.id.nokf_dl).performClick(); // jy_nokhFragment leaves for the fund login before the reply
        Stand.until(() -> a.findViewById(R.id.kjy_nof_text03) != null);
        a.findViewById(R.id.jy_nokh_vip).performClick();
        main.pause();
        MyApplication.kf = false; // logged out elsewhere: jy_nofFragment leaves before the reply
        // On resume with kf false, the trade tab returns to jy_nokhFragment, whose VIP button is
        // tapped last.
        main.resume();
        a.findViewById(R.id.jy_nokh_vip).performClick();
        Stand.until(() -> DengluActivity.class.getName().equals(next(a)));
    }
}
