/*
 * Checks the trade tab's 持仓 page end to end against the server that MyConfig.url names. fundUser
 * prepares an account through direct server calls, and positions opens MainActivity, signs in to
 * the fund account and switches to the page. poll then advances the main looper by three seconds
 * so the page's timed refresh runs. The static MyApplication.zjzh flag is shared by every test
 * class here, which is why each test clears it afterwards. The helpers are public and static
 * because the transfer tests reuse them.
 */
package com.allenex.cn.home.ui.fragment;

import static com.allenex.metal.Stand.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.MainActivity;
import com.allenex.cn.view.MyDialog;
import com.allenex.metal.R;
import com.allenex.metal.Stand;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J24 the positions page (account summary and holdings polled; an empty account leads to transfers), J25 closing. */
@RunWith(RobolectricTestRunner.class)
public class Jiaoyi_chicangFragmentTest {

    /** A fresh fund user (Stand.newFundUser) whose bank list is loaded as at login, with money in and lots of AG bought. */
    public static String[] fundUser(int money, int lots) {
        // u[3] is sent as moneyPwd, and positions uses u[2] and u[4] to sign in to the fund
        // account.
        String[] u = Stand.newFundUser();
        // The reply is stored in the static bankjson before any screen is built, so pages that
        // read the bank list find it already filled.
        MyApplication.bankjson = Stand.call(MyConfig.url + "bank/list", null);
        // A money of zero or less skips the deposit and leaves an empty account, the state the
        // first test needs.
        if (money > 0) {
            // type=1 is a deposit into the account; the transfer-records test sends type=2 for a
            // withdrawal.
            Stand.call(MyConfig.url + "user/accountRecharge", "token=" + MyApplication.token + "&moneyPwd=" + u[3]
                    + "&money=" + money + "&type=1");
        }
        // With zero lots nothing is bought, so the holdings list starts empty.
        if (lots > 0) {
            Stand.call(MyConfig.url + "user/accountMarketOrder", "token=" + MyApplication.token
                    + "&buyOrSal=B&wareId=AG&num=" + lots);
        }
        return u;
    }

    /** The main screen, logged in to the fund account, on the trade tab's 持仓 page. */
    public static MainActivity positions(String[] u) {
        // Clearing the flag first makes the wait below end on this login's reply, not on a flag
        // that is still true from an earlier step.
        MyApplication.zjzh = false;
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.post(u[2], u[4]);
        // zjzh only becomes true once the fund login has been accepted, so the tab click below
        // sees the logged-in version of the trade tab.
        Stand.until(() -> MyApplication.zjzh);
        a.findViewById(R.id.main_tab2).performClick();
        // Until the holdings ListView exists, the page's fragment has not built its layout yet.
        Stand.until(() -> a.findViewById(R.id.jiaoyi_cc_lv) != null);
        return a;
    }

    /** Runs the next poll of the page (every 3 s) and waits for its replies. */
    public static void poll() {
        // idleFor moves Robolectric's main-looper clock forward by 3 s and runs every message due
        // in that time, including the page's next scheduled refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @After
    public void fundLogout() {
        // Runs even when a test fails, so the next test never starts out already logged in to the
        // fund account.
        MyApplication.zjzh = false;
    }

    @Test
    public void anEmptyAccountLeadsToTransfersThenTheSummaryAndHoldingsShow() {
        String[] u = fundUser(0, 0);
        MainActivity a = positions(u);
        // With no money and no holdings, the page shows its empty layout and hides the summary
        // scroll view.
        Stand.until(() -> a.findViewById(R.id.jiaoyi_cc_no_scrollview).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.jiaoyi_cc_scrollview).getVisibility());
        a.findViewById(R.id.jiaoyi_cc_no_rl01).performClick();
        // Item 3 of the trade pager is the transfer page, the same index
        // jy_zz_FragmentTest.transfers opens.
        assertEquals(3, JiaoyiFragment.jy_viewpager.getCurrentItem());

        // The deposit and purchase go straight to the server; the page only learns of them on a
        // later poll.
        Stand.call(MyConfig.url + "user/accountRecharge", "token=" + MyApplication.token + "&moneyPwd=" + u[3] + "&money=10000&type=1");
        Stand.call(MyConfig.url + "user/accountMarketOrder", "token=" + MyApplication.token + "&buyOrSal=B&wareId=AG&num=2");
        // Back to item 2, the positions page, whose next poll should now return one holding.
        JiaoyiFragment.jy_viewpager.setCurrentItem(2);
        ListView lv = a.findViewById(R.id.jiaoyi_cc_lv);
        Stand.until(() -> { // the holdings and the account summary come in two replies, in either order
            poll();
            return lv.getAdapter().getCount() == 1 && a.findViewById(R.id.jiaoyi_cc_scrollview).getVisibility() == View.VISIBLE;
        });
        // The row is built fresh from the adapter with a null convertView, so it reflects the
        // adapter's current data, not a recycled on-screen child.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("买", ((TextView) row.findViewById(R.id.jiaoyi_cc_lv_text01)).getText().toString());
        assertEquals("2手", ((TextView) row.findViewById(R.id.jiaoyi_cc_lv_text05)).getText().toString());
        // The label must show the static KCZJ exactly as String concatenation formats the double,
        // for example 9000.5 gives "9000.5".
        assertEquals("" + Jiaoyi_chicangFragment.KCZJ, text(a, R.id.jiaoyi_cc_rl01_text08));
        // The third argument is the delta: any net asset value from 9999 to 10001 passes.
        assertEquals(10000, Jiaoyi_chicangFragment.JZC, 1);
        assertEquals("总成本" + Jiaoyi_chicangFragment.ZCB + "元", text(a, R.id.zcb_tv));
    }

    static String rowText(ListView lv, int id) {
        // Always reads row 0, because every caller has at most one holding in the list.
        return ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(id)).getText().toString();
    }

    /** J25: a limit close of part of the holding from the popup (more than held is refused), then the rest at the market. */
    @Test
    public void limitCloseFromThePopupThenQuickCloseAtMarket() {
        // A deposit of 10000 and a buy of 3 lots of AG, so the close popup starts from a holding
        // of 3.
        MainActivity a = positions(fundUser(10000, 3));
        ListView lv = a.findViewById(R.id.jiaoyi_cc_lv);
        // getChildCount counts laid-out row views, which must exist before the close button of the
        // first row can be clicked.
        Stand.until(() -> lv.getChildCount() == 1);
        lv.getChildAt(0).findViewById(R.id.jiaoyi_cc_lv_text13).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View p = popup.getContentView();
        TextView qty = p.findViewById(R.id.ppw_jj_cc_tv10);
        // The quantity field opens at the full holding, 3; one tap on ppw_jj_cc_tv08 raises it to
        // 4, one more than held.
        assertEquals("3", qty.getText().toString());
        p.findViewById(R.id.ppw_jj_cc_tv08).performClick();
        assertEquals("4", qty.getText().toString());
        p.findViewById(R.id.ppw_jj_cc_qd).performClick();
        // A refused close leaves the popup open, so the same popup is reused for the limit close
        // below.
        Stand.toast("平仓数量超过可平持仓数量");
        assertTrue(popup.isShowing());

        p.findViewById(R.id.pp_cc_title01).performClick();
        for (int i = 0; i < 30; i++) { // 0.30 under the last price, so the sell fills at once
            p.findViewById(R.id.ppw_jj_cc_tv03).performClick();
        }
        Stand.whileDown(() -> p.findViewById(R.id.ppw_jj_cc_qd).performClick());
        // The popup stays open after the call made through Stand.whileDown, and the confirm below
        // is sent again.
        assertTrue(popup.isShowing());
        p.findViewById(R.id.ppw_jj_cc_qd).performClick();
        Stand.toast("限价卖出成功！");
        assertFalse(popup.isShowing());
        // The holding drops from 3 to 2 lots only after a later poll, so each check first runs
        // poll().
        Stand.until(() -> {
            poll();
            return "2手".equals(rowText(lv, R.id.jiaoyi_cc_lv_text05));
        });

        lv.getChildAt(0).findViewById(R.id.jiaoyi_cc_lv_text14).performClick();
        // The quick close opens a MyDialog, not a popup, and its quantity field holds the 2 lots
        // left.
        MyDialog d = (MyDialog) ShadowDialog.getLatestDialog();
        assertEquals("2", d.mydl_mrsl.getText().toString());
        d.mydl_queding.performClick();
        Stand.toast("市价快速卖出成功！");
        // Selling the last 2 lots empties the holdings, so the adapter ends with no rows.
        Stand.until(() -> {
            poll();
            return lv.getAdapter().getCount() == 0;
        });
    }
}
