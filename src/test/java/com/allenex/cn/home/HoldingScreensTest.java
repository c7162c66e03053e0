/*
 * Robolectric tests that start on the positions page of a funded user and follow the screens it
 * opens, each built from the intent the page started. They cover stop orders placed, listed and
 * cancelled, the deal and order tabs, and the percentages on the assets ring, all checked against
 * a live backend.
 */
package com.allenex.cn.home;

import static com.allenex.metal.Stand.text;
import static com.allenex.metal.Stand.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.adapter.Adapter_jy_mr_lv;
import com.allenex.cn.home.adapter.Adapter_mydd_cjd_lv;
import com.allenex.cn.home.ui.fragment.Jiaoyi_chicangFragmentTest;
import com.allenex.metal.R;
import com.allenex.metal.Stand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens the positions page opens: J26 stop orders, J27 deal and order lists, J30 assets. */
@RunWith(RobolectricTestRunner.class)
public class HoldingScreensTest {

    /** The positions page of a fresh fund user with money and a holding of AG, its first row shown. */
    static MainActivity positions(int lots) {
        MainActivity a = Jiaoyi_chicangFragmentTest.positions(Jiaoyi_chicangFragmentTest.fundUser(10000, lots));
        // Exactly one row is awaited, so getChildAt(0) in the tests is the holding's row.
        Stand.until(() -> ((ListView) a.findViewById(R.id.jiaoyi_cc_lv)).getChildCount() == 1);
        return a;
    }

    /**
     * Robolectric returns and removes the next started intent, so each launch is seen by only one
     * call.
     */
    static Intent next(MainActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * MyApplication.zjzh is static and outlives the test, so it is cleared for the next test.
     */
    @After
    public void fundLogout() {
        MyApplication.zjzh = false;
    }

    @Test
    public void setListAndCancelAStopOrder() {
        MainActivity a = positions(2);
        ((ListView) a.findViewById(R.id.jiaoyi_cc_lv)).getChildAt(0).findViewById(R.id.jiaoyi_cc_lv_text12).performClick();
        // Robolectric doesn't start the launched screen, so the screen is built here from the
        // captured intent.
        ZyzsActivity z = Robolectric.buildActivity(ZyzsActivity.class, next(a)).setup().get();
        Stand.until(() -> z.findViewById(R.id.zyzs_dingdan).getVisibility() == View.VISIBLE);
        EditText num = z.findViewById(R.id.zyzs_rlbt_tv04);
        assertEquals("2", num.getText().toString());
        // Three lots against the two held must be refused.
        num.setText("3");
        z.findViewById(R.id.zyzs_queding).performClick();
        toast("止盈止损下单失败!");

        num.setText("2");
        z.findViewById(R.id.zyzs_queding).performClick();
        toast("止盈止损下单成功!");
        ListView lv = z.findViewById(R.id.zyzs_lv);
        Stand.until(() -> lv.getChildCount() == 1);
        // An accepted order hides the entry form and appears as one row.
        assertEquals(View.GONE, z.findViewById(R.id.zyzs_dingdan).getVisibility());
        assertEquals("未触发", text(lv.getChildAt(0), R.id.jy_mr_lv1_text02));
        assertEquals("2手", text(lv.getChildAt(0), R.id.jy_mr_lv2_text02));
        // Compared as numbers with zero tolerance, so "12.50" and "12.5" match but no other value
        // does.
        assertEquals(Double.parseDouble(text(z, R.id.zyzs_rlbt02_tv04)),
                Double.parseDouble(text(lv.getChildAt(0), R.id.jy_mr_lv2_text03)), 0);

        lv.getChildAt(0).findViewById(R.id.jj_mr_lv_cd).performClick();
        toast("止盈止损撤单成功!");
        Stand.until(() -> "已撤单".equals(text(lv.getChildAt(0), R.id.jy_mr_lv1_text02)));
        assertEquals(View.GONE, lv.getChildAt(0).findViewById(R.id.jj_mr_lv_cd).getVisibility());

        // two more orders, both cancelled before either reply comes: each reply marks its own row
        z.findViewById(R.id.zyzs_queding).performClick();
        Stand.until(() -> lv.getChildCount() == 2);
        z.findViewById(R.id.zyzs_queding).performClick();
        Stand.until(() -> lv.getChildCount() == 3);
        lv.getChildAt(0).findViewById(R.id.jj_mr_lv_cd).performClick();
        lv.getChildAt(1).findViewById(R.id.jj_mr_lv_cd).performClick();
        Stand.until(() -> "已撤单".equals(text(lv.getChildAt(0), R.id.jy_mr_lv1_text02))
                && "已撤单".equals(text(lv.getChildAt(1), R.id.jy_mr_lv1_text02)));
    }

    @Test
    public void theOrderButtonsOpenTheirTabs() {
        MainActivity a = positions(1);
        // Adds a one-lot PT limit buy at Stand.floorPrice; the deal tab below must still list only
        // the market buy.
        Stand.call(MyConfig.url + "user/accountLimitOrder", "token=" + MyApplication.token + "&buyOrSal=B&wareId=PT&num=1&price=" + Stand.floorPrice("CSRPME_PT"));
        a.findViewById(R.id.jy_cc_cjd).performClick();
        // With -1 as the default, a missing "dd" extra fails the check instead of passing as tab
        // 0.
        assertEquals(0, next(a).getIntExtra("dd", -1));
        a.findViewById(R.id.jy_cc_wtd).performClick();
        Intent wtd = next(a);
        assertEquals(1, wtd.getIntExtra("dd", -1));

        MyDDActivity d = Robolectric.buildActivity(MyDDActivity.class, wtd).setup().get();
        TabLayout tabs = d.findViewById(R.id.my_dd_research);
        ListView lv = d.findViewById(R.id.my_dd_lv);
        assertEquals(1, tabs.getSelectedTabPosition());
        // The adapter's class shows which tab's data has arrived: Adapter_jy_mr_lv for orders and
        // Adapter_mydd_cjd_lv for deals.
        Stand.until(() -> lv.getAdapter() instanceof Adapter_jy_mr_lv);
        assertEquals(2, lv.getAdapter().getCount()); // the market buy, filled, and the limit buy
        // getView with no convertView builds the row straight from the adapter, whatever the
        // ListView has laid out.
        assertEquals("买", text(lv.getAdapter().getView(0, null, lv), R.id.jy_mr_lv_text01));

        tabs.getTabAt(0).select();
        Stand.until(() -> lv.getAdapter() instanceof Adapter_mydd_cjd_lv);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("1.0手", text(lv.getAdapter().getView(0, null, lv), R.id.jy_mr_lv4_text02));
    }

    @Test
    public void theAssetsScreenSharesTheMoneyOnItsRing() {
        MainActivity a = positions(2);
        a.findViewById(R.id.jiaoyi_cc_zc).performClick();
        NjszcActivity n = Robolectric.buildActivity(NjszcActivity.class, next(a)).setup().get();
        Stand.until(() -> text(n, R.id.njzc_text13).length() > 0);
        // Each percentage is parsed after its "%" is stripped, so "75.00%" gives 75.0.
        float free = Float.parseFloat(text(n, R.id.njzc_text13).replace("%", ""));
        float held = Float.parseFloat(text(n, R.id.njzc_text12).replace("%", ""));
        // The two shares must add up to 100 within 0.011, so 66.67 and 33.34, which give 100.01,
        // still pass.
        assertEquals(100, free + held, 0.011);
        double margin = Double.parseDouble(text(n, R.id.njzc_text06));
        double usable = Double.parseDouble(text(n, R.id.njzc_text09));
        // The free share is usable money over usable money plus margin, so usable 7500 and margin
        // 2500 give 75.
        assertEquals(usable / (usable + margin) * 100, free, 0.01);
        // Margin is positive because lots are held, and text05 must stay above 9900 of the 10000
        // funded.
        assertTrue(margin > 0 && Double.parseDouble(text(n, R.id.njzc_text05)) > 9900);

        Jiaoyi_chicangFragmentTest.fundUser(0, 0); // then a user with no money: none of the earlier user's
        // Built without an intent, after the new user is set up.
        NjszcActivity e = Robolectric.buildActivity(NjszcActivity.class).setup().get();
        Stand.until(() -> text(e, R.id.njzc_text05).length() > 0);
        assertEquals("0.0", text(e, R.id.njzc_text09));
    }
}
