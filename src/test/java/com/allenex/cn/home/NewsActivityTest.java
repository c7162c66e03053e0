package com.allenex.cn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    private static News news(String id, String special, long time) {
        News n = new News();
        n.setId(id);
        n.setSpecial(special);
        n.setTitle("金价" + id);
        n.setSource("交易所");
        n.setTime(time);
        return n;
    }

    private static NewsActivity open(ArrayList<News> list, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("newsList", list).putExtra("position", position);
        return Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheChosenItemAndItsBodyFromTheNewsService() {
        ArrayList<News> list = new ArrayList<>();
        list.add(news("1003", "a", 1000L));
        News read = news("1001", "a", 2000L);
        read.setWatch(true);
        list.add(read);
        NewsActivity a = open(list, 1);
        assertEquals("金价1001", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_piyue).getVisibility());
        WebView body = a.findViewById(R.id.webView1);
        Stand.until(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("现货黄金"));

        a.findViewById(R.id.news_image01).performClick();
        assertTrue(a.isFinishing());

        list.set(0, news("999", "a", 1000L));
        NewsActivity missing = open(list, 0);
        Stand.until(() -> "该新闻不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf((WebView) missing.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL());
    }

    @Test
    public void theNewsCacheKeepsItemsByColumnNewestFirstInPages() {
        NewsDBManager db = new NewsDBManager(RuntimeEnvironment.getApplication());
        db.Size = 2;
        ArrayList<News> batch = new ArrayList<>();
        batch.add(news("1", "a", 100L));
        batch.add(news("2", "a", 300L));
        batch.add(news("3", "b", 200L));
        db.insertNewsList(batch);
        News later = news("4", "a", 200L);
        later.setCollect(true);
        assertTrue(db.insertNews(later));
        assertEquals(false, db.insertNews(news("4", "a", 50L)));

        assertEquals(3, db.getTypeNewsCount("a"));
        ArrayList<News> first = db.getNewsList("a", 0);
        assertEquals("2", first.get(0).getId());
        assertEquals("4", first.get(1).getId());
        assertTrue(first.get(1).isCollect());
        assertEquals("1", db.getNewsList("a", 1).get(0).getId());

        later.setContent("<p>正文</p>");
        later.setLoadDetails(true);
        db.updateDetails(later);
        assertEquals("<p>正文</p>", db.getNews("4").getContent());
        assertTrue(db.getNews("4").isLoadDetails());
        assertNull(db.getNews("5"));
    }
}
