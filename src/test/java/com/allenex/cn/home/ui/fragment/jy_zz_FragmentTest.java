/*
 * Tests the trade tab's transfer page: money in and out with the fund password, the refusals, the
 * records, the history and a record's details. The tests reuse Jiaoyi_chicangFragmentTest's
 * fundUser and positions to prepare the account and log in, then switch the pager to the transfer
 * page. transfer fills an amount, confirms and types the password. Each test expects the reply's
 * toast right after, with no further tap. details opens a record and reads the details screen. The
 * shared fund-login flag is cleared after each test.
 */
package com.allenex.cn.home.ui.fragment;

import static com.allenex.metal.Stand.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.LszzActivity;
import com.allenex.cn.home.MainActivity;
import com.allenex.cn.home.ZzxqActivity;
import com.allenex.cn.view.ZhifuPopw;
import com.allenex.metal.R;
import com.allenex.metal.Stand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J28 transfers in and out with the fund password, and the refusals; J29 their records; J39 a record's details. */
@RunWith(RobolectricTestRunner.class)
public class jy_zz_FragmentTest {

    /** Types the amount, confirms, then types the password into the dialog; the dialog. */
    static Dialog transfer(MainActivity a, int amountId, int confirmId, String amount, String pwd) {
        ((EditText) a.findViewById(amountId)).setText(amount);
        // Confirming opens the password dialog, which the latest-dialog lookup then returns.
        a.findViewById(confirmId).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.again_paypswd_pet)).setText(pwd);
        // The dialog is returned so that callers can check whether it closed, which only happens
        // on success.
        return d;
    }

    /** The main screen of the fund user u on the trade tab's transfer page, its 转入 shown. */
    static MainActivity transfers(String[] u) {
        // Tests start on the positions page after the fund login, then move to the transfer page,
        // which shows 转入 first.
        MainActivity a = Jiaoyi_chicangFragmentTest.positions(u);
        JiaoyiFragment.jy_viewpager.setCurrentItem(3);
        // jy_zz_zr_qd is the transfer-in confirm button, and its presence shows the page has been
        // laid out.
        Stand.until(() -> a.findViewById(R.id.jy_zz_zr_qd) != null);
        return a;
    }

    @After
    public void fundLogout() {
        // Resets the shared flag so the next test logs in afresh.
        MyApplication.zjzh = false;
    }

    @Test
    public void transferInAndOutWithTheFundPassword() {
        String[] u = Jiaoyi_chicangFragmentTest.fundUser(0, 0);
        MainActivity a = transfers(u);
        // The bank label shows the user name from index 7 on, so an 11-character name shows its
        // last 4.
        assertEquals("中国银行(" + u[0].substring(7) + ")", ((TextView) a.findViewById(R.id.jy_zz_zr_tv01)).getText().toString());
        assertEquals("单笔100000,当日500000", ((TextView) a.findViewById(R.id.jy_zz_zr_bangkmoney)).getText().toString());

        // A wrong password is refused and the dialog stays open for another try.
        Dialog d = transfer(a, R.id.jy_zz_zr_et01, R.id.jy_zz_zr_qd, "5000", "123456");
        toast("资金密码错误");
        assertTrue(d.isShowing());
        // One cent over the bank's single limit of 100000 is refused.
        d = transfer(a, R.id.jy_zz_zr_et01, R.id.jy_zz_zr_qd, "100000.01", u[3]);
        toast("超过银行单笔限额100000元");
        assertTrue(d.isShowing());
        d = transfer(a, R.id.jy_zz_zr_et01, R.id.jy_zz_zr_qd, "5000", u[3]);
        toast("转入成功：5000元");
        assertFalse(d.isShowing());

        a.findViewById(R.id.jy_zz_title02).performClick();
        Stand.until(() -> a.findViewById(R.id.jy_zz_zc_qd) != null);
        d = transfer(a, R.id.jy_zz_zc_et01, R.id.jy_zz_zc_qd, "5000.5", u[3]);
        // After the deposit of 5000, the available funds are 5000.00, so 5000.5 is refused and
        // 1200 goes through.
        toast("转出金额超过可出资金5000.00元");
        assertTrue(d.isShowing());
        d = transfer(a, R.id.jy_zz_zc_et01, R.id.jy_zz_zc_qd, "1200", u[3]);
        toast("转出成功：1200元");
        assertFalse(d.isShowing());
    }

    /** The details of the row that a list of records opens (J39): type, amount, status. */
    static String details(Activity list, ListView lv, int row) {
        // The click passes a null view and only the position, which is all the list's item handler
        // gets here.
        lv.performItemClick(null, row, row);
        // The details screen is built from the intent that the list started, as the app would open
        // it.
        ZzxqActivity d = Robolectric.buildActivity(ZzxqActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The time must be a full date and time in the form yyyy-MM-dd HH:mm:ss.
        assertTrue(((TextView) d.findViewById(R.id.zzxq_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        int[] ids = {R.id.zzxq_zr, R.id.zzxq_money, R.id.zzxq_zt};
        String s = "";
        for (int id : ids) {
            s += ((TextView) d.findViewById(id)).getText() + " ";
        }
        // Each field is followed by a space, and trim removes the last one, so the result reads
        // like "出金 1200.0 成功".
        return s.trim();
    }

    /** J29: the records of the transfers, on the query page and in the history it opens; J39 their details. */
    @Test
    public void theTransferRecordsAndTheirHistory() {
        String[] u = Jiaoyi_chicangFragmentTest.fundUser(5000, 0);
        // type=2 takes 1200 back out of the 5000 deposited, which gives two records.
        Stand.call(MyConfig.url + "user/accountRecharge", "token=" + MyApplication.token + "&moneyPwd=" + u[3] + "&money=1200&type=2");
        MainActivity a = transfers(u);
        a.findViewById(R.id.jy_zz_title03).performClick();
        // The list needs both its view and its adapter, since the adapter is only set when the
        // query's reply arrives.
        Stand.until(() -> a.findViewById(R.id.zzcc_lv) != null && ((ListView) a.findViewById(R.id.zzcc_lv)).getAdapter() != null);
        ListView lv = a.findViewById(R.id.zzcc_lv);
        assertEquals(View.GONE, a.findViewById(R.id.jy_zz_zzcx_ll).getVisibility());
        // Newest first: row 0 is the withdrawal of 1200, and row 1 the deposit of 5000.
        assertEquals(2, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("出金", ((TextView) row.findViewById(R.id.lszz_zr)).getText().toString());
        assertEquals("1200.0", ((TextView) row.findViewById(R.id.lszz_money)).getText().toString());
        assertEquals("成功", ((TextView) row.findViewById(R.id.lszz_zt)).getText().toString());
        assertEquals("出金 1200.0 成功", details(a, lv, 0));

        a.findViewById(R.id.jy_zz_zzcx_ls).performClick();
        // The history opens as a separate activity, built here from the intent that the tap
        // started.
        Intent next = shadowOf(a).getNextStartedActivity();
        LszzActivity h = Robolectric.buildActivity(LszzActivity.class, next).setup().get();
        ListView history = h.findViewById(R.id.lszz_lv);
        Stand.until(() -> history.getAdapter() != null);
        assertEquals(2, history.getAdapter().getCount());
        row = history.getAdapter().getView(1, null, history);
        assertEquals("入金", ((TextView) row.findViewById(R.id.lszz_zr)).getText().toString());
        assertEquals("入金 5000.0 成功", details(h, history, 1));
    }

    /** J29: the query's answer comes after its page has left (here a refusal: the user signed in elsewhere). */
    @Test
    public void theQueryAnswerAfterThePageLeft() {
        String[] u = Jiaoyi_chicangFragmentTest.fundUser(0, 0);
        MainActivity a = transfers(u);
        // Logging in again directly on the server makes the app's token stale, so the query gets a
        // refusal.
        Stand.call(MyConfig.url + "user/login", "username=" + u[0] + "&pwd=" + u[1]);
        a.findViewById(R.id.jy_zz_title03).performClick();
        FragmentManager fm = a.getSupportFragmentManager();
        fm.executePendingTransactions(); // the page is built and sends its query
        // The page is removed at once, before its reply arrives, and the reply must still show its
        // toast without the page.
        fm.beginTransaction().remove(fm.findFragmentById(R.id.jj_zz_container)).commitNow();
        toast("请先登录");
    }

    /** The payment popup closes on its 关闭. */
    @Test
    public void thePaymentPopupCloses() {
        // A bare Activity is enough, because the popup only needs a context and a parent view.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The popup is taken from Robolectric's record of the latest popup window, not from what
        // this call returns.
        new ZhifuPopw(a, a.getWindow().getDecorView(), 0, "100").getPopupWindow();
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        w.getContentView().findViewById(R.id.img_cancel).performClick();
        assertFalse(w.isShowing());
    }
}
