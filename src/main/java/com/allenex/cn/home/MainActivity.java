/*
 * Hosts five tabs in a RadioGroup. Each tab's Fragment is created the first time the tab is
 * selected; after that it is only hidden and shown. fragments and current record which tab is
 * visible, and showTab, onResume and onPause use them to start and stop polling in the watchlist
 * and trade tabs. onResume also posts a Runnable that refreshes the home quotes every second until
 * onPause removes it. resetTrade rebuilds the trade tab when the login flags select a different
 * Fragment class, after a successful account login through post(), and when the 资金登录 broadcast
 * arrives.
 */
package com.allenex.cn.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.allenex.cn.home.ui.fragment.FaxianFragment;
import com.allenex.cn.home.ui.fragment.GerenFragment;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.bean.UserBean;
import com.allenex.cn.home.bean.ZixuanBean;
import com.allenex.cn.home.ui.fragment.JiaoyiFragment;
import com.allenex.cn.home.ui.fragment.ZixuanFragment;
import com.allenex.cn.home.ui.fragment.jy_nofFragment;
import com.allenex.cn.home.ui.fragment.jy_nokhFragment;
import com.allenex.cn.home.ui.fragment.mainFragment_hot;
import com.allenex.cn.view.JiazaiDialong;
import com.allenex.cn.view.Toast;
import com.allenex.metal.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面：底部五个标签（首页、自选、交易、发现、我的），每个标签一个 Fragment。
 */
public class MainActivity extends FragmentActivity {

    public static ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Indexed by tab position 0–4, matching the order of main_tabs' children; a null slot means
     * that tab was never built or was removed by resetTrade.
     */
    private Fragment[] fragments = new Fragment[5];
    /**
     * -1 means no tab is showing yet, or the trade tab was just removed and has to be added again.
     */
    private int current = -1;
    private RadioGroup main_tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        main_tabs = findViewById(R.id.main_tabs);
        main_tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to its child index, so the radio buttons must be direct
                // children of main_tabs, in tab order.
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        main_tabs.check(R.id.main_tab0);
        // Stays registered until onDestroy, so the broadcast also rebuilds the trade tab while the
        // activity is in the background.
        registerReceiver(zjdl, new IntentFilter("资金登录"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(zjdl);
        super.onDestroy();
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new mainFragment_hot();
            case 1:
                return new ZixuanFragment();
            case 2: // 交易：资金账户已登录、已开户未登录、未开户
                // The flags are read at call time; onResume compares the class returned here with
                // the live fragment's class to detect a changed state.
                return MyApplication.zjzh ? new JiaoyiFragment() : MyApplication.kf ? new jy_nofFragment() : new jy_nokhFragment();
            case 3:
                return new FaxianFragment();
            case 4:
                return new GerenFragment();
        }
        // Reached only for an index outside 0–4.
        return new Fragment();
    }

    /** "资金登录"：交易标签换成资金账户登录并切换过去 */
    private BroadcastReceiver zjdl = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            resetTrade();
            // Triggers showTab(2) only if tab 2 was not already checked; if it was, resetTrade has
            // already shown the new fragment.
            main_tabs.check(R.id.main_tab2);
        }
    };

    /** 交易标签按登录状态重建 */
    private void resetTrade() {
        // Does nothing if the trade tab was never built; otherwise removes it synchronously, so
        // the slot can be refilled from the current flags.
        if (fragments[2] != null) {
            getSupportFragmentManager().beginTransaction().remove(fragments[2]).commitNowAllowingStateLoss();
            fragments[2] = null;
            // Setting current to -1 keeps showTab from hiding the removed fragment, and showTab(2)
            // then creates and adds the new one; if another tab is showing, the trade tab is built
            // later, when it is selected.
            if (current == 2) {
                current = -1;
                showTab(2);
            }
        }
    }

    /** 资金账户登录 */
    public void post(final String account, final String pwd) {
        final JiazaiDialong dialong = new JiazaiDialong(this, "登录中...");
        dialong.show();
        // account and pwd are encoded; the token is sent as it is.
        String params = "token=" + MyApplication.token + "&account=" + NetUtil.encode(account) + "&pwd=" + NetUtil.encode(pwd);
        NetUtil.sendPost(MyConfig.url + "user/accountLogin", params, new NetResult() {
            @Override
            public void result(String msg) {
                dialong.dismiss();
                try {
                    JSONObject jo = new JSONObject(msg);
                    // Only status 1 counts as success here.
                    if (jo.getInt("status") != 1) {
                        Toast.show(MainActivity.this, jo.getString("msg"), android.widget.Toast.LENGTH_SHORT);
                        return;
                    }
                    JSONObject bank = new JSONObject(jo.getString("msg"));
                    MyApplication.user = new UserBean();
                    MyApplication.user.setSignBankName(bank.getString("signBankName"));
                    MyApplication.user.setBankNo(bank.getString("bankNo"));
                    // add(0, …) puts the account at the front without removing an earlier copy
                    // from the list.
                    List<String> list = MyApplication.storageutil.getInfo();
                    list.add(0, account);
                    MyApplication.storageutil.saveInfo(list);
                    MyApplication.storageutil.writeZJuser(account, pwd);
                    // Set before resetTrade so that createTab(2) picks JiaoyiFragment.
                    MyApplication.zjzh = true;
                    resetTrade();
                } catch (JSONException e) {
                    Toast.show(MainActivity.this, "资金账户登录失败", android.widget.Toast.LENGTH_SHORT);
                }
            }
        }, MyApplication.getContext());
    }

    /** 详情页的买入/卖出（resultCode 1，MAI 0 买 1 卖）：到交易标签的那一页 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the trade tab already holds a JiaoyiFragment; otherwise the result is
        // ignored. A missing MAI extra defaults to page 0.
        if (resultCode == 1 && data != null && fragments[2] instanceof JiaoyiFragment) {
            main_tabs.check(R.id.main_tab2);
            JiaoyiFragment.jy_viewpager.setCurrentItem(data.getIntExtra("MAI", 0));
        }
    }

    /** 交易标签：显示时开始轮询，隐藏时停止 */
    private void jiaoyi(boolean shown) {
        if (fragments[2] instanceof JiaoyiFragment) {
            if (shown) {
                ((JiaoyiFragment) fragments[2]).start();
            } else {
                ((JiaoyiFragment) fragments[2]).stop();
            }
        }
    }

    /**
     * Created on the main thread, so hotQuotes and its rescheduling run there.
     */
    private Handler handler = new Handler();
    /** 首页三个行情：每秒取一次 csrpme/listdata 的前三个商品 */
    private Runnable hotQuotes = new Runnable() {
        @Override
        public void run() {
            NetUtil.sendGet(MyConfig.getUrl + "csrpme/listdata", new NetResult() {
                @Override
                public void result(String msg) {
                    setHot(msg);
                }
            });
            // Reschedules itself; only removeCallbacks in onPause stops the loop, and onResume
            // posts it again.
            handler.postDelayed(this, 1000);
        }
    };

    /** 首页行情条下面的热门行情翻页、资讯、财经日历 */
    private MainHome home;

    private void setHot(String msg) {
        // Skips replies that arrive before the home tab exists or before its view has been
        // created.
        if (!(fragments[0] instanceof mainFragment_hot) || fragments[0].getView() == null) {
            return;
        }
        mainFragment_hot hot = (mainFragment_hot) fragments[0];
        try {
            JSONObject jo = new JSONObject(msg);
            if (jo.getInt("code") != 0) {
                JSONArray array = new JSONArray(jo.getString("result"));
                // Fills at most the first three slots; with fewer than three products b[2] stays
                // null, so the three top quotes keep their old values while the pages below are
                // still updated.
                ZixuanBean[] b = new ZixuanBean[3];
                for (int i = 0; i < 3 && i < array.length(); i++) {
                    b[i] = new ZixuanBean();
                    b[i].set(array.getJSONObject(i));
                }
                if (b[2] != null) {
                    hot.code = b[0].getCode();
                    hot.code2 = b[1].getCode();
                    hot.code3 = b[2].getCode();
                    hot.UpRate = b[0].getUpRate();
                    hot.UpRate2 = b[1].getUpRate();
                    hot.UpRate3 = b[2].getUpRate();
                    hot.set1(b[0].getName(), b[0].getLast(), b[0].getUd(), b[0].getUpRate());
                    hot.set2(b[1].getName(), b[1].getLast(), b[1].getUd(), b[1].getUpRate());
                    hot.set3(b[2].getName(), b[2].getLast(), b[2].getUd(), b[2].getUpRate());
                }
                // Built once, from the first successful reply, over the home fragment's view.
                if (home == null) {
                    home = new MainHome(this, hot.getView());
                }
                home.setHot(array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 自选标签：显示时按登录状态刷新，已登录才开始轮询，隐藏时停止 */
    private void zixuan(boolean shown) {
        if (fragments[1] instanceof ZixuanFragment) {
            ZixuanFragment zixuan = (ZixuanFragment) fragments[1];
            if (shown) {
                // setXianshi runs on every show whether or not the user is logged in; polling
                // starts only when the token is non-null.
                zixuan.setXianshi();
                if (MyApplication.token != null) {
                    zixuan.start();
                }
            } else {
                zixuan.stop();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // createTab(2) builds a throwaway Fragment only to compare classes, e.g. after a login
        // sets zjzh, a live jy_nofFragment no longer matches JiaoyiFragment, so the tab is
        // rebuilt.
        if (fragments[2] != null && fragments[2].getClass() != createTab(2).getClass()) {
            resetTrade(); // 登录、开户、退出后交易标签按新的状态重建
        }
        // Paired with removeCallbacks in onPause, so only one one-second loop runs at a time.
        handler.post(hotQuotes);
        zixuan(current == 1);
        jiaoyi(current == 2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(hotQuotes);
        zixuan(false);
        jiaoyi(false);
    }

    /**
     * Hides the old tab and adds or shows the new one in a single transaction;
     * commitAllowingStateLoss lets this run from the broadcast or a network callback after state
     * has been saved.
     */
    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && fragments[current] != null) {
            ft.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            ft.add(R.id.main_content, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        ft.commitAllowingStateLoss();
        current = index;
        // Runs on every tab change, so leaving tab 1 or 2 stops that tab's polling and entering it
        // starts polling.
        zixuan(index == 1);
        jiaoyi(index == 2);
    }
}
