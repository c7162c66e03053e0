/*
 * Shows the signed-in account's funds and open positions and keeps them current by polling two
 * server endpoints. start() queues a runnable on the fragment's handler. The runnable calls post()
 * and post2() and then reposts itself every 3000 ms until stop() removes it. Each request sends
 * the token and hands the raw reply back to the handler as message 1 (funds) or message 2
 * (positions). The handler parses the JSON, fills the labels, swaps the holdings view for the
 * empty view, refreshes the list adapter and copies the totals into the public static fields, so
 * onCreateView must bind the views and adapter before start() runs.
 */
package com.allenex.cn.home.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.MyDDActivity;
import com.allenex.cn.home.NjszcActivity;
import com.allenex.cn.home.adapter.Adapter_jiaoyi_cc_lv;
import com.allenex.cn.home.bean.AccountMoneyBean;
import com.allenex.cn.home.bean.CcBean;
import com.allenex.cn.home.bean.SetAccountMoneyBean;
import com.allenex.cn.view.MyListview;
import com.allenex.metal.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易持仓页面
 * 
 */
public class Jiaoyi_chicangFragment extends Fragment implements View.OnClickListener {

    // 可用资金KYZJ 可出资金KCZJ 持仓盈亏CCYK 资产总值JZC 总成本ZCB
    public static Double KYZJ = 0.0, KCZJ = 0.0, CCYK = 0.0, JZC = 0.0, ZCB = 0.0;

    private View view;
    private TextView jiaoyi_cc_rl01_text02, jiaoyi_cc_rl01_text04, jiaoyi_cc_rl01_text06,
            jiaoyi_cc_rl01_text08, zcb_tv;
    private ScrollView jiaoyi_cc_scrollview, jiaoyi_cc_no_scrollview;
    private Adapter_jiaoyi_cc_lv adapter;
    private MyListview lv;
    /**
     * One list instance shared with the adapter built in onCreateView; message 2 clears and
     * refills it in place rather than replacing it.
     */
    private List<CcBean> list = new ArrayList<CcBean>();
    private AccountMoneyBean bean;
    private PullToRefreshScrollView mPullRefreshScrollView;
    private ScrollView mScrollView;
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the fragment; both network callbacks reach the views only through it.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    // A JSON error is printed, and a NullPointerException anywhere in the block is
                    // dropped silently, so one bad reply skips this refresh without stopping the
                    // polling loop.
                    try {

                        JSONObject jo = new JSONObject(msg.obj.toString());
                        // A reply is used only when status is non-zero; with status 0 this message
                        // changes nothing on screen and leaves the static totals as they were.
                        if (jo.getInt("status") != 0) {
                            bean = new AccountMoneyBean();
                            SetAccountMoneyBean.set(jo.getString("msg"), bean);
                            // A total asset value of exactly zero swaps in the empty view, whose
                            // jiaoyi_cc_no_rl01 row moves the outer pager.
                            if (bean.getASSETTOTALVALUE() == 0) {
                                jiaoyi_cc_scrollview.setVisibility(View.GONE);
                                jiaoyi_cc_no_scrollview.setVisibility(View.VISIBLE);
                            } else {
                                jiaoyi_cc_scrollview.setVisibility(View.VISIBLE);
                                jiaoyi_cc_no_scrollview.setVisibility(View.GONE);

                            }
                            JZC = bean.getASSETTOTALVALUE();
                            // Rounded half-up to two places and then turned back into a double, so
                            // trailing zeros are dropped: 1234.567 shows as 1234.57 but 12.50
                            // shows as 12.5.
                            jiaoyi_cc_rl01_text02.setText(""
                                    + new BigDecimal(bean.getASSETNETVALUE()).setScale(2,
                                            BigDecimal.ROUND_HALF_UP).doubleValue());// 净值
                            // 可用资金
                            BigDecimal bg2 = new BigDecimal(bean.getENABLEMONEY());
                            // Clamped for display only: -3.2, and 0.004 (which rounds to 0.0),
                            // both show 0.00, while KYZJ below still gets the unrounded value.
                            if (bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() > 0) {
                                jiaoyi_cc_rl01_text06.setText(""
                                        + bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                            } else {
                                jiaoyi_cc_rl01_text06.setText("0.00");
                            }
                            // Unlike the other labels, the withdrawable amount is shown unrounded,
                            // as the double converts to text.
                            jiaoyi_cc_rl01_text08.setText("" + bean.getENABLEOUTMONEY());// 可出资金
                            KYZJ = bean.getENABLEMONEY();
                            KCZJ = bean.getENABLEOUTMONEY();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                    }

                    break;
                case 2:
                    try {

                        JSONObject jo = new JSONObject(msg.obj.toString());
                        // Both sums restart from zero on every positions reply, so each tick
                        // replaces the totals rather than adding to them; CCYK is reset even when
                        // status is 0, though the label then keeps its old text.
                        Double zcb = 0.0;
                        CCYK = 0.0;
                        if (jo.getInt("status") != 0) {

                            JSONArray array = new JSONArray(jo.getString("msg"));
                            // The array text is parsed before the clear, so msg text that is not a
                            // JSON array leaves the previous rows in place.
                            list.clear();
                            CcBean bean = null;
                            // Each element becomes one CcBean row; a missing key or a non-numeric
                            // value throws JSONException and abandons the rest of this reply,
                            // including the label updates.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject j = array.getJSONObject(i);
                                bean = new CcBean();
                                bean.setFIRMID(j.getString("FIRMID"));
                                bean.setSWARENAME(j.getString("SWARENAME"));
                                bean.setWAREID(j.getString("WAREID"));
                                bean.setGOODSNUM(j.getInt("GOODSNUM"));
                                bean.setRHNUMBER(j.getInt("RHNUMBER"));
                                bean.setCONSULTMARKVAL(j.getDouble("CONSULTMARKVAL"));
                                bean.setCONSULTFLAT(j.getDouble("CONSULTFLAT"));
                                bean.setSAVGPRICE(j.getDouble("SAVGPRICE"));
                                bean.setRZMONEY(j.getDouble("RZMONEY"));
                                bean.setCONSULTCOST(j.getDouble("CONSULTCOST"));
                                bean.setBAVGPRICE(j.getDouble("BAVGPRICE"));
                                bean.setGOODSVALUE(j.getDouble("GOODSVALUE"));
                                bean.setRHVALUE(j.getDouble("RHVALUE"));
                                bean.setFLATSCALE(j.getDouble("FLATSCALE"));
                                bean.setNEWPRICE(j.getDouble("NEWPRICE"));
                                list.add(bean);
                                // The totals are read again from the JSON, not from the bean: rows
                                // with CONSULTFLAT 10.5 and -3 give CCYK 7.5, and rows with
                                // CONSULTMARKVAL 100 and 250 give a total of 350.
                                CCYK = CCYK + j.getDouble("CONSULTFLAT"); // 持仓盈亏
                                zcb = zcb + j.getDouble("CONSULTMARKVAL"); // 总成本

                            }
                            // Zero counts as a gain, showing +0.0 in red; a negative total keeps
                            // its own minus sign and turns green.
                            if (CCYK >= 0) {
                                jiaoyi_cc_rl01_text04.setText("+"
                                        + new BigDecimal(CCYK).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                                jiaoyi_cc_rl01_text04.setTextColor(jiaoyi_cc_rl01_text04
                                        .getResources().getColor(R.color.red));
                            } else {
                                jiaoyi_cc_rl01_text04.setText(""
                                        + new BigDecimal(CCYK).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                                jiaoyi_cc_rl01_text04.setTextColor(jiaoyi_cc_rl01_text04
                                        .getResources().getColor(R.color.green));
                            }
                            ZCB = zcb;
                            // Uses the same round-then-double formatting as the funds labels,
                            // placed between the fixed prefix and suffix text.
                            zcb_tv.setText("总成本"
                                    + new BigDecimal(ZCB).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()
                                    + "元");
                            adapter.setList(list);
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    } catch (NullPointerException e) {
                    }
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };
    private int count = 0;
    /**
     * Both requests go out together on each tick without waiting for replies, so messages 1 and 2
     * can arrive in either order.
     */
    private Runnable runnable = new Runnable() {

        public void run() {

            post();
            post2();
            handler.postDelayed(this, 3000);

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the layout's root element are not
        // applied.
        view = inflater.inflate(R.layout.fragment_jiaoyi_chicang, null);
        intview01();
        setXiala();
        adapter = new Adapter_jiaoyi_cc_lv(getActivity(), list);
        lv.setAdapter(adapter);
        return view;
    }

    /**
     * Binds every view that the handler and onClick use, and registers this fragment as the click
     * listener for the six navigation rows.
     */
    private void intview01() {
        lv = view.findViewById(R.id.jiaoyi_cc_lv);
        jiaoyi_cc_scrollview = view.findViewById(R.id.jiaoyi_cc_scrollview);
        jiaoyi_cc_no_scrollview = view.findViewById(R.id.jiaoyi_cc_no_scrollview);
        jiaoyi_cc_rl01_text02 = view.findViewById(R.id.jiaoyi_cc_rl01_text02);
        jiaoyi_cc_rl01_text04 = view.findViewById(R.id.jiaoyi_cc_rl01_text04);
        jiaoyi_cc_rl01_text06 = view.findViewById(R.id.jiaoyi_cc_rl01_text06);
        jiaoyi_cc_rl01_text08 = view.findViewById(R.id.jiaoyi_cc_rl01_text08);
        mPullRefreshScrollView = (PullToRefreshScrollView)view
                .findViewById(R.id.pull_refresh_scrollview);
        zcb_tv = view.findViewById(R.id.zcb_tv);
        view.findViewById(R.id.jiaoyi_cc_no_rl01).setOnClickListener(this);
        view.findViewById(R.id.jy_cc_wtd).setOnClickListener(this);
        view.findViewById(R.id.jy_cc_cjd).setOnClickListener(this);
        view.findViewById(R.id.jy_cc_wtd02).setOnClickListener(this);
        view.findViewById(R.id.jy_cc_cjd02).setOnClickListener(this);
        view.findViewById(R.id.jiaoyi_cc_zc).setOnClickListener(this);
    }

    public void change() {
    }

    /**
     * 账户资金
     */
    private void post() {

        // The body carries a single token= parameter; whatever string comes back goes to the
        // handler as message 1.
        String url = MyConfig.url + "user/accountMoney";
        String params = "token=" + MyApplication.token;
        NetUtil.sendPost(url, params, new NetResult() {

            @Override
            public void result(String msg) {
                Message message = new Message();
                message.what = 1;
                message.obj = msg;
                handler.sendMessage(message);
            }
        }, MyApplication.getContext());

    }

    /**
     * 持仓
     */
    private void post2() {

        String url = MyConfig.url + "user/accountPosition";
        String params = "token=" + MyApplication.token;
        // Same request shape as post(), but the reply is tagged 2 so the handler parses it as a
        // positions array.
        NetUtil.sendPost(url, params, new NetResult() {

            @Override
            public void result(String msg) {
                Message message = new Message();
                message.what = 2;
                message.obj = msg;
                handler.sendMessage(message);
            }
        }, MyApplication.getContext());

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.jiaoyi_cc_no_rl01:
                // Switches the outer pager to page index 3 through its static reference.
                JiaoyiFragment.jy_viewpager.setCurrentItem(3);
                break;
            // The order buttons open MyDDActivity: "dd" 1 is the 委托单 tab, 0 the 成交单 tab.
            case R.id.jy_cc_wtd:
                intent = new Intent(getActivity(), MyDDActivity.class);
                intent.putExtra("dd", 1);
                startActivity(intent);
                break;
            case R.id.jy_cc_cjd:
                intent = new Intent(getActivity(), MyDDActivity.class);
                intent.putExtra("dd", 0);
                startActivity(intent);
                break;
            case R.id.jy_cc_wtd02:
                intent = new Intent(getActivity(), MyDDActivity.class);
                intent.putExtra("dd", 1);
                startActivity(intent);
                break;
            case R.id.jy_cc_cjd02:
                intent = new Intent(getActivity(), MyDDActivity.class);
                intent.putExtra("dd", 0);
                startActivity(intent);
                break;
            case R.id.jiaoyi_cc_zc:
                intent = new Intent(getActivity(), NjszcActivity.class);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Removing first keeps a repeated start() from chaining a second loop; the first tick is
     * posted with no delay.
     */
    public void start() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }

    /**
     * Removing the one pending post ends the loop, because the runnable reschedules itself only
     * while it runs; replies already in flight still reach the handler.
     */
    public void stop() {
        handler.removeCallbacks(runnable);
    }

    /**
     * Only pulling down is allowed, and the labels below are set on the top loading layout alone.
     */
    private void setXiala() {
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        ILoadingLayout startLabels = mPullRefreshScrollView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Each pull stamps the current date and time, abbreviated, as the last-updated
                // text and then starts GetDataTask.
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                new GetDataTask().execute();
            }
        });
    }

    /**
     * Waits 3 seconds off the main thread and then closes the refresh indicator; it fetches
     * nothing itself, so new figures come only from the polling loop.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                // An interrupt just ends the wait early; onPostExecute still closes the indicator.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {

            // Runs on the main thread after the wait, where the refresh view may be changed.
            mPullRefreshScrollView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
