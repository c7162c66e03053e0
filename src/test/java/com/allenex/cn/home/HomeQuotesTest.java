/*
 * Robolectric tests of the main screen against the live quote, news and watch-list services. They
 * cover the home tab's hot quotes, its pager, its feed and the calendar with its star ratings.
 * They then cover the watch-list tab, both logged out and logged in, with its rows opening the
 * detail screen and its headers re-sorting the rows. Expected values are fetched with Stand.call
 * from the same endpoints and compared with what the views show.
 */
package com.allenex.cn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.ui.fragment.ZixuanFragment;
import com.allenex.metal.R;
import com.allenex.metal.Stand;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** J2 home quotes, the home tab's pager, feed and calendar, and J13 自选 on the main screen's tabs 0 and 1. */
@RunWith(RobolectricTestRunner.class)
public class HomeQuotesTest {

    /**
     * With no codes the app stays logged out; with codes, a new user logs in and each code is
     * added to that user's watch list before the screen is built.
     */
    private MainActivity main(String... codes) {
        // The token is static, so a previous test's login would otherwise carry over.
        MyApplication.token = null;
        // PAIXU is static too and the sort test changes it, so every test starts from 0.
        ZixuanFragment.PAIXU = 0;
        if (codes.length > 0) {
            String[] user = Stand.newUser();
            Stand.login(user[0], user[1]);
            for (String code : codes) {
                Stand.call(MyConfig.url + "optional/add", "token=" + MyApplication.token + "&code=" + code);
            }
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads one text view from each child the ListView currently has, which are only the rows laid
     * out; children without that view are skipped, so the result holds product rows only.
     */
    static List<String> column(ListView lv, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView tv = lv.getChildAt(i).findViewById(id);
            if (tv != null) {
                texts.add(tv.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void homeShowsThreeLiveQuotesAndATapOpensTheDetail() throws Exception {
        MainActivity activity = main();
        TextView name = activity.findViewById(R.id.main_hot_1_tv01);
        // Waits until the first name has been replaced from its "----" text.
        Stand.until(() -> !name.getText().toString().equals("----"));
        JSONObject first = new JSONObject(Stand.call(MyConfig.getUrl + "csrpme/listdata", null))
                .getJSONArray("result").getJSONObject(0);
        assertEquals(first.getString("name"), name.getText().toString());
        // The price must be plain digits with an optional fraction: "4123.5" and "35" pass, "-1.2"
        // does not.
        assertTrue(((TextView) activity.findViewById(R.id.main_hot_3_tv02)).getText().toString().matches("\\d+\\.?\\d*"));
        // Change and rate, each optionally signed, two spaces apart, with the rate ending in %,
        // for example "+12.5  +0.31%".
        assertTrue(((TextView) activity.findViewById(R.id.main_hot_2_tv03)).getText().toString().matches("[+-]?\\d.*  [+-]?\\d.*%"));

        activity.findViewById(R.id.main_hot_ll01).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XiangqingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.getString("code"), next.getStringExtra("code"));
    }

    /**
     * Runs on a 480 by 800 dp screen; the child counts awaited below are of laid-out rows, which
     * depend on the screen size.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void homePagesTheQuotesAndShowsTheFeedAndTheCalendar() throws Exception {
        MainActivity activity = main();
        ViewPager vp = activity.findViewById(R.id.main_hot_vp);
        Stand.until(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 2);
        vp.setCurrentItem(1);
        GridView page2 = (GridView) vp.getChildAt(1);
        // Page two's three cells start at index 3 of listdata, the first entry after page one's
        // three.
        Stand.until(() -> page2.getChildCount() == 3);
        JSONObject fourth = new JSONObject(Stand.call(MyConfig.getUrl + "csrpme/listdata", null))
                .getJSONArray("result").getJSONObject(3);
        // The name followed by the part of the code after "_", so code "CSRPME_AG" adds "AG".
        assertEquals(fourth.getString("name") + fourth.getString("code").split("_")[1],
                ((TextView) page2.getChildAt(0).findViewById(R.id.main_hot_1_tv01)).getText().toString());
        page2.getChildAt(0).performClick();
        assertEquals(fourth.getString("code"), shadowOf(activity).getNextStartedActivity().getStringExtra("code"));

        ListView feed = activity.findViewById(R.id.main_lv);
        // At least two different titles are required, not just two rows, since the HashSet merges
        // repeats.
        Stand.until(() -> new HashSet<>(column(feed, R.id.adapter_main_lv_text01)).size() >= 2);
        ListView cjrl = activity.findViewById(R.id.main_cjrl_lv);
        Stand.until(() -> cjrl.getChildCount() > 0);
        JSONObject event = new JSONObject(Stand.call("http://news.example/NewsServer/api/cjrl", null))
                .getJSONArray("data").getJSONObject(0);
        assertEquals(event.getString("title"), column(cjrl, R.id.lv_main_cjrl_tv01).get(0));
        // A weight w gives 5 - w empty stars, so weight 3 gives 2.
        assertEquals(5 - event.getInt("weight"), emptyStars(cjrl.getChildAt(0)));
        // a recycled row of a lower weight shows the higher weight's stars (weights 3, 2, 5, 4 by time)
        Stand.until(() -> cjrl.getCount() == 4);
        // getView(1) makes a fresh row, which is then passed as convertView to getView(2); no
        // empty star may be left over from it.
        assertEquals(0, emptyStars(cjrl.getAdapter().getView(2, cjrl.getAdapter().getView(1, null, cjrl), cjrl)));
    }

    private static int emptyStars(View row) {
        // The stars are the siblings of main_cjrl_image01; counting starts at child 1, so child 0
        // is never counted.
        ViewGroup stars = (ViewGroup) row.findViewById(R.id.main_cjrl_image01).getParent();
        int empty = 0;
        for (int i = 1; i < stars.getChildCount(); i++) {
            // getCreatedFromResId tells which drawable resource the image was set from.
            empty += shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.img_xingxing3 ? 1 : 0;
        }
        return empty;
    }

    @Test
    public void loggedOutTheWatchListAsksToLogIn() {
        MainActivity activity = main();
        activity.findViewById(R.id.main_tab1).performClick();
        // The watch-list views exist only once that tab's fragment is built, so the test waits for
        // a non-null view.
        Stand.until(() -> activity.findViewById(R.id.zixuan_dl) != null);
        View prompt = activity.findViewById(R.id.zixuan_dl);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.zixuan_lv).getVisibility());
        prompt.performClick();
        assertEquals(DengluActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void watchListPollsTheUsersProductsAndARowOpensTheDetail() {
        MainActivity activity = main("CSRPME_PT", "CSRPME_AG");
        activity.findViewById(R.id.main_tab1).performClick();
        Stand.until(() -> activity.findViewById(R.id.zixuan_lv) != null);
        ListView lv = ((PullToRefreshListView) activity.findViewById(R.id.zixuan_lv)).getRefreshableView();
        Stand.until(() -> column(lv, R.id.zixuan_lv_tv04).size() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.zixuan_dl).getVisibility());
        // The rows follow the order in which the codes were added.
        assertEquals("[PT, AG]", column(lv, R.id.zixuan_lv_tv04).toString());

        // Position 2 opens AG, the second product, so one list position comes before the product
        // rows.
        lv.performItemClick(lv.getChildAt(2), 2, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XiangqingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CSRPME_AG", next.getStringExtra("code"));
    }

    @Test
    public void headersSortByPriceRateAndCode() {
        MainActivity activity = main("CSRPME_AG", "CSRPME_PT", "CSRPME_IN", "CSRPME_CU");
        activity.findViewById(R.id.main_tab1).performClick();
        Stand.until(() -> activity.findViewById(R.id.zixuan_lv) != null);
        ListView lv = ((PullToRefreshListView) activity.findViewById(R.id.zixuan_lv)).getRefreshableView();
        Stand.until(() -> column(lv, R.id.zixuan_lv_tv04).size() == 4);

        activity.findViewById(R.id.zx_zxjrl).performClick();
        Stand.until(() -> column(lv, R.id.zixuan_lv_tv04).toString().equals("[PT, CU, IN, AG]"));
        // A second tap on the same header reverses the order.
        activity.findViewById(R.id.zx_zxjrl).performClick();
        Stand.until(() -> column(lv, R.id.zixuan_lv_tv04).toString().equals("[AG, IN, CU, PT]"));
        activity.findViewById(R.id.zx_jysprl).performClick();
        // zx_jysprl puts the codes in reverse letter order: PT, IN, CU, AG.
        Stand.until(() -> column(lv, R.id.zixuan_lv_tv04).toString().equals("[PT, IN, CU, AG]"));
        activity.findViewById(R.id.zx_zdfrl).performClick();
        // Passes only when all four rates show and none is lower than the one below it, as in
        // 1.2%, 0.3%, -0.5%, -2%; the "%" is stripped before parsing.
        Stand.until(() -> {
            List<String> rates = column(lv, R.id.zixuan_lv_tv02);
            for (int i = 1; i < rates.size(); i++) {
                if (Double.parseDouble(rates.get(i - 1).replace("%", "")) < Double.parseDouble(rates.get(i).replace("%", ""))) {
                    return false;
                }
            }
            return rates.size() == 4;
        });
    }
}
