/*
 * Hosts the trading tab: a TabLayout bound to a ViewPager holding four child fragments, in order
 * buy, sell, positions and transfer. The same four instances are kept in fields and reused by
 * start/stop, by the scroll listener and by two broadcast receivers. Scrolling starts the first
 * two together when the pager is near them and the positions page when it is near index 2,
 * stopping the others. The "买卖" broadcast reloads both trade pages through post or post2 depending
 * on each one's DAN value, and "选择商品" passes XUANZHE to both; both receivers are registered in
 * onCreate and unregistered in onDestroy.
 */
package com.allenex.cn.home.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allenex.cn.config.MyApplication;
import com.allenex.metal.R;

import java.util.ArrayList;

public class JiaoyiFragment extends Fragment implements View.OnClickListener {

    /**
     * Public and static, so other classes can reach this pager directly; it is reassigned on each
     * onCreateView.
     */
    public static ViewPager jy_viewpager;
    private TabLayout tabLayout;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private ArrayList<Fragment> listFragmentsa;

    /**
     * Created once per JiaoyiFragment and reused each time the view is rebuilt, so their state
     * outlives the view.
     */
    private Jy_mcFragment frag2 = new Jy_mcFragment();
    private Jy_mrFragment frag1 = new Jy_mrFragment();
    private Jiaoyi_chicangFragment frag3 = new Jiaoyi_chicangFragment();
    private jy_zz_Fragment frag4 = new jy_zz_Fragment();
    private int currentIndex = -1;
    private View view;
    private RadioButton title01, title02, title03, title04;
    private TextView jy_zh;

    /**
     * Sent to both trade pages through Xzsp whenever a "选择商品" broadcast arrives.
     */
    public static int XUANZHE = 5;
    public static boolean YI = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once for the fragment's life, as onDestroy unregisters them.
        receiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jiaoyi, null);
        intview();
        return view;
    }

    private void intview() {
        tabLayout = view.findViewById(R.id.jj_research);
        jy_viewpager = view.findViewById(R.id.jy_viewpager);
        jy_zh = view.findViewById(R.id.jy_zh);
        // Shows the first stored info entry, prefixed with "-".
        jy_zh.setText("-" + MyApplication.storageutil.getInfo().get(0));

        setfrg();
        // setfrg must run first: the pager needs its adapter before the TabLayout can build tabs
        // from it.
        tabLayout.setupWithViewPager(jy_viewpager);
        tabLayout.setTabsFromPagerAdapter(myFragmentPagerAdapter);
        // getTabAt(0) to getTabAt(3) assume exactly four pages, matching the four fragments added
        // in setfrg.
        tabLayout.getTabAt(0).setText("买入");
        tabLayout.getTabAt(1).setText("卖出");
        tabLayout.getTabAt(2).setText("持仓");
        tabLayout.getTabAt(3).setText("转账");
        // The pager moves to 0, 1, 3 and then 2; the last call decides the start page, the 持仓 tab.
        jy_viewpager.setCurrentItem(0);
        jy_viewpager.setCurrentItem(1);
        jy_viewpager.setCurrentItem(3);
        jy_viewpager.setCurrentItem(2);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Only the first three pages are started and stopped; the transfer page is never included.
     */
    public void start() {
        frag1.start();
        frag2.start();
        frag3.start();
    }

    public void stop() {
        frag1.stop();
        frag2.stop();
        frag3.stop();
    }

    /**
     * 初始化fragment
     */
    private void setfrg() {
        // The order here fixes each page's index, which the tab titles and the scroll switch below
        // depend on.
        listFragmentsa = new ArrayList<Fragment>();
        listFragmentsa.add(frag1);
        listFragmentsa.add(frag2);
        listFragmentsa.add(frag3);
        listFragmentsa.add(frag4);

        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), listFragmentsa);
        jy_viewpager.setAdapter(myFragmentPagerAdapter);
        jy_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports the leftmost visible page while dragging and calls this
                // repeatedly, so start and stop run many times per swipe; dragging from page 1
                // toward 2 keeps reporting 1 until page 2 settles.
                switch (position) {
                    case 0:
                    case 1:
                        frag1.start();
                        frag2.start();
                        frag3.stop();
                        break;
                    case 2:
                        frag3.start();
                        frag1.stop();
                        frag2.stop();
                        break;
                    // On the transfer page all three refreshing pages are stopped.
                    case 3:
                        frag1.stop();
                        frag2.stop();
                        frag3.stop();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // DAN decides which request each trade page reloads with: 0 calls post, any other
            // value post2.
            if (frag1.DAN == 0) {
                frag1.post();
            } else {
                frag1.post2();
            }
            if (frag2.DAN == 0) {
                frag2.post();
            } else {
                frag2.post2();
            }
        }
    };

    private BroadcastReceiver myReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            frag1.Xzsp(XUANZHE);
            frag2.Xzsp(XUANZHE);
        }
    };

    private void receiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("买卖");
        // Priority only orders delivery for ordered broadcasts; for a normal sendBroadcast every
        // matching receiver still gets it.
        filter.setPriority(Integer.MAX_VALUE);
        getActivity().registerReceiver(myReceiver, filter);


        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("选择商品");
        filter2.setPriority(19);
        getActivity().registerReceiver(myReceiver2, filter2);
    }

    @Override
    public void onDestroy() {
        // Each receiver is set to null after unregistering, so a later run of onDestroy skips it
        // instead of unregistering twice.
        if (myReceiver != null) {
            getActivity().unregisterReceiver(myReceiver);
            myReceiver = null;
        }

        if (myReceiver2 != null) {
            getActivity().unregisterReceiver(myReceiver2);
            myReceiver2 = null;
        }
        super.onDestroy();
    }
}
