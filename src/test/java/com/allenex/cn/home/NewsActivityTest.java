/*
 * Exercises the news flow. Row 1 of the discovery list starts NewsListActivity, which must show
 * three items and hold three of type zx in NewsDBManager. A row there starts NewsActivity, whose
 * title, source and WebView body come from the chosen item. The first test then cuts the service
 * off through http.proxyPort and expects the list from the cache. The second builds NewsActivity
 * for an id the service lacks and expects a toast and no body.
 */
package com.allenex.cn.home;

import static com.allenex.metal.Stand.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.allenex.cn.home.bean.News;
import com.allenex.metal.R;
import com.allenex.metal.Stand;

import framework.NewsDBManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J38 news: 发现 → 资讯 lists the news service's items through the cache, and the cache
 * while the service is out of reach; a row shows its body. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Test
    public void theNewsRowListsTheItemsAndARowShowsItsBody() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab3).performClick();
        // The discovery list view exists only after the tab switch has been processed, so the wait
        // precedes the lookup.
        Stand.until(() -> main.findViewById(R.id.faxian_lv) != null);
        ((ListView) main.findViewById(R.id.faxian_lv)).performItemClick(null, 1, 1);
        // Robolectric records started activities without launching them, so the recorded intent is
        // used to build the next screen.
        NewsListActivity l = Robolectric.buildActivity(NewsListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView lv = l.findViewById(R.id.news_lv);
        Stand.until(() -> lv.getAdapter().getCount() == 3);
        // Three cached entries of type zx alongside three rows show that the list passed through
        // the cache.
        assertEquals(3, new NewsDBManager(l).getTypeNewsCount("zx"));
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("国际金价小幅走高", text(row, R.id.imp_hqss_news_title));
        assertTrue(text(row, R.id.tv_summary).startsWith("国际金价今日小幅走高"));

        // Row 1 is picked, not row 0, so the detail title must differ from the first row's, which
        // checks that the position is honoured.
        lv.performItemClick(null, 1, 1);
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class, shadowOf(l).getNextStartedActivity()).setup().get();
        assertEquals("白银维持震荡", text(a.getWindow().getDecorView(), R.id.title));
        assertEquals("南方贵金属交易中心", text(a.getWindow().getDecorView(), R.id.news_sources));
        WebView body = a.findViewById(R.id.webView1);
        // The body is loaded into the WebView after setup, so the test waits until a
        // loadDataWithBaseURL call has been recorded.
        Stand.until(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("16.8美元"));

        // With the news service out of reach, the list opens on what the cache holds.
        String port = System.getProperty("http.proxyPort");
        // Pointing the proxy at port 1 cuts the next list screen off from the service.
        System.setProperty("http.proxyPort", "1");
        try {
            NewsListActivity offline = Robolectric.buildActivity(NewsListActivity.class).setup().get();
            assertEquals(3, ((ListView) offline.findViewById(R.id.news_lv)).getAdapter().getCount());
        } finally {
            // Restored in finally so that a failed assertion does not leave later tests with the
            // broken proxy.
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void anItemTheServiceDoesNotKeepIsRefused() {
        News n = new News();
        n.setId("999");
        n.setTitle("金价");
        ArrayList<News> list = new ArrayList<>();
        list.add(n);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("newsList", list).putExtra("position", 0);
        NewsActivity missing = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        Stand.toast("该新闻不存在");
        // A refused item must leave the WebView with nothing loaded.
        assertNull(shadowOf((WebView) missing.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL());
    }
}
