/*
 * Builds the discovery screen: a looping banner pager with a row of dot indicators under it, and a
 * list of entries from Faxian_Bean. The banner ids in list serve twice: setLinear makes one dot
 * per entry, and the same list feeds ViewPagerAdapter. setLinear must run after the views are
 * found and list is filled, because it reads both and adds the page listener that keeps the dots
 * in step with the pager.
 */
package com.allenex.cn.home.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.allenex.cn.home.NewsListActivity;
import com.allenex.cn.home.adapter.Adapter_faxian_lv;
import com.allenex.cn.home.adapter.ViewPagerAdapter;
import com.allenex.cn.home.bean.Faxian_Bean;
import com.allenex.cn.view.CycleViewPager;
import com.allenex.metal.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 发现
 */
public class FaxianFragment extends Fragment {

    /**
     * Raw list of drawable resource ids; its size sets both the number of dots and the modulo used
     * to map a page to a dot.
     */
    private List list;
    private ListView faxian_lv;
    private LinearLayout mDotLayout;
    private CycleViewPager faxian_viewpager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters come from whatever
        // container the fragment manager attaches it to.
        View view = inflater.inflate(R.layout.fragment_faxian, null);
        faxian_lv = view.findViewById(R.id.faxian_lv);
        faxian_viewpager = view.findViewById(R.id.faxian_viewpager);
        mDotLayout = view.findViewById(R.id.faxian_mDotLayout);
        // Three entries give three dots; the same list of banner images is handed to the pager adapter.
        list = new ArrayList();
        list.add(R.drawable.faxian_banner1);
        list.add(R.drawable.faxian_banner2);
        list.add(R.drawable.faxian_banner3);

        setLinear();
        Faxian_Bean faxian = new Faxian_Bean();
        // Each row's content comes from the bean's list; rows other than index 1 do nothing on
        // click.
        Adapter_faxian_lv adapter = new Adapter_faxian_lv(getActivity(), faxian.getList());
        faxian_lv.setAdapter(adapter);
        // Row 1, 资讯, opens the news list.
        faxian_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (position == 1) {
                    startActivity(new Intent(getActivity(), NewsListActivity.class));
                }
            }
        });
        // Built after setLinear so the page-change listener is already in place when pages start
        // showing.
        ViewPagerAdapter adapter02 = new ViewPagerAdapter(getActivity(), list);
        faxian_viewpager.setAdapter(adapter02);
        return view;
    }

    /**
     * Adds one CheckBox per banner to mDotLayout, with only the first checked, then installs the
     * listener that moves the checked state as pages change.
     */
    private void setLinear() {
        for (int i = 0; i < list.size(); i++) {
            CheckBox bt = new CheckBox(getActivity());
            //设置默认的按钮格式
            if (i == 0) {
                bt.setChecked(true);
            } else {
                bt.setChecked(false);
            }
            // Removing the button drawable leaves only the background, so the dot drawable alone
            // shows the checked state.
            bt.setButtonDrawable(null);
            bt.setBackgroundResource(R.drawable.dot);
            bt.setFocusable(false);
            // Not clickable, so a tap cannot toggle a dot; only onPageSelected changes which one
            // is checked.
            bt.setClickable(false);
            //小圆点宽高均为10
            mDotLayout.addView(bt, 10, 10);
            //布局的位置信息类
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bt.getLayoutParams();
            layoutParams.leftMargin = 5;
            bt.requestFocus();
        }

        faxian_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < list.size(); i++) {
                    //选中当前页对应的小圆点
                    if (position % list.size() == i) {
                        ((CheckBox) mDotLayout.getChildAt(i)).setChecked(true);
                    } else {
                        ((CheckBox) mDotLayout.getChildAt(i)).setChecked(false);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
