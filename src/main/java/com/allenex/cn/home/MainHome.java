/*
 * Drives the part of the home tab below the top quotes: a news list and a calendar list, each
 * loaded once in the constructor, and a ViewPager of three-column quote grids. MainActivity
 * constructs it once over the home fragment's view, then calls setHot with each csrpme/listdata
 * array. Both lists get adapters over empty lists, so the views appear at once and are filled when
 * the replies arrive.
 */
package com.allenex.cn.home;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.allenex.cn.home.adapter.Adapter_main_cjrl_lv;
import com.allenex.cn.home.adapter.Adapter_main_lv;
import com.allenex.cn.home.adapter.MainhotGridViewAdapter;
import com.allenex.cn.home.adapter.MyViewPagerAdapter;
import com.allenex.cn.home.bean.CjrlBean;
import com.allenex.cn.home.bean.ZixuanBean;
import com.allenex.cn.home.bean.main_zyxx_Bean;
import com.allenex.metal.R;
import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页行情条下面的部分：热门行情（每页三个，左右翻页）、资讯信息、财经日历。
 * 行情用 MainActivity 取到的 csrpme/listdata；资讯与日历建好时从新闻服务取一次。
 */
class MainHome {

    /**
     * Base path of the news service; zyxx and cjrl are appended to it.
     */
    private static final String NEWS = "http://news.example/NewsServer/api/";

    private Activity activity;
    private ViewPager pager;
    /**
     * One adapter per pager page; the size of this list is compared with the new page count to
     * decide whether the pages must be rebuilt.
     */
    private List<MainhotGridViewAdapter> adapters = new ArrayList<MainhotGridViewAdapter>();

    MainHome(Activity activity, View view) {
        this.activity = activity;
        pager = view.findViewById(R.id.main_hot_vp);
        final Adapter_main_lv zyxx = new Adapter_main_lv(activity, new ArrayList<main_zyxx_Bean>());
        ((ListView) view.findViewById(R.id.main_lv)).setAdapter(zyxx);
        final Adapter_main_cjrl_lv cjrl = new Adapter_main_cjrl_lv(activity, new ArrayList<CjrlBean>());
        ((ListView) view.findViewById(R.id.main_cjrl_lv)).setAdapter(cjrl);

        // A failed or unreadable reply is only logged; the list stays empty and is not requested
        // again.
        NetUtil.sendGet(NEWS + "zyxx", new NetResult() {
            @Override
            public void result(String msg) {
                try {
                    JSONArray data = new JSONObject(msg).getJSONArray("data");
                    List<main_zyxx_Bean> list = new ArrayList<main_zyxx_Bean>();
                    for (int i = 0; i < data.length(); i++) {
                        main_zyxx_Bean b = new main_zyxx_Bean();
                        b.set(data.getJSONObject(i));
                        list.add(b);
                    }
                    zyxx.setList(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        NetUtil.sendGet(NEWS + "cjrl", new NetResult() {
            @Override
            public void result(String msg) {
                try {
                    JSONArray data = new JSONObject(msg).getJSONArray("data");
                    List<CjrlBean> list = new ArrayList<CjrlBean>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject o = data.getJSONObject(i);
                        // Every field is required, so one item missing title, content, publishTime
                        // or weight drops the whole list through the catch.
                        list.add(new CjrlBean(o.getString("title"), o.getString("content"), o.getString("publishTime"), o.getInt("weight")));
                    }
                    cjrl.setList(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** 热门行情：商品数变了才重建各页，否则各页换上新的行情 */
    void setHot(JSONArray array) throws JSONException {
        List<ZixuanBean> list = new ArrayList<ZixuanBean>();
        for (int i = 0; i < array.length(); i++) {
            ZixuanBean b = new ZixuanBean();
            b.set(array.getJSONObject(i));
            list.add(b);
        }
        // Rounds size/3 up, e.g. 7 products give (7+2)/3 = 3 pages, 6 give 2 and 0 give 0.
        int pages = (list.size() + 2) / 3;
        // With the same page count, the existing pages and grids are reused, and each adapter,
        // built earlier with its page index, receives the full new list.
        if (adapters.size() == pages) {
            for (MainhotGridViewAdapter adapter : adapters) {
                adapter.setList(list);
            }
            return;
        }
        // A different count, including the first call, discards the old adapters and builds one
        // grid per page, each given the whole list and its page index i.
        adapters.clear();
        List<View> grids = new ArrayList<View>();
        for (int i = 0; i < pages; i++) {
            // Inflated with the pager as parent for its layout params but not attached to it;
            // MyViewPagerAdapter receives the grids.
            GridView grid = (GridView) activity.getLayoutInflater().inflate(R.layout.gridview_layout, pager, false);
            grid.setNumColumns(3);
            MainhotGridViewAdapter adapter = new MainhotGridViewAdapter(activity, list, i);
            grid.setAdapter(adapter);
            adapters.add(adapter);
            grids.add(grid);
        }
        pager.setAdapter(new MyViewPagerAdapter(grids));
    }
}
