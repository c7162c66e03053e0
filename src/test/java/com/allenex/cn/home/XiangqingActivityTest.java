/*
 * Opens XiangqingActivity for a product code and checks that it fills from live data: the name,
 * the last price with the order book around it, the minute line and volume bars, and a 30-candle
 * chart on tabs 2 to 4. Other tests cover the details dialog built from MyApplication.JyxqBeans,
 * the refusal of an unknown code with the background chosen by the rate extra, and a quick order
 * whose reply is not JSON.
 */
package com.allenex.cn.home;

import static com.allenex.metal.Stand.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.abct.tljr.momo.charting.charts.CombinedChart;
import com.allenex.cn.config.MyApplication;
import com.allenex.metal.R;
import com.allenex.metal.Stand;
import com.stockchat.MyBarChart;
import com.stockchat.MyLineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J16 the quote detail with its charts, J17 the product details. */
@RunWith(RobolectricTestRunner.class)
public class XiangqingActivityTest {

    /**
     * Builds and sets up the activity with the code and rate extras, so each test starts from a
     * freshly created screen.
     */
    private static XiangqingActivity open(String code, double upRate) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiangqingActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("upRate ", upRate);
        return Robolectric.buildActivity(XiangqingActivity.class, intent).setup().get();
    }

    @Test
    public void liveQuoteBookAndCharts() {
        XiangqingActivity a = open("CSRPME_PT", 0);
        Stand.until(() -> text(a, R.id.xq_text01).equals("[南]铂金PT"));
        // jy_mr_m1_tv01 must read below the last price and jy_mr_mm1_tv01 above it, and the
        // jy_mr_m5_tv02 size must be positive.
        double last = Double.parseDouble(text(a, R.id.xq_rl2_tv01));
        assertTrue(Double.parseDouble(text(a, R.id.jy_mr_m1_tv01)) < last);
        assertTrue(Double.parseDouble(text(a, R.id.jy_mr_mm1_tv01)) > last);
        assertTrue(Integer.parseInt(text(a, R.id.jy_mr_m5_tv02)) > 0);
        MyLineChart line = a.findViewById(R.id.xq_mylinechart);
        Stand.until(() -> line.getValues().length > 0);
        // The line and bar charts must hold the same number of points, one bar per minute value.
        assertEquals(line.getValues().length, ((MyBarChart) a.findViewById(R.id.xq_mybarchart)).getValues().length);
        assertTrue(text(a, R.id.xq_cjl).startsWith("开盘成交"));

        TabLayout tabs = a.findViewById(R.id.xq_research);
        // Tab 1 swaps the first line chart for xq_mylinechart2.
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, a.findViewById(R.id.xq_mylinechart2).getVisibility());
        assertEquals(View.GONE, line.getVisibility());
        CombinedChart candles = a.findViewById(R.id.combinedchart);
        for (int tab = 2; tab <= 4; tab++) {
            // The wait compares arrays by reference, so each tab must set a new close array, not
            // refill the old one, and it must hold 30 values.
            float[] before = candles.getClose();
            tabs.getTabAt(tab).select();
            Stand.until(() -> candles.getClose() != before && candles.getClose().length == 30);
            assertEquals(View.VISIBLE, candles.getVisibility());
        }
    }

    @Test
    public void detailsOpenTheProductsTradingTerms() {
        XiangqingActivity a = open("CSRPME_CU", 0);
        // The details dialog is built from these beans, so the tap waits until all six are loaded.
        Stand.until(() -> MyApplication.JyxqBeans.size() == 6);
        a.findViewById(R.id.xq_text02).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("电解铜", ((TextView) dialog.findViewById(R.id.jyxq_rl_tv02)).getText().toString());
        assertEquals("10千克/手", ((TextView) dialog.findViewById(R.id.jyxq_rl02_tv02)).getText().toString());
    }

    @Test
    public void aProductWithoutDetailsSaysSo() {
        XiangqingActivity a = open("CSRPME_CU", 0);
        Stand.until(() -> MyApplication.JyxqBeans.size() == 6);
        // With CU's bean removed, the tap finds no details and the toast shows at once, with no
        // request to wait for.
        MyApplication.JyxqBeans.removeIf(bean -> bean.getId().equals("CU"));
        a.findViewById(R.id.xq_text02).performClick();
        assertEquals("暂无商品详情！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownProductIsRefusedAndTheRateExtraKeepsTheBackground() {
        // The unknown code is refused by the server; the rate of -1.2 alone decides the
        // img_diebeijing background.
        XiangqingActivity a = open("CSRPME_XX", -1.2);
        Stand.toast("没有该商品");
        assertEquals(R.drawable.img_diebeijing, shadowOf(a.findViewById(R.id.xq_ll).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aQuickOrderReplyThatIsNotJsonClosesTheSpinner() {
        XiangqingActivity a = open("CSRPME_PT", 0);
        // A last price not starting with "-" shows a real quote has arrived before ordering.
        Stand.until(() -> text(a, R.id.xq_text01).equals("[南]铂金PT") && !text(a, R.id.xq_rl2_tv01).startsWith("-"));
        // Buy and sell each open a popup whose confirm button ppw_xq_qd sends the order. After the
        // reply the spinner dialog must be closed, and the toast is reset before the next side.
        for (int id : new int[] {R.id.xq_mairu, R.id.xq_maichu}) {
            a.findViewById(id).performClick();
            Stand.whileDown(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ppw_xq_qd).performClick());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            ShadowToast.reset();
        }
    }
}
