/*
 * Runs the buy page (item 0) and the sell page (item 1) of the trade tab against the server.
 * trading deposits money, then logs in through the fund-login form. page switches the pager and
 * waits for the first quote, and order picks the type, fills the fields and confirms the dialog.
 * row and rows read the order list under the form, and call sends requests with the current token.
 * The tests share static state: MyApplication.zjzh, jsonlist and token,
 * Jiaoyi_chicangFragment.KYZJ, JiaoyiFragment.jy_viewpager and XUANZHE, and MyConfig.url. Each
 * test therefore resets what it waits on, and aReplyThatIsNotJsonClosesTheSpinner restores the URL
 * in a finally block.
 */
package com.allenex.cn.home.ui.fragment;

import static com.allenex.metal.Stand.text;
import static com.allenex.metal.Stand.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.MainActivity;
import com.allenex.cn.view.DropEditText;
import com.allenex.cn.view.WheelView;
import com.allenex.metal.R;
import com.allenex.metal.Stand;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J21 buying, J22 selling, J23 the order lists and their cancels, and the orders the rules refuse. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Resets the shared fund-login flag after every test, even a failed one.
     */
    @After
    public void fundLogout() {
        MyApplication.zjzh = false;
    }

    /** A fresh fund user with money deposited, logged in to the fund account on the trade tab. */
    static MainActivity trading(String[] u, int money) {
        // u[0] and u[1] are the user name and password, and u[4] is typed below as the fund
        // password.
        Stand.login(u[0], u[1]);
        Stand.call(MyConfig.url + "user/accountRecharge", "token=" + MyApplication.token + "&moneyPwd=" + u[3]
                + "&money=" + money + "&type=1");
        // Zeroing KYZJ, the static available funds, makes the wait at the end succeed only when
        // this account's figure arrives.
        Jiaoyi_chicangFragment.KYZJ = 0.0;
        MyApplication.zjzh = false;
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The trade tab is opened only after the product list has loaded, so the pages can show
        // their default product.
        Stand.until(() -> MyApplication.jsonlist != null);
        a.findViewById(R.id.main_tab2).performClick();
        // kjy_nof_et02 belongs to the fund-login form that the trade tab shows while zjzh is
        // false.
        Stand.until(() -> a.findViewById(R.id.kjy_nof_et02) != null);
        ((EditText) a.findViewById(R.id.kjy_nof_et02)).setText(u[4]);
        a.findViewById(R.id.kjy_nof_text03).performClick();
        Stand.until(() -> Jiaoyi_chicangFragment.KYZJ == money); // this account's reply, not a late one of an earlier test
        // The caller gets the activity with the trade tab open and the fund account logged in.
        return a;
    }

    /** The fragment of page i of the trade tab shown last. */
    static Fragment fragment(int i) {
        return ((FragmentPagerAdapter) JiaoyiFragment.jy_viewpager.getAdapter()).getItem(i);
    }

    /** Page i of the trade tab (0 buy, 1 sell) once its product's first quote is shown. */
    static View page(MainActivity a, int i) {
        // false switches pages without the smooth scroll, so the page is current at once.
        JiaoyiFragment.jy_viewpager.setCurrentItem(i, false);
        View v = fragment(i).getView();
        // jy_mr_rl06_tv02 shows "--" as a placeholder until the page has a quote, so orders are
        // not sent against a missing price.
        Stand.until(() -> !text(v, R.id.jy_mr_rl06_tv02).startsWith("--"));
        return v;
    }

    /** Chooses the order type (0 limit, 1 market, 2 conditional), quantity and price, then confirms. */
    static Dialog order(View page, int type, String qty, String price) {
        ((DropEditText) page.findViewById(R.id.jy_mr_rl02_t01)).mPopView.performItemClick(null, type, type);
        ((EditText) page.findViewById(R.id.jy_mr_rl04_tv03)).setText(qty);
        // A null price leaves the price field as the page filled it, which is the last price for a
        // limit order.
        if (price != null) {
            ((EditText) page.findViewById(R.id.jy_mr_rl02_tv04)).setText(price);
        }
        // For every type the order button opens a dialog, and the last dialog shown is taken as
        // it. A refusal that shows no dialog would return an older one, so ordersTheRulesRefuse
        // clicks the button directly in that case.
        page.findViewById(R.id.jy_mr_marbutton).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Conditional orders (type 2) use a second dialog layout whose confirm button has its own
        // id.
        d.findViewById(type == 2 ? R.id.mydl2_queding : R.id.mydl_queding).performClick();
        // Callers read the dialog's fields afterwards, or check that it stayed open on a refusal.
        return d;
    }

    /** Row i of the page's order list. */
    static View row(View page, int i) {
        // The adapter is swapped when the list tab changes, so it is fetched again on every call.
        ListAdapter ad = ((ListView) page.findViewById(R.id.jj_mr_lv)).getAdapter();
        return ad.getView(i, null, (ListView) page.findViewById(R.id.jj_mr_lv));
    }

    static int rows(View page) {
        ListAdapter ad = ((ListView) page.findViewById(R.id.jj_mr_lv)).getAdapter();
        // Before the first reply the list has no adapter, and it then counts as 0 rows.
        return ad == null ? 0 : ad.getCount();
    }

    @Test
    public void buyAtALimitAndAtTheMarket() {
        MainActivity a = trading(Stand.newFundUser(), 50000);
        View buy = page(a, 0);
        // jy_mr_rl01_t01 opens the product picker, an AlertDialog with a WheelView.
        buy.findViewById(R.id.jy_mr_rl01_t01).performClick();
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        WheelView wheel = pick.findViewById(R.id.wheel_view_wv);
        // A scroll offset above 0 means the wheel has set its position, so the scroll below starts
        // from a known place.
        Stand.until(() -> wheel.getScrollY() > 0);
        // Scrolling by the height of one item moves the wheel from the first product to the next.
        wheel.scrollTo(0, ((android.view.ViewGroup) wheel.getChildAt(0)).getChildAt(0).getMeasuredHeight());
        // The ACTION_UP lets the wheel settle on the item, and the 200 ms of looper time runs its
        // settling messages.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        // In this dialog the product choice takes effect on the negative button, after which the
        // page shows [南]铂金PT.
        pick.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Stand.until(() -> text(buy, R.id.jy_mr_rl01_t01).equals("[南]铂金PT") && !text(buy, R.id.jy_mr_rl06_tv02).startsWith("--"));
        double last = Double.parseDouble(text(buy, R.id.jy_mr_rl01_t04));
        // Max lots are floor(money × 10 / last). With 50000 and a last price of 328.57 that is
        // 500000 / 328.57 = 1521.75, shown as "1521手".
        assertEquals((int) (50000 * 10 / last) + "手", text(buy, R.id.jy_mr_rl06_tv02));
        assertEquals(String.valueOf(last), text(buy, R.id.jy_mr_rl02_tv04));

        ((EditText) buy.findViewById(R.id.jy_mr_mztj_et)).setText("328.57"); // a trigger price too long is the last price
        assertEquals(text(buy, R.id.jy_mr_rl01_t04), text(buy, R.id.jy_mr_mztj_et));
        String low = Stand.floorPrice("CSRPME_PT");
        Dialog d = order(buy, 0, "2", low);
        // Margin is price × 2 lots × 0.1, rounded half up to cents, so a price of 250.05 gives
        // 50.01.
        double margin = new BigDecimal(Double.parseDouble(low) * 2 * 0.1).setScale(2, RoundingMode.HALF_UP).doubleValue();
        assertEquals(String.valueOf(margin), text(d.getWindow().getDecorView(), R.id.mydl_ykbzj));
        toast("限价买入成功！");
        // The limit order's row must show jj_mr_lv_cd, which only open orders keep.
        Stand.until(() -> rows(buy) == 1);
        assertEquals(View.VISIBLE, row(buy, 0).findViewById(R.id.jj_mr_lv_cd).getVisibility());
        // Parsing and reprinting the price gives Double's form, so "250.50" becomes "250.5".
        assertEquals(String.valueOf(Double.parseDouble(low)), text(row(buy, 0), R.id.jy_mr_lv2_text03));

        // The market order is filled at once, so the list grows to 2 rows with the newest at index
        // 0.
        order(buy, 1, "3", null);
        toast("市场快速买入成功！");
        Stand.until(() -> rows(buy) == 2);
        assertEquals("全部成交", text(row(buy, 0), R.id.jy_mr_lv3_text03));
        assertEquals("市价", text(row(buy, 0), R.id.jy_mr_lv2_text03));
        assertEquals("铂金", text(row(buy, 0), R.id.jy_mr_lv_text02));
    }

    static String call(String path, String params) {
        // The token always comes first; empty params leave a trailing "&".
        return Stand.call(MyConfig.url + path, "token=" + MyApplication.token + "&" + params);
    }

    @Test
    public void sellAtTheMarketAndOnACondition() {
        String[] u = Stand.newFundUser();
        MainActivity a = trading(u, 50000);
        // 5 lots of GE are bought on the server before the sell page is opened, so it has a
        // holding to sell.
        call("user/accountMarketOrder", "buyOrSal=B&wareId=GE&num=5");
        View sell = page(a, 1);
        // The sell page opens on its default product, 锗锭 GE, the product just bought.
        assertEquals("[南]锗锭GE", text(sell, R.id.jy_mr_rl01_t01));
        order(sell, 1, "2", null);
        toast("市价快速卖出成功！");
        Stand.until(() -> rows(sell) == 2);
        assertEquals("卖", text(row(sell, 0), R.id.jy_mr_lv_text01));
        // After selling 2 of the 5 lots, the server reports 3 left.
        assertTrue(call("user/accountPosition", "").contains("\"GOODSNUM\":3"));

        ((android.support.design.widget.TabLayout) sell.findViewById(R.id.jj_mr_research)).getTabAt(1).select();
        ((EditText) sell.findViewById(R.id.jy_mr_mztj_et)).setText("99");
        ((android.widget.CheckBox) sell.findViewById(R.id.jy_mr_mztj_cb)).setChecked(true);
        // Tab 1 of jj_mr_research lists conditional orders. The trigger is 99 with its box ticked,
        // and 3 lots are ordered, the whole remaining holding.
        Dialog d = order(sell, 2, "3", null);
        assertEquals("当市价≥99时下单", text(d.getWindow().getDecorView(), R.id.mydl2_mztj));
        toast("卖出成功！");
        Stand.until(() -> rows(sell) == 1);
        // The row shows the condition as an operator plus the trigger printed as a double, so 99
        // becomes ">=99.0".
        assertEquals(">=99.0", text(row(sell, 0), R.id.jy_mr_lv4_text02));
        assertEquals(View.VISIBLE, row(sell, 0).findViewById(R.id.jj_mr_lv_cd).getVisibility());
    }

    @Test
    public void theOrderListsAndTheirCancels() {
        String[] u = Stand.newFundUser();
        MainActivity a = trading(u, 50000);
        // One open limit order and one conditional order (touchPrice=1, condition=B) are placed on
        // the server before the page opens.
        call("user/accountLimitOrder", "buyOrSal=B&wareId=GE&num=1&price=" + Stand.floorPrice("CSRPME_GE"));
        call("user/conditionOrder", "buyOrSal=B&wareId=GE&num=1&price=15&touchPrice=1&condition=B");
        View buy = page(a, 0);
        // The default list holds only the limit order; the conditional one sits on tab 1.
        Stand.until(() -> rows(buy) == 1);
        row(buy, 0).findViewById(R.id.jj_mr_lv_cd).performClick();
        Stand.until(() -> "已撤单".equals(text(row(buy, 0), R.id.jy_mr_lv3_text03)));
        // type=3 asks the server for the order list; a cancelled limit order carries CSTATUS "D".
        assertTrue(call("user/accountOrder", "type=3").contains("\"CSTATUS\":\"D\""));

        ((android.support.design.widget.TabLayout) buy.findViewById(R.id.jj_mr_research)).getTabAt(1).select();
        // The adapter type has to be checked too, because rows==1 already holds for the old list
        // before the conditional list arrives.
        Stand.until(() -> rows(buy) == 1 && ((ListView) buy.findViewById(R.id.jj_mr_lv)).getAdapter() instanceof com.allenex.cn.home.adapter.Adapter_jy_mr_tj_lv);
        // touchPrice=1 with condition=B is shown as "<=1.0".
        assertEquals("<=1.0", text(row(buy, 0), R.id.jy_mr_lv4_text02));
        row(buy, 0).findViewById(R.id.jj_mr_lv_cd).performClick();
        Stand.until(() -> "已撤单".equals(text(row(buy, 0), R.id.jy_mr_lv3_text03)));
        // type=4 lists conditional orders; a cancelled one carries STATE "D".
        assertTrue(call("user/accountOrder", "type=4").contains("\"STATE\":\"D\""));
    }

    @Test
    public void ordersTheRulesRefuse() {
        String[] u = Stand.newFundUser();
        // Only 1000 is deposited, so a 9999-lot market buy cannot be paid for.
        MainActivity a = trading(u, 1000);
        call("user/accountMarketOrder", "buyOrSal=B&wareId=GE&num=1");
        View buy = page(a, 0);
        Dialog d = order(buy, 0, "0", null);
        toast("委托数量必须为正整数");
        // A quantity of 0 is refused while the confirm dialog stays open, so it has to be
        // dismissed before the next order opens its own.
        assertTrue(d.isShowing());
        d.dismiss();
        order(buy, 1, "9999", null);
        toast("可用资金不足");
        order(buy, 0, "1", "0.01");
        // The server checks the price band, so the toast arrives later with more text after this
        // prefix.
        Stand.until(() -> ShadowToast.getTextOfLatestToast().startsWith("委托价格超出涨跌幅限制"));
        View sell = page(a, 1);
        // The account holds 1 lot, so selling 5 is refused.
        order(sell, 1, "5", null);
        toast("平仓数量超过可平持仓数量");
        ((DropEditText) sell.findViewById(R.id.jy_mr_rl02_t01)).mPopView.performItemClick(null, 2, 2);
        // A conditional order with an empty trigger is refused before any dialog opens, so the
        // button is clicked directly instead of through order().
        sell.findViewById(R.id.jy_mr_marbutton).performClick();
        assertEquals("满足条件输入框不能为空！", ShadowToast.getTextOfLatestToast());
        // None of the refused orders changed the holding of 1 lot.
        assertTrue(call("user/accountPosition", "").contains("\"GOODSNUM\":1"));
    }

    @Test
    public void cancelsSentTogetherEachMarkTheirOwnRow() {
        MainActivity a = trading(Stand.newFundUser(), 50000);
        // Two limit and two conditional orders, so each list holds 2 rows to cancel.
        for (int i = 0; i < 2; i++) {
            call("user/accountLimitOrder", "buyOrSal=B&wareId=GE&num=1&price=" + Stand.floorPrice("CSRPME_GE"));
            call("user/conditionOrder", "buyOrSal=B&wareId=GE&num=1&price=15&touchPrice=1&condition=B");
        }
        View buy = page(a, 0);
        Stand.until(() -> rows(buy) == 2);
        // Both cancels are sent before either reply arrives, and each reply must mark its own row.
        row(buy, 0).findViewById(R.id.jj_mr_lv_cd).performClick();
        row(buy, 1).findViewById(R.id.jj_mr_lv_cd).performClick();
        Stand.until(() -> "已撤单".equals(text(row(buy, 0), R.id.jy_mr_lv3_text03)) && "已撤单".equals(text(row(buy, 1), R.id.jy_mr_lv3_text03)));

        ((android.support.design.widget.TabLayout) buy.findViewById(R.id.jj_mr_research)).getTabAt(1).select();
        // As before, the adapter type shows the conditional list has replaced the limit list.
        Stand.until(() -> rows(buy) == 2 && ((ListView) buy.findViewById(R.id.jj_mr_lv)).getAdapter() instanceof com.allenex.cn.home.adapter.Adapter_jy_mr_tj_lv);
        row(buy, 0).findViewById(R.id.jj_mr_lv_cd).performClick();
        row(buy, 1).findViewById(R.id.jj_mr_lv_cd).performClick();
        Stand.until(() -> "已撤单".equals(text(row(buy, 0), R.id.jy_mr_lv3_text03)) && "已撤单".equals(text(row(buy, 1), R.id.jy_mr_lv3_text03)));
    }

    @Test
    public void aReplyThatIsNotJsonClosesTheSpinner() {
        MainActivity a = trading(Stand.newFundUser(), 50000);
        call("user/accountLimitOrder", "buyOrSal=B&wareId=GE&num=1&price=" + Stand.floorPrice("CSRPME_GE"));
        View buy = page(a, 0);
        Stand.until(() -> rows(buy) == 1);
        // MyConfig.url is static, so the real address is saved here and put back in finally.
        // Otherwise every later test would talk to the wrong address.
        String url = MyConfig.url;
        try {
            MyConfig.url = url + "down/"; // the server answers with an error page
            row(buy, 0).findViewById(R.id.jj_mr_lv_cd).performClick();
            Dialog spinner = ShadowDialog.getLatestDialog();
            // The cancel's progress dialog must close even though the reply cannot be parsed.
            Stand.until(() -> !spinner.isShowing());
            toast("网络连接错误！");
            // Clearing the recorded toasts stops the second check below from matching this one.
            ShadowToast.reset();
            // A failed cancel leaves the row as it was, still open.
            assertEquals(View.VISIBLE, row(buy, 0).findViewById(R.id.jj_mr_lv_cd).getVisibility());
            ((android.support.design.widget.TabLayout) buy.findViewById(R.id.jj_mr_research)).getTabAt(1).select();
            Dialog listSpinner = ShadowDialog.getLatestDialog();
            // Loading the conditional list through the bad address must also close its progress
            // dialog.
            Stand.until(() -> !listSpinner.isShowing());

            ((EditText) buy.findViewById(R.id.jy_mr_mztj_et)).setText("99");
            Dialog d = order(buy, 2, "1", null);
            Dialog spinner2 = ShadowDialog.getLatestDialog();
            Stand.until(() -> !spinner2.isShowing());
            toast("网络连接错误！");
            // The failed conditional order leaves its confirm dialog open.
            assertTrue(d.isShowing());
        } finally {
            MyConfig.url = url;
        }
    }

    @Test
    public void aTradeTabBuiltAgainShowsItsOwnPages() {
        String[] u = Stand.newFundUser();
        MainActivity a = trading(u, 50000);
        page(a, 0);
        MyApplication.zjzh = false; // the fund account logged out, and 我的 sends to the fund login
        // The broadcast makes MainActivity build the trade tab again and show the fund-login form.
        a.sendBroadcast(new Intent("资金登录"));
        Stand.until(() -> a.findViewById(R.id.kjy_nof_et02) != null);
        ((EditText) a.findViewById(R.id.kjy_nof_et02)).setText(u[4]);
        a.findViewById(R.id.kjy_nof_text03).performClick();
        // jy_zh appears once the fund login succeeds and the rebuilt tab shows its pages.
        Stand.until(() -> a.findViewById(R.id.jy_zh) != null);
        View buy = page(a, 0);
        // XUANZHE holds the index of the product that the 选择商品 broadcast applies.
        JiaoyiFragment.XUANZHE = 1;
        a.sendBroadcast(new Intent("选择商品"));
        // The new buy page, not one from the earlier build, has to switch to 铂金.
        Stand.until(() -> text(buy, R.id.jy_mr_rl01_t01).equals("[南]铂金PT") && !text(buy, R.id.jy_mr_rl06_tv02).startsWith("--"));
    }

    @Test
    public void aQuoteAskedBeforeAProductSwitchStaysWithItsProduct() {
        MainActivity a = trading(Stand.newFundUser(), 50000);
        View buy = page(a, 0);
        ((Jy_mrFragment) fragment(0)).quotePoll.run(); // the 3-second poll asks for 锗锭's quote
        JiaoyiFragment.XUANZHE = 1; // and 铂金 is picked before the reply
        a.sendBroadcast(new Intent("选择商品"));
        // A last price above 100 is the test's sign of 铂金's quote. The checks below require the
        // lots and the price to come from that same quote.
        Stand.until(() -> !text(buy, R.id.jy_mr_rl06_tv02).startsWith("--") && Double.parseDouble(text(buy, R.id.jy_mr_rl01_t04)) > 100);
        double last = Double.parseDouble(text(buy, R.id.jy_mr_rl01_t04));
        assertEquals((int) (50000 * 10 / last) + "手", text(buy, R.id.jy_mr_rl06_tv02));
        assertEquals(String.valueOf(last), text(buy, R.id.jy_mr_rl02_tv04));
    }

    @Test
    public void orderFieldsBeforeTheFirstQuote() {
        MainActivity a = trading(Stand.newFundUser(), 50000);
        // Both pages are opened first, so their quotes are already in before their fields are
        // edited.
        View[] pages = {page(a, 0), page(a, 1)};
        for (int i = 0; i < 2; i++) {
            ((android.widget.TextView) pages[i].findViewById(R.id.jy_mr_rl01_t04)).setText("1234.56"); // a last price of 7 characters
            ((EditText) pages[i].findViewById(R.id.jy_mr_rl02_tv04)).setText("");
            // An emptied price field is filled with the 7-character last price in full.
            assertEquals("1234.56", text(pages[i], R.id.jy_mr_rl02_tv04));

            ((DropEditText) pages[i].findViewById(R.id.jy_mr_rl02_t01)).mPopView.performItemClick(null, 1, 1);
            if (i == 0) {
                ((Jy_mrFragment) fragment(0)).Xzsp(1); // another product, its quote not yet in
            } else {
                ((Jy_mcFragment) fragment(1)).Xzsp(1);
            }
            Dialog before = ShadowDialog.getLatestDialog();
            pages[i].findViewById(R.id.jy_mr_marbutton).performClick();
            // After the product switch there is no quote yet, so the order is refused with a toast
            // and no dialog opens.
            assertEquals("行情加载中，请稍后！", ShadowToast.getTextOfLatestToast());
            // The latest dialog is the same object as before the click.
            assertEquals(before, ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void theSellChartBeforeTheProductList() {
        MainActivity a = trading(Stand.newFundUser(), 50000);
        MyApplication.jsonlist = null; // the product list did not load
        a.sendBroadcast(new Intent("资金登录")); // the trade tab is built again
        // The sell page's view must exist before its chart can receive a touch.
        Stand.until(() -> a.findViewById(R.id.jy_zh) != null && fragment(1).getView() != null);
        fragment(1).getView().findViewById(R.id.jy_mr_linechart).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // With no product list, touching the chart starts no activity.
        assertEquals(null, org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
    }
}
