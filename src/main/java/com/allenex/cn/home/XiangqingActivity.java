/*
 * Shows a detail screen for one quoted instrument. A self-rescheduling runnable polls the
 * real-time quote once a second, and the handler fills the header, price fields and five-level
 * bid/ask book from each reply. The first good quote triggers one full minute-series request and
 * one five-day request. After that, every 60th tick asks for the minute point after the last known
 * time and appends it to FSjson, which is then parsed again. Every network callback posts a
 * Message to the one handler, keyed by what (1 minute series, 2 quote, 3 candles, 999 five-day),
 * so chart and text updates run on the handler's looper thread.
 */
package com.allenex.cn.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.abct.tljr.momo.charting.charts.BarChart;
import com.abct.tljr.momo.charting.charts.CombinedChart;
import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.stockchat.MyBarChart;
import com.stockchat.MyLineChart;
import com.stockchat.bean.DataParse;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.bean.ZixuanBean;
import com.allenex.cn.linechart.kline01;
import com.allenex.cn.linechart.linechart01;
import com.allenex.cn.linechart.linechart03;
import com.allenex.cn.view.JiazaiDialong;
import com.allenex.cn.view.MyDialog_jyxq;
import com.allenex.cn.view.Xq_Popw;
import com.allenex.metal.R;

import framework.L;
import framework.SystemUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that one onClick switch serves the close, details, buy, sell and
 * mode-toggle views that initView registers.
 */
public class XiangqingActivity extends Activity implements View.OnClickListener {

    private LinearLayout xq_ll;
    private RelativeLayout xq_mai;
    private TabLayout tabLayout;
    /**
     * Passed with barChart to linechart01 in onCreate; this pair is the chart shown on tab 0.
     */
    public MyLineChart lineChart;
    /**
     * Passed with barChart2 to linechart03; this pair is shown on tab 1 and is fed by the five-day
     * reply.
     */
    public MyLineChart lineChart2;
    public MyBarChart barChart;
    public MyBarChart barChart2;
    /**
     * Paired with combinedchart inside kline01; tabs 2 to 4 share this pair for day, week and
     * month candles.
     */
    private BarChart barChart02;
    /**
     * In these four rows "m" views receive bid data and "mm" views ask data, digits 1 to 5 give
     * the level, tv01 holds the price and tv02 the size, as case 2 of the handler fills them.
     */
    private TextView jy_mr_m5_tv01, jy_mr_m4_tv01, jy_mr_m3_tv01, jy_mr_m2_tv01, jy_mr_m1_tv01;
    private TextView jy_mr_m5_tv02, jy_mr_m4_tv02, jy_mr_m3_tv02, jy_mr_m2_tv02, jy_mr_m1_tv02;
    private TextView jy_mr_mm5_tv01, jy_mr_mm4_tv01, jy_mr_mm3_tv01, jy_mr_mm2_tv01, jy_mr_mm1_tv01;
    private TextView jy_mr_mm5_tv02, jy_mr_mm4_tv02, jy_mr_mm3_tv02, jy_mr_mm2_tv02, jy_mr_mm1_tv02;
    /**
     * mData is rebuilt by both the minute-series and five-day paths, while kData holds only candle
     * data.
     */
    private DataParse mData;
    private DataParse kData;
    private linechart01 linchart;
    private linechart03 line03;
    private kline01 kline01;
    /**
     * code is sent unchanged in every request URL; code02 is matched against the ids in
     * MyApplication.JyxqBeans when the details view is tapped.
     */
    private String code;
    private String code02;
    private CombinedChart combinedchart;
    private TextView xq_mairu;
    private TextView xq_maichu;
    private TextView xq_text01;
    private CheckBox xq_checkbox;
    private CheckBox xq_checkbox02;
    private TextView xq_rl2_tv01, xq_rl2_tv02, xq_rl2_tv03, xq_rl3_tv02, xq_rl4_tv02, xq_rl5_tv02, xq_rl6_tv02;
    /**
     * Shown by get3 and the three candle requests, and dismissed in handler cases 3 and 999.
     * Requests from the polling loop never show it.
     */
    private JiazaiDialong dialong;
    /**
     * Counts detail dialogs opened during this activity's life; the "no details" toast appears
     * only while it is still 0.
     */
    private int xq = 0;
    /**
     * True while a detail dialog is open, so a second tap cannot stack another one; the dismiss
     * listener clears it.
     */
    private boolean dialongxs = false;
    private TextView xq_cjl;
    private TextView xq_time;
    /**
     * Tick counter for the runnable. It is checked before it is incremented, so the first append
     * request goes out on the 61st run (about 60 s after start), and every 60 runs after that.
     */
    private int count = 0;
    /**
     * Time of the last appended minute point. It stays 0 until the first incremental reply, so the
     * first follow-up request is based on the last point of the full series.
     */
    private long time = 0;
    /**
     * Stays null until the full minute series arrives. Handler case 1 uses null versus non-null to
     * tell the full reply from a single appended point.
     */
    private JSONArray FSjson;

    /**
     * 每秒刷新实时行情，每60次追加一次分时数据
     */
    private Runnable runnable = new Runnable() {
        // Runs on the handler's thread, so it may touch views directly.
        @Override
        public void run() {

            xq_time.setText("交易中  " + SystemUtil.getCurrentTimeOnly());
            // Fires a quote request on every run, whatever the tab, and its reply lands in handler
            // case 2.
            get2(code);
            if (count == 60) {
                if (FSjson != null) {
                    try {
                        // The newest point is the last element, because appended points are put at
                        // the end.
                        JSONObject j = FSjson.getJSONObject(FSjson.length() - 1);
                        if (time == 0) {
                            get(code, j.getLong("time") + 1000 * 60 + "");
                            L.e("time" + j.getLong("time"));
                        } else {
                            get(code, time + 1000 * 60 + "");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reset happens before the increment below, so count is 1 when the next cycle
                // starts.
                count = 0;
            }
            count++;
            // Reposts itself. Only handler.removeCallbacks in stop() ends the loop.
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Becomes 1 after the first successful quote, so the full minute and five-day series are
     * requested once per activity.
     */
    private int seriesRequested = 0;
    private int FENSHI = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android rejects the window feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xiangqing);
        // The extras must contain "code" with at least one underscore. code02 is the second
        // underscore-separated part, for example "A_B" gives "B". A missing "upRate " extra reads
        // as 0.0.
        Bundle bundle = getIntent().getExtras();
        code = bundle.getString("code");
        upRate = bundle.getDouble("upRate ");
        String[] codeParts = code.split("_");
        code02 = codeParts[1];
        // Must run after upRate is read, because initView calls change(), which compares upRate
        // with 0.
        initView();
        // The chart wrappers are built after initView because they take the chart views that
        // initView looks up.
        linchart = new linechart01(getApplication(), lineChart, barChart);
        linchart.initChart();
        linchart.stringSparseArray = linchart.setXLabels();
        line03 = new linechart03(getApplication(), lineChart2, barChart2);
        line03.initChart();
        kline01 = new kline01(getApplication(), combinedchart, barChart02);
        kline01.initChart();

        dialong = new JiazaiDialong(this, "正在加载中...");
        // Starts polling only after the dialog exists, since the first quote reply leads to get3,
        // which shows that dialog.
        start();
        xq_mai = findViewById(R.id.xq_mai);
        // INVISIBLE rather than GONE keeps the trade bar's space in the layout when the flag is
        // false.
        if (MyApplication.zjzh) {
            xq_mai.setVisibility(View.VISIBLE);
        } else {
            xq_mai.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Starts as the value passed by the caller. Each quote then replaces it with the quote's rate
     * as a percentage rounded to two places, and change() picks the background from its sign.
     */
    private Double upRate;

    private void initView() {
        jy_mr_m5_tv01 = findViewById(R.id.jy_mr_m5_tv01);
        jy_mr_m4_tv01 = findViewById(R.id.jy_mr_m4_tv01);
        jy_mr_m3_tv01 = findViewById(R.id.jy_mr_m3_tv01);
        jy_mr_m2_tv01 = findViewById(R.id.jy_mr_m2_tv01);
        jy_mr_m1_tv01 = findViewById(R.id.jy_mr_m1_tv01);
        jy_mr_m5_tv02 = findViewById(R.id.jy_mr_m5_tv02);
        jy_mr_m4_tv02 = findViewById(R.id.jy_mr_m4_tv02);
        jy_mr_m3_tv02 = findViewById(R.id.jy_mr_m3_tv02);
        jy_mr_m2_tv02 = findViewById(R.id.jy_mr_m2_tv02);
        jy_mr_m1_tv02 = findViewById(R.id.jy_mr_m1_tv02);
        jy_mr_mm5_tv01 = findViewById(R.id.jy_mr_mm5_tv01);
        jy_mr_mm4_tv01 = findViewById(R.id.jy_mr_mm4_tv01);
        jy_mr_mm3_tv01 = findViewById(R.id.jy_mr_mm3_tv01);
        jy_mr_mm2_tv01 = findViewById(R.id.jy_mr_mm2_tv01);
        jy_mr_mm1_tv01 = findViewById(R.id.jy_mr_mm1_tv01);
        jy_mr_mm5_tv02 = findViewById(R.id.jy_mr_mm5_tv02);
        jy_mr_mm4_tv02 = findViewById(R.id.jy_mr_mm4_tv02);
        jy_mr_mm3_tv02 = findViewById(R.id.jy_mr_mm3_tv02);
        jy_mr_mm2_tv02 = findViewById(R.id.jy_mr_mm2_tv02);
        jy_mr_mm1_tv02 = findViewById(R.id.jy_mr_mm1_tv02);
        xq_ll = findViewById(R.id.xq_ll);
        // Sets the background from the caller's upRate before any quote arrives.
        change();
        tabLayout = findViewById(R.id.xq_research);
        lineChart = findViewById(R.id.xq_mylinechart);
        lineChart2 = findViewById(R.id.xq_mylinechart2);
        barChart = findViewById(R.id.xq_mybarchart);
        barChart2 = findViewById(R.id.xq_mybarchart2);
        combinedchart = findViewById(R.id.combinedchart);
        barChart02 = findViewById(R.id.barchart);
        findViewById(R.id.xq_image01).setOnClickListener(this);
        xq_mairu = findViewById(R.id.xq_mairu);
        xq_mairu.setOnClickListener(this);
        xq_text01 = findViewById(R.id.xq_text01);
        xq_checkbox = findViewById(R.id.xq_checkbox);
        xq_checkbox02 = findViewById(R.id.xq_checkbox02);
        findViewById(R.id.xq_rg).setOnClickListener(this);
        xq_rl2_tv01 = findViewById(R.id.xq_rl2_tv01);
        xq_rl2_tv02 = findViewById(R.id.xq_rl2_tv02);
        xq_rl2_tv03 = findViewById(R.id.xq_rl2_tv03);
        xq_rl3_tv02 = findViewById(R.id.xq_rl3_tv02);
        xq_rl4_tv02 = findViewById(R.id.xq_rl4_tv02);
        xq_rl5_tv02 = findViewById(R.id.xq_rl5_tv02);
        xq_rl6_tv02 = findViewById(R.id.xq_rl6_tv02);
        xq_maichu = findViewById(R.id.xq_maichu);
        xq_maichu.setOnClickListener(this);
        xq_cjl = findViewById(R.id.xq_cjl);
        xq_time = findViewById(R.id.xq_time);


        // Tab order matters: the switch below uses these positions, and the candle requests put
        // the same positions in arg1 so case 3 can drop replies for a tab no longer selected.
        tabLayout.addTab(tabLayout.newTab().setText("分时"));
        tabLayout.addTab(tabLayout.newTab().setText("5日"));
        tabLayout.addTab(tabLayout.newTab().setText("日K"));
        tabLayout.addTab(tabLayout.newTab().setText("周K"));
        tabLayout.addTab(tabLayout.newTab().setText("月K"));


        // Each branch shows one chart pair and hides the other two. Tabs 0 and 1 only switch views
        // and reuse data already loaded, while tabs 2 to 4 start a new request on each selection.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        lineChart.setVisibility(View.VISIBLE);
                        barChart.setVisibility(View.VISIBLE);
                        combinedchart.setVisibility(View.GONE);
                        barChart02.setVisibility(View.GONE);
                        lineChart2.setVisibility(View.GONE);
                        barChart2.setVisibility(View.GONE);
                        break;
                    case 1:
                        lineChart2.setVisibility(View.VISIBLE);
                        barChart2.setVisibility(View.VISIBLE);
                        combinedchart.setVisibility(View.GONE);
                        barChart02.setVisibility(View.GONE);
                        lineChart.setVisibility(View.GONE);
                        barChart.setVisibility(View.GONE);
                        break;
                    case 2:
                        lineChart.setVisibility(View.GONE);
                        barChart.setVisibility(View.GONE);
                        // getk01 tags its reply with arg1 = 2, the same as this tab's position.
                        getk01(code);
                        combinedchart.setVisibility(View.VISIBLE);
                        barChart02.setVisibility(View.VISIBLE);
                        lineChart2.setVisibility(View.GONE);
                        barChart2.setVisibility(View.GONE);
                        break;
                    case 3:
                        lineChart.setVisibility(View.GONE);
                        barChart.setVisibility(View.GONE);
                        getk02(code);
                        combinedchart.setVisibility(View.VISIBLE);
                        barChart02.setVisibility(View.VISIBLE);
                        lineChart2.setVisibility(View.GONE);
                        barChart2.setVisibility(View.GONE);
                        break;
                    case 4:
                        lineChart.setVisibility(View.GONE);
                        barChart.setVisibility(View.GONE);
                        getk03(code);
                        combinedchart.setVisibility(View.VISIBLE);
                        barChart02.setVisibility(View.VISIBLE);
                        lineChart2.setVisibility(View.GONE);
                        barChart2.setVisibility(View.GONE);
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        findViewById(R.id.xq_text02).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xq_image01:
                stop();
                this.finish();
                break;
            case R.id.xq_text02:
                // Scans every entry, so duplicate ids each reach this code, but the dialongxs flag
                // lets only one dialog open at a time.
                for (int i = 0; i < MyApplication.JyxqBeans.size(); i++) {
                    if (MyApplication.JyxqBeans.get(i).getId().equals(code02)) {
                        // 自定义弹出框
                        MyDialog_jyxq dialong = new MyDialog_jyxq(this, R.style.MyDialog, MyApplication.JyxqBeans.get(i));
                        if (dialongxs == false) {
                            dialong.show();
                            dialongxs = true;
                            xq++;
                        }
                        // The listener clears dialongxs on dismiss so the next tap can open a
                        // dialog again.
                        dialong.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                dialongxs = false;
                            }
                        });

                    }
                }
                // Because xq only grows, once any dialog has opened no later tap shows the toast,
                // even if nothing matches.
                if (xq == 0) {
                    com.allenex.cn.view.Toast.show(this, "暂无商品详情！", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.xq_mairu:

                // In the checked mode the button hands the choice back to the calling activity
                // with result code 1 and MAI 0 for buy, then closes. Otherwise it opens a popup
                // built around the current quote bean.
                if (xq_checkbox.isChecked()) {
                    Intent intent = new Intent();//创建Intent对象
                    intent.putExtra("MAI", 0);
                    setResult(1, intent);
                    finish();
                } else {
                    Xq_Popw popw = new Xq_Popw(this, xq_mairu, 0, bean);
                    popw.getPopupWindow();
                }
                break;
            case R.id.xq_maichu:
                // Same as the buy branch, but with MAI 1 and popup side 1.
                if (xq_checkbox.isChecked()) {
                    Intent intent = new Intent();//创建Intent对象
                    intent.putExtra("MAI", 1);
                    setResult(1, intent);
                    finish();
                } else {
                    Xq_Popw popw = new Xq_Popw(this, xq_mairu, 1, bean);
                    popw.getPopupWindow();
                }
                break;
            case R.id.xq_rg:
                // Toggles the mode, keeping the two checkboxes opposite each other and relabelling
                // both buttons to match.
                if (xq_checkbox.isChecked() == false) {
                    xq_mairu.setText("买入");
                    xq_maichu.setText("卖出");
                    xq_checkbox.setChecked(true);
                    xq_checkbox02.setChecked(false);
                } else {
                    xq_mairu.setText("快速买入");
                    xq_maichu.setText("快速卖出");
                    xq_checkbox.setChecked(false);
                    xq_checkbox02.setChecked(true);
                }

                break;
        }
    }

    /**
     * 获取服务器分时Json
     */
    private void get(String code) {
        // Without a time parameter the server returns the full minute series. Its reply goes to
        // handler case 1 while FSjson is still null.
        String url = MyConfig.getUrl + "kline?market=CSRPME&code=" + code;
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String msg) {
                Message message = new Message();
                message.what = 1;
                message.obj = msg;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * With a time parameter the reply carries a single point, which case 1 appends to FSjson.
     */
    private void get(String code, String time) {
        String url = MyConfig.getUrl + "kline?market=CSRPME&code=" + code + "&time=" + time;
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String msg) {
                Message message = new Message();
                message.what = 1;
                message.obj = msg;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 获取服务器5日K线Json
     */
    private void get3(String code) {
        // Shows the loading dialog, which handler case 999 dismisses.
        String url = MyConfig.getUrl + "5days?market=CSRPME&code=" + code;
        dialong.show();
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String msg) {
                Message message = new Message();
                message.what = 999;
                message.obj = msg;
                handler.sendMessage(message);
            }
        }, new int[]{60000});
    }

    /**
     * 获取服务器日K线Json
     */
    private void getk01(String code) {
        // Requests 30 daily candles and tags the reply with tab 2. The week and month variants
        // below differ only in the path and in arg1 being 3 or 4.
        String url = MyConfig.getUrl + "days?market=CSRPME&code=" + code + "&num=30";
        dialong.show();
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String msg) {
                Message message = new Message();
                message.what = 3;
                message.arg1 = 2;
                message.obj = msg;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 获取服务器周K线Json
     */
    private void getk02(String code) {
        String url = MyConfig.getUrl + "weeks?market=CSRPME&code=" + code + "&num=30";
        dialong.show();
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String msg) {
                Message message = new Message();
                message.what = 3;
                message.arg1 = 3;
                message.obj = msg;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 获取服务器月K线Json
     */
    private void getk03(String code) {
        String url = MyConfig.getUrl + "months?market=CSRPME&code=" + code + "&num=30";
        dialong.show();
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String msg) {
                Message message = new Message();
                message.what = 3;
                message.arg1 = 4;
                message.obj = msg;
                handler.sendMessage(message);
            }
        });
    }


    private int pastFirstTrade = 0;
    private ZixuanBean bean = new ZixuanBean();
    /**
     * Created as a field during construction, so it binds to the main thread's looper. All network
     * callbacks use it to get back onto that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Reused across the cases: jo is the reply envelope, and j is the parsed "result"
            // object.
            JSONObject jo = null;
            JSONObject j = null;
            switch (msg.what) {
                case 1:
                    try {
                        jo = new JSONObject(msg.obj.toString());
                        // In this case a code of 0 means failure. The candle and five-day cases
                        // test for the string "200" instead.
                        if (jo.getInt("code") == 0) {
                            Toast.makeText(getApplicationContext(), "数据请求失败！", Toast.LENGTH_SHORT).show();
                        } else {
                            if (FSjson != null) {
                                j = new JSONObject(jo.getString("result"));
                                if (j.toString().length() > 1) {
                                    L.e(j.toString() + "分时更新" + time + "jo" + jo.toString());
                                    // Storing the point's time makes the next 60-tick request ask
                                    // for the minute after it.
                                    time = j.getLong("time");

                                    mData = new DataParse();
                                    // The new point is appended and the whole growing array is
                                    // parsed again, using the same pastFirstTrade offset each
                                    // time.
                                    FSjson.put(j);
                                    mData.parseMinutes2(FSjson, bean.getPreClose(), pastFirstTrade - 1);
                                    mData.getDatas();
                                    linchart.setData(mData);
                                }
                            } else {
                                JSONArray jsonArray = new JSONArray(jo.getString("result"));
                                mData = new DataParse();
                                int cjl=0;
                                // Leading points with zero volume are skipped. pastFirstTrade is a
                                // field and ends one past the first non-zero point, so
                                // pastFirstTrade - 1 is that point's index. The same offset is
                                // reused for every later incremental parse.
                                while (cjl== 0) {
                                    // If every point has zero volume, the loop runs past the end,
                                    // getJSONObject throws, and the catch below logs it, so FSjson
                                    // stays null. The cast to int drops any fraction of the
                                    // volume.
                                    cjl = (int) jsonArray.getJSONObject(pastFirstTrade).getDouble("volume");
                                    pastFirstTrade++;
                                }

                                // Above 10000 the volume is shown in 万 to two places, so 25000 is
                                // shown as "2.5万手". Exactly 10000 falls into the plain 手 branch.
                                BigDecimal bg = new BigDecimal(cjl / 10000.0);
                                if (cjl > 10000) {
                                    xq_cjl.setText("开盘成交" + bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "万手");
                                } else {
                                    xq_cjl.setText("开盘成交" + cjl + "手");
                                }
                                mData.parseMinutes2(jsonArray, bean.getPreClose(), pastFirstTrade - 1);
                                mData.getDatas();
                                linchart.setData(mData);
                                // Assigned only after a successful parse. From then on this case
                                // takes the incremental branch.
                                FSjson = jsonArray;

                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        jo = new JSONObject(msg.obj.toString());
                        if (jo.getInt("code") == 0) {
                            // On failure the server's "result" text itself is shown as the toast.
                            Toast.makeText(getApplication(), jo.getString("result"), Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                j = new JSONObject(jo.getString("result"));
                                // Fills the shared bean. The minute parser later reads the
                                // previous close from it, and the buy and sell popups receive the
                                // same object.
                                bean.set(j);
                                BigDecimal bg = new BigDecimal(bean.getUd().doubleValue());
                                // The rate is scaled to percent before rounding, so 0.01234
                                // becomes 1.234 and then 1.23.
                                BigDecimal bg2 = new BigDecimal(bean.getUpRate().doubleValue() * 100);
                                upRate = bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                // upRate is updated first so the background matches the new
                                // quote's sign.
                                change();
                                xq_text01.setText("[南]" + bean.getName() + bean.getCode02());
                                xq_rl2_tv01.setText(bean.getLast() + "");
                                // Negative values already carry their minus sign, and all others
                                // get an explicit "+", so a zero change shows as "+0.0".
                                if (bean.getUd() < 0) {
                                    xq_rl2_tv02.setText(bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");
                                    xq_rl2_tv03.setText(bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                                } else {
                                    xq_rl2_tv02.setText("+" + bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                                    xq_rl2_tv03.setText("+" + bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                                }
                                xq_rl3_tv02.setText(bean.getOpen() + "");
                                xq_rl4_tv02.setText(bean.getPreClose() + "");
                                xq_rl5_tv02.setText(bean.getHigh() + "");
                                xq_rl6_tv02.setText(bean.getLow() + "");

                                // The first successful quote fills bean, including the previous
                                // close that the minute parser needs. So the full minute series
                                // and the five-day series are requested here exactly once, and
                                // seriesRequested stays 1 afterwards.
                                if (seriesRequested == 0) {
                                    get(code);
                                    get3(code);
                                    seriesRequested = 1;
                                }

                                // Book prices are shown as returned, and sizes are truncated to
                                // whole numbers by intValue.
                                jy_mr_m5_tv01.setText(bean.getBid5() + "");
                                jy_mr_m4_tv01.setText(bean.getBid4() + "");
                                jy_mr_m3_tv01.setText(bean.getBid3() + "");
                                jy_mr_m2_tv01.setText(bean.getBid2() + "");
                                jy_mr_m1_tv01.setText(bean.getBid1() + "");
                                jy_mr_m5_tv02.setText(bean.getBidsize5().intValue() + "");
                                jy_mr_m4_tv02.setText(bean.getBidsize4().intValue() + "");
                                jy_mr_m3_tv02.setText(bean.getBidsize3().intValue() + "");
                                jy_mr_m2_tv02.setText(bean.getBidsize2().intValue() + "");
                                jy_mr_m1_tv02.setText(bean.getBidsize1().intValue() + "");

                                jy_mr_mm5_tv01.setText(bean.getAsk5() + "");
                                jy_mr_mm4_tv01.setText(bean.getAsk4() + "");
                                jy_mr_mm3_tv01.setText(bean.getAsk3() + "");
                                jy_mr_mm2_tv01.setText(bean.getAsk2() + "");
                                jy_mr_mm1_tv01.setText(bean.getAsk1() + "");
                                jy_mr_mm5_tv02.setText(bean.getAsksize5().intValue() + "");
                                jy_mr_mm4_tv02.setText(bean.getAsksize4().intValue() + "");
                                jy_mr_mm3_tv02.setText(bean.getAsksize3().intValue() + "");
                                jy_mr_mm2_tv02.setText(bean.getAsksize2().intValue() + "");
                                jy_mr_mm1_tv02.setText(bean.getAsksize1().intValue() + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:

                    try {
                        jo = new JSONObject(msg.obj.toString());
                        // Shared by the day, week and month requests, which all post what = 3
                        // with their tab in arg1; a reply for a tab no longer selected is not
                        // drawn. The dialog is closed before these checks, so it goes away on
                        // both success and failure codes.
                        dialong.dismiss();
                        // For example, if the day request is still pending when the user moves to
                        // the week tab, its reply has arg1 = 2 against a selected position of 3
                        // and is dropped.
                        if (msg.arg1 != tabLayout.getSelectedTabPosition()) {
                            break;
                        }
                        if (jo.getString("code").equals("200")) {
                            kData = new DataParse();
                            kData.parseKLine2(jo);
                            kData.getKLineDatas();
                            // The parsed data is given to kline01 both as its field and through
                            // setData.
                            kline01.mData = kData;
                            kline01.setData(kData);
                        } else {
                            Toast.makeText(getApplicationContext(), "数据请求失败！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 999:
                    try {
                        jo = new JSONObject(msg.obj.toString());
                        // Dismissed before the code check, so the dialog closes on failure as
                        // well.
                        dialong.dismiss();

                        if (jo.getString("code").equals("200")) {
                            mData = new DataParse();
                            JSONArray jsonArray = new JSONArray(jo.getString("result"));
                            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
                            // The five x-axis labels are the MM-dd dates of the points at fixed
                            // indices, so a reply with fewer than 5052 points throws in
                            // getJSONObject. The catch below logs it and nothing is drawn.
                            line03.stringSparseArray = line03.setXLabels(formatter.format(new Date(jsonArray.getJSONObject(600).getLong("time"))), formatter.format(new Date(jsonArray.getJSONObject(1800).getLong("time"))), formatter.format(new Date(jsonArray.getJSONObject(3200).getLong("time"))), formatter.format(new Date(jsonArray.getJSONObject(4400).getLong("time"))), formatter.format(new Date(jsonArray.getJSONObject(5051).getLong("time"))));
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            // The first point's "last" price serves as the reference close for the
                            // whole five-day series, with an offset of 0.
                            mData.parseMinutes2(jsonArray, jsonObject.getDouble("last"), 0);
                            mData.getDatas();
                            line03.setData(mData);
                        } else {
                            Toast.makeText(getApplicationContext(), "数据请求失败！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Called after every case, including the early break in case 3, which only leaves the
            // switch.
            super.handleMessage(msg);
        }
    };


    /**
     * 开启循环方法
     */
    private void start() {
        // Removing before posting keeps at most one pending copy of the loop, so calling start
        // again does not double the polling rate.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 0);
    }

    /**
     * 停止循环方法
     */
    private void stop() {
        // Removes only the polling runnable. Requests already sent still post their replies to the
        // handler.
        handler.removeCallbacks(runnable);
    }

    /**
     * 获取服务器实时行情Json
     */
    private void get2(String code) {
        // Its reply is handled in case 2.
        String url = MyConfig.getUrl + "real?market=CSRPME&code=" + code;
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String msg) {
                Message message = new Message();
                message.what = 2;
                message.obj = msg;
                handler.sendMessage(message);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Stops the one-second loop so it does not keep reposting after the activity is destroyed.
        stop();
        super.onDestroy();
    }

    /**
     * Chooses among three backgrounds: one for exactly 0, one for a rise and one for a fall.
     */
    private void change() {
        if (upRate == 0) {
            xq_ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_buzhangbudiebeijing));
        } else if (upRate > 0) {
            xq_ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_zhangbeijing));
        } else {
            xq_ll.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_diebeijing));
        }

    }


}
