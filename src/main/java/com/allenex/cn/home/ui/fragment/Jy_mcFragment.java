/*
 * Runs a sell order screen for a list of products. A product list in JSON is parsed into two
 * parallel lists, `list` and `list02`. For the product at index XUANZHE, a quote is then requested
 * every 3 seconds, and it fills the last price, the change, the five bid and ask levels and the
 * default price and quantity. The first quote after each product switch also loads minute data
 * into the chart. The user picks an order mode from a drop-down, adjusts price and quantity with
 * press-and-hold buttons, and taps the sell button to open a confirmation dialog. Every network
 * reply goes through the single `handler`, whose `what` code (1, 2, 3, 100, 101) chooses the
 * branch, and polling begins only when start() or Xzsp is called.
 */
package com.allenex.cn.home.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.stockchat.MyLineChart;
import com.stockchat.bean.DataParse;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.XiangqingActivity;
import com.allenex.cn.home.adapter.Adapter_jy_mr_lv;
import com.allenex.cn.home.adapter.Adapter_jy_mr_tj_lv;
import com.allenex.cn.home.bean.DdBean;
import com.allenex.cn.home.bean.TjdBean;
import com.allenex.cn.home.bean.ZixuanBean;
import com.allenex.cn.home.bean.ZixuanBean02;
import com.allenex.cn.linechart.linechart02;
import com.allenex.cn.view.DropEditText;
import com.allenex.cn.view.JiazaiDialong;
import com.allenex.cn.view.MyDialog;
import com.allenex.cn.view.MyDialog2;
import com.allenex.cn.view.MyListview;
import com.allenex.cn.view.WheelView;
import com.allenex.metal.R;

import framework.L;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * XUANZHE indexes both `list` and `list02`, which handler case 1 clears and refills together from
 * the same JSON elements, so one index reads a product's quote fields from `list` and its margin
 * and fee factors from `list02`.
 */
public class Jy_mcFragment extends Fragment implements View.OnClickListener {

    private View view;
    private TabLayout tabLayout;
    private linechart02 chart;
    /**
     * Products shown in the picker, in server order. Quote replies update the selected entry in
     * place through set(j), so the display code always reads the latest quote from here.
     */
    private List<ZixuanBean> list = new ArrayList<>();
    private TextView jy_mr_m5_tv01, jy_mr_m4_tv01, jy_mr_m3_tv01, jy_mr_m2_tv01, jy_mr_m1_tv01;
    private TextView jy_mr_m5_tv02, jy_mr_m4_tv02, jy_mr_m3_tv02, jy_mr_m2_tv02, jy_mr_m1_tv02;
    private TextView jy_mr_mm5_tv01, jy_mr_mm4_tv01, jy_mr_mm3_tv01, jy_mr_mm2_tv01, jy_mr_mm1_tv01;
    private TextView jy_mr_mm5_tv02, jy_mr_mm4_tv02, jy_mr_mm3_tv02, jy_mr_mm2_tv02, jy_mr_mm1_tv02;
    private TextView jy_mr_rl01_t02, jy_mr_rl01_t03, jy_mr_rl01_t04;
    private TextView jy_mr_rl06_tv02;
    private TextView jy_mr_rl01_kuaisu_tv02, jy_mr_rl01_kuaisu_tv03;
    private EditText jy_mr_rl02_tv04, jy_mr_mztj_et;
    private EditText jy_mr_rl04_tv03;
    private TextView jy_mr_rl03_tv02;
    private RadioButton pp_cc_title01, pp_cc_title02, pp_cc_title03;
    /**
     * Index of the selected product in `list`, `list02` and `wheelItems`. It starts at 5 and is
     * replaced by Xzsp.
     */
    private int XUANZHE = 5;
    private MyLineChart lineChart;
    private PullToRefreshScrollView mPullRefreshScrollView;
    private DataParse mData;
    private TextView jy_mr_rl01_t01;
    /**
     * Selected order mode, read by the sell button: 0 is limit with the typed price, 1 is market
     * at the last-price label, and 2 is conditional. It is set only by the mode drop-down, whose
     * positions match these values.
     */
    private int MR = 0;
    private int MZTJ = 1;
    private ScrollView mScrollView;
    /**
     * Gates both the sell button and the one-time fill of defaults in handler case 2. Xzsp and the
     * pull-to-refresh task set it back to true.
     */
    private boolean firstQuote = true;
    private TextView jy_mr_marbutton;
    private RelativeLayout jy_mr_rl01;
    private RelativeLayout jy_mr_rl03, jy_mr_rl01_kuaisu;
    private JiazaiDialong dialong;

    private MyListview jj_mr_lv;
    private TextView yj_mr_dd;
    /**
     * Picker labels, rebuilt by handler case 1 in the same order as `list`, so a wheel position
     * maps straight to a product index.
     */
    private List wheelItems = new ArrayList();
    /**
     * Pending picker choice. It is copied to JiaoyiFragment.XUANZHE only when the picker dialog is
     * confirmed.
     */
    private int wheelChoice = 0;
    /**
     * Backing rows for the first tab's adapter. Handler case 100 clears and refills this same list
     * object, so the adapter made in onCreateView sees the new rows without being rebuilt.
     */
    private List<DdBean> lvlist01 = new ArrayList<DdBean>();
    /**
     * Backing rows for the second tab's adapter, refilled in place by handler case 101.
     */
    private List<TjdBean> lvlist02 = new ArrayList<TjdBean>();
    private Adapter_jy_mr_lv adapter;
    private Adapter_jy_mr_tj_lv adapter02;
    private DropEditText jy_mr_rl02_t01;
    private LinearLayout jy_mr_manzhutiaojian;
    private CheckBox jy_mr_mztj_cb;
    /**
     * Parallel to `list`. It supplies the bailmoney and tmpmoney factors that the sell button uses
     * for margin and fee.
     */
    private List<ZixuanBean02> list02 = new ArrayList<>();
    private Double bzj, sxf;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent, so there are no parent layout params. It is
        // stored in `view` because intview and the later lookups all search inside it.
        view = inflater.inflate(R.layout.fragment_jy_mairu, null);
        // Loading dialog. post() and post2() show it, and handler cases 100 and 101 dismiss it.
        dialong=new JiazaiDialong(getActivity(),"正在加载中...");
        lineChart = view.findViewById(R.id.jy_mr_linechart);
        // The cached product JSON is queued as a what-1 message rather than parsed here. It is
        // handled on a later pass of the message loop, after intview has bound the views that case
        // 1 writes to.
        Message message = new Message();
        message.what = 1;
        message.obj = MyApplication.jsonlist;
        handler.sendMessage(message);
        intview();
        setXiala();
        // Loads the first tab's order list (type 3), which matches tab 0 being selected when it is
        // first added.
        post();
        adapter = new Adapter_jy_mr_lv(getActivity(), lvlist01);
        adapter02 = new Adapter_jy_mr_tj_lv(getActivity(), lvlist02);
        // The chart wrapper is built after `lineChart` is found. Handler case 3 later assigns its
        // labels and data.
        chart = new linechart02(getActivity(), lineChart);
        chart.initChart();
        // When the finger lifts, opens the detail screen for the selected product. Returning true
        // consumes every touch event, so the chart's own touch handling never runs.
        lineChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && list.size() > 0) {
                    Intent intent = new Intent(getActivity(), XiangqingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("code", list.get(XUANZHE).getCode());
                    // upRate is turned into a percent with two decimals, rounded half up. For
                    // example, 0.01234 × 100 = 1.234, which gives 1.23.
                    double f1 = new BigDecimal(list.get(XUANZHE).getUpRate() * 100.00).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    bundle.putDouble("upRate ", f1);
                    intent.putExtras(bundle);
                    // Launched through the host activity, so any result goes to the activity's
                    // onActivityResult and not to this fragment.
                    getActivity().startActivityForResult(intent, 0);
                }
                return true;
            }
        });
        return view;
    }

    private void intview() {
        // priceUp and priceDown format through this field, so it must exist before any price
        // button is pressed. The pattern keeps at least one integer digit and exactly two
        // decimals, so 12.3 becomes "12.30".
        decimalFormat = new DecimalFormat("######0.00");
        jj_mr_lv = view.findViewById(R.id.jj_mr_lv);
        tabLayout = view.findViewById(R.id.jj_mr_research);
        yj_mr_dd = view.findViewById(R.id.yj_mr_dd);
        jy_mr_rl03_tv02 = view.findViewById(R.id.jy_mr_rl03_tv02);
        jy_mr_rl02_tv04 = view.findViewById(R.id.jy_mr_rl02_tv04);
        mPullRefreshScrollView = view.findViewById(R.id.pull_refresh_scrollview);
        jy_mr_rl01_t01 = view.findViewById(R.id.jy_mr_rl01_t01);
        jy_mr_rl01_t04 = view.findViewById(R.id.jy_mr_rl01_t04);
        jy_mr_rl01_t03 = view.findViewById(R.id.jy_mr_rl01_t03);
        jy_mr_rl01_t02 = view.findViewById(R.id.jy_mr_rl01_t02);
        jy_mr_m5_tv01 = view.findViewById(R.id.jy_mr_m5_tv01);
        jy_mr_m4_tv01 = view.findViewById(R.id.jy_mr_m4_tv01);
        jy_mr_m3_tv01 = view.findViewById(R.id.jy_mr_m3_tv01);
        jy_mr_m2_tv01 = view.findViewById(R.id.jy_mr_m2_tv01);
        jy_mr_m1_tv01 = view.findViewById(R.id.jy_mr_m1_tv01);
        jy_mr_m5_tv02 = view.findViewById(R.id.jy_mr_m5_tv02);
        jy_mr_m4_tv02 = view.findViewById(R.id.jy_mr_m4_tv02);
        jy_mr_m3_tv02 = view.findViewById(R.id.jy_mr_m3_tv02);
        jy_mr_m2_tv02 = view.findViewById(R.id.jy_mr_m2_tv02);
        jy_mr_m1_tv02 = view.findViewById(R.id.jy_mr_m1_tv02);
        jy_mr_rl06_tv02 = view.findViewById(R.id.jy_mr_rl06_tv02);
        jy_mr_mm5_tv01 = view.findViewById(R.id.jy_mr_mm5_tv01);
        jy_mr_mm4_tv01 = view.findViewById(R.id.jy_mr_mm4_tv01);
        jy_mr_mm3_tv01 = view.findViewById(R.id.jy_mr_mm3_tv01);
        jy_mr_mm2_tv01 = view.findViewById(R.id.jy_mr_mm2_tv01);
        jy_mr_mm1_tv01 = view.findViewById(R.id.jy_mr_mm1_tv01);
        jy_mr_mm5_tv02 = view.findViewById(R.id.jy_mr_mm5_tv02);
        jy_mr_mm4_tv02 = view.findViewById(R.id.jy_mr_mm4_tv02);
        jy_mr_mm3_tv02 = view.findViewById(R.id.jy_mr_mm3_tv02);
        jy_mr_mm2_tv02 = view.findViewById(R.id.jy_mr_mm2_tv02);
        jy_mr_mm1_tv02 = view.findViewById(R.id.jy_mr_mm1_tv02);
        pp_cc_title01 = view.findViewById(R.id.pp_cc_title01);
        pp_cc_title02 = view.findViewById(R.id.pp_cc_title02);
        pp_cc_title03 = view.findViewById(R.id.pp_cc_title03);
        pp_cc_title01.setOnClickListener(this);
        pp_cc_title02.setOnClickListener(this);
        pp_cc_title03.setOnClickListener(this);
        jy_mr_rl01 = view.findViewById(R.id.jy_mr_rl01);
        jy_mr_rl03 = view.findViewById(R.id.jy_mr_rl03);
        jy_mr_rl01_kuaisu_tv02 = view.findViewById(R.id.jy_mr_rl01_kuaisu_tv02);
        jy_mr_rl01_kuaisu = view.findViewById(R.id.jy_mr_rl01_kuaisu);
        jy_mr_rl01_kuaisu_tv03 = view.findViewById(R.id.jy_mr_rl01_kuaisu_tv03);
        jy_mr_manzhutiaojian = view.findViewById(R.id.jy_mr_manzhutiaojian);
        jy_mr_mztj_cb = view.findViewById(R.id.jy_mr_mztj_cb);
        // Keeps the price field at no more than two decimals and falls back to the market price
        // when the field is empty or too long.
        jy_mr_rl02_tv04.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Truncates, without rounding, anything past two decimals. For "12.345" the dot is
                // at index 2, and 5 < 6, so the text becomes "12.34". setText runs this watcher
                // again with the shorter text, which then passes unchanged.
                if (text.contains(".")) {
                    int index = text.indexOf(".");
                    if ((index + 3) < text.length()) {
                        text = text.substring(0, index + 3);
                        jy_mr_rl02_tv04.setText(text);
                        // Moves the cursor to the end, since setText would otherwise leave it at
                        // the start of the replaced text.
                        jy_mr_rl02_tv04.setSelection(text.length());
                    }
                }
                // An empty price, or one longer than 6 characters, is replaced by the current
                // market price text from jy_mr_rl01_t04, unless it already is that text.
                if ((text.length() == 0 || text.length() > 6) && !text.equals(jy_mr_rl01_t04.getText().toString())) {
                    // This setText runs the watcher again. The new text equals the market label,
                    // so the second pass leaves it alone.
                    jy_mr_rl02_tv04.setText(jy_mr_rl01_t04.getText());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        jy_mr_rl04_tv03 = view.findViewById(R.id.jy_mr_rl04_tv03);
        // Same two-decimal truncation for the quantity field, plus a reset to "1" for empty or
        // overlong input.
        jy_mr_rl04_tv03.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (text.contains(".")) {
                    int index = text.indexOf(".");
                    if ((index + 3) < text.length()) {
                        text = text.substring(0, index + 3);
                        jy_mr_rl04_tv03.setText(text);
                        jy_mr_rl04_tv03.setSelection(text.length());
                    }
                }
                // An empty quantity, or one longer than 4 characters, resets to "1". This is the
                // same floor that quantityDown keeps when stepping down.
                if (text.length() == 0 || text.length() > 4) {
                    // Re-entering the watcher with "1" ends the chain, because "1" is neither
                    // empty nor longer than 4. For example, a default quantity of 12345 becomes
                    // "1" as soon as it is set.
                    jy_mr_rl04_tv03.setText("1");
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        jy_mr_mztj_et = view.findViewById(R.id.jy_mr_mztj_et);
        // The trigger price for conditional mode is only truncated to two decimals. It may stay
        // empty, and the sell button checks for that case.
        jy_mr_mztj_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (text.contains(".")) {
                    int index = text.indexOf(".");
                    if ((index + 3) < text.length()) {
                        text = text.substring(0, index + 3);
                        jy_mr_mztj_et.setText(text);
                        jy_mr_mztj_et.setSelection(text.length());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Tapping the product label opens the product picker in onClick.
        jy_mr_rl01_t01.setOnClickListener(this);
        jy_mr_marbutton = view.findViewById(R.id.jy_mr_marbutton);
        jy_mr_marbutton.setOnClickListener(this);
        // This shared sell-or-buy layout is labelled for selling here.
        jy_mr_marbutton.setText("卖出");
        // Press-and-hold for price up. ACTION_DOWN posts priceUp at once, and priceUp re-posts
        // itself every 100 ms. Any other action, including the first move, removes it, so the
        // repeat stops when the finger lifts or moves.
        view.findViewById(R.id.jy_mr_rl02_tv02).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (jy_mr_rl02_tv04.getText() != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        handler.postDelayed(priceUp, 0);
                    } else {
                        handler.removeCallbacks(priceUp);
                    }
                }
                return true;
            }
        });
        // Press-and-hold for quantity up, using the same down-to-start, anything-else-to-stop
        // pattern with quantityUp.
        view.findViewById(R.id.jy_mr_rl04_tv01).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (jy_mr_rl04_tv03.getText() != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        handler.postDelayed(quantityUp, 0);
                    } else {
                        handler.removeCallbacks(quantityUp);
                    }
                }
                return true;
            }
        });
        // Press-and-hold for price down through priceDown, which stops lowering once the price
        // reaches 0 but keeps re-posting until released.
        view.findViewById(R.id.jy_mr_rl02_tv03).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (jy_mr_rl02_tv04.getText() != null) {
                    if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                        handler.postDelayed(priceDown, 0);
                    } else {
                        handler.removeCallbacks(priceDown);
                    }
                }
                return true;
            }
        });
        // Press-and-hold for quantity down through quantityDown, which never goes below 1.
        view.findViewById(R.id.jy_mr_rl04_tv02).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (jy_mr_rl04_tv03.getText() != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        handler.postDelayed(quantityDown, 0);
                    } else {
                        handler.removeCallbacks(quantityDown);
                    }
                }
                return true;
            }
        });
        // Tab position 0 loads orders with type 3 into `lvlist01`. Position 1 loads type 4 into
        // `lvlist02`. Both fill the same list view.
        tabLayout.addTab(tabLayout.newTab().setText("委托单"));
        tabLayout.addTab(tabLayout.newTab().setText("条件单"));
        tabLayout.setTabTextColors(getContext().getResources().getColor(R.color.black),
                getContext().getResources().getColor(R.color.gold));
        tabLayout.setSelectedTabIndicatorColor(getContext().getResources().getColor(R.color.gold));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    // DAN records which tab is selected (0 or 1) before the matching request is
                    // sent.
                    DAN = 0;
                    post();
                } else {
                    DAN = 1;
                    post2();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        jy_mr_rl02_t01 = view.findViewById(R.id.jy_mr_rl02_t01);
        // Choosing a mode first hides every mode-specific panel, then shows only the ones for that
        // position. This way no panel from the previous mode stays visible.
        jy_mr_rl02_t01.mPopView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                jy_mr_rl02_t01.mEditText.setText(jy_mr_rl02_t01.mPopView.getAdapter().getItem(position).toString());
                jy_mr_rl02_t01.mPopup.dismiss();
                jy_mr_rl01.setVisibility(View.INVISIBLE);
                jy_mr_rl03.setVisibility(View.INVISIBLE);
                jy_mr_rl01_kuaisu.setVisibility(View.INVISIBLE);
                jy_mr_rl01_kuaisu_tv03.setVisibility(View.INVISIBLE);
                jy_mr_manzhutiaojian.setVisibility(View.GONE);
                switch (position) {
                    case 0:
                        MR = 0;
                        jy_mr_rl01.setVisibility(View.VISIBLE);
                        jy_mr_rl03.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        MR = 1;
                        // Market mode shows the current last-price text as its fixed price. It is
                        // copied once here, not kept in sync with later quotes.
                        jy_mr_rl01_kuaisu_tv02.setText(jy_mr_rl01_t04.getText());
                        jy_mr_rl01_kuaisu.setVisibility(View.VISIBLE);
                        jy_mr_rl01_kuaisu_tv03.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        MR = 2;
                        jy_mr_rl01.setVisibility(View.VISIBLE);
                        jy_mr_rl03.setVisibility(View.VISIBLE);
                        jy_mr_manzhutiaojian.setVisibility(View.VISIBLE);
                        break;


                }
            }
        });
        // The mode field is disabled and unfocusable, so the mode changes only through the popup
        // list.
        jy_mr_rl02_t01.mEditText.setText("限价卖出");
        jy_mr_rl02_t01.mEditText.setFocusable(false);
        jy_mr_rl02_t01.mEditText.setEnabled(false);
        // Three modes whose positions 0, 1 and 2 are the MR values set in the item click handler
        // above.
        jy_mr_rl02_t01.setAdapter(new BaseAdapter() {
            private List<String> mList = new ArrayList<String>() {
                {
                    add("限价卖出");
                    add("市价快速卖出");
                    add("满足条件卖出");
                }

            };

            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Object getItem(int position) {
                return mList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_jyzh_lv, parent, false);
                TextView tv = view.findViewById(R.id.yyzh_rl01_text);
                tv.setText(mList.get(position));
                return view;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Recreated on every click with the same pattern as in intview.
        decimalFormat = new DecimalFormat("######0.00");
        switch (v.getId()) {
            case R.id.jy_mr_rl01_t01:
                // Product picker. The wheel is filled with `wheelItems` and starts on the current
                // product.
                View outerView = LayoutInflater.from(getContext()).inflate(R.layout.pop_wheel_view, null);
                WheelView wv = outerView.findViewById(R.id.wheel_view_wv);
                wv.setOffset(1);
                wv.setItems(wheelItems);
                wv.setSeletion(XUANZHE);
                // Seeding wheelChoice with the current index means confirming without scrolling
                // keeps the same product.
                wheelChoice = XUANZHE;
                wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        // wheelChoice stores selectedIndex minus one. It takes effect only when the
                        // dialog is confirmed.
                        wheelChoice = selectedIndex - 1;
                    }
                });
                // The confirm action sits on the negative button. It changes only
                // JiaoyiFragment.XUANZHE and sends a broadcast. This fragment's own XUANZHE
                // changes later, through Xzsp.
                new AlertDialog.Builder(getContext())
                        .setTitle("选择商品")
                        .setView(outerView)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                JiaoyiFragment.XUANZHE = wheelChoice;
                                Intent intent2 = new Intent("选择商品");
                                getActivity().sendBroadcast(intent2);

                            }
                        })
                        .show();
                break;
            case R.id.pp_cc_title01:
                // Quick-fill buttons set a third, a half or all of MAXNUM, using integer division.
                // MAXNUM 10 gives 3, 5 and 10.
                jy_mr_rl04_tv03.setText(MAXNUM / 3 + "");
                break;
            case R.id.pp_cc_title02:
                jy_mr_rl04_tv03.setText(MAXNUM / 2 + "");
                break;
            case R.id.pp_cc_title03:
                jy_mr_rl04_tv03.setText(MAXNUM + "");
                break;
            case R.id.jy_mr_marbutton:
                // No order before the product's first quote: the last-price label still reads "--".
                if (firstQuote) {
                    com.allenex.cn.view.Toast.show(getActivity(), "行情加载中，请稍后！", Toast.LENGTH_SHORT);
                    break;
                }
                // Each mode fills its own dialog. Modes 0 and 1 show margin and fee; mode 2 shows
                // the trigger instead.
                switch (MR) {
                    case 0:
                        MyDialog dialog = new MyDialog(getActivity(), R.style.MyDialog);
                        dialog.code02 = list.get(XUANZHE).getCode02();
                        dialog.show();
                        dialog.mydl_title.setText("[南]" + list.get(XUANZHE).getName() + list.get(XUANZHE).getCode02());
                        // Limit mode uses the price the user typed.
                        String mrjg = jy_mr_rl02_tv04.getText().toString();
                        String mrsl = jy_mr_rl04_tv03.getText().toString();
                        dialog.mydl_mrjg.setText(mrjg);
                        dialog.mydl_mrsl.setText(mrsl);
                        // Margin is price × quantity × bailmoney, rounded half up to two decimals.
                        // For example, 5.20 × 3 × 0.1 = 1.56.
                        BigDecimal bg = new BigDecimal(Double.parseDouble(mrjg) * Double.parseDouble(mrsl) * list02.get(XUANZHE).getBailmoney());
                        double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        dialog.mydl_ykbzj.setText(f1 + "");
                        dialog.mydl_queding.setText("确定卖出");
                        dialog.mydl_mrjg01.setText("卖出价格");
                        dialog.mydl_mrsl01.setText("卖出数量");
                        //成交手续费
                        BigDecimal bg2 = new BigDecimal(list02.get(XUANZHE).getTmpmoney() * 100.000);
                        dialog.mydl_cjsxf.setText(bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");
                        // MRMC is a static code on MyDialog. This screen sets 21 for limit sells
                        // and 22 for market sells.
                        MyDialog.MRMC = 21;
                        break;
                    case 1:
                        MyDialog dialog2 = new MyDialog(getActivity(), R.style.MyDialog);
                        dialog2.code02 = list.get(XUANZHE).getCode02();
                        dialog2.show();
                        dialog2.mydl_title.setText("[南]" + list.get(XUANZHE).getName() + list.get(XUANZHE).getCode02());
                        dialog2.mydl_tixing.setVisibility(View.VISIBLE);
                        // Market mode uses the last-price label, not the price field, as the order
                        // price.
                        String mrjg2 = jy_mr_rl01_t04.getText().toString();
                        String mrsl2 = jy_mr_rl04_tv03.getText().toString();
                        dialog2.mydl_mrjg.setText(mrjg2);
                        dialog2.mydl_mrsl.setText(mrsl2);
                        dialog2.mydl_queding.setText("确定卖出");
                        dialog2.mydl_mrjg01.setText("卖出价格");
                        dialog2.mydl_mrsl01.setText("卖出数量");
                        BigDecimal bg21 = new BigDecimal(Double.parseDouble(mrjg2) * Double.parseDouble(mrsl2) * list02.get(XUANZHE).getBailmoney());
                        double f12 = bg21.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        dialog2.mydl_ykbzj.setText(f12 + "");
                        //成交手续费
                        BigDecimal bg22 = new BigDecimal(list02.get(XUANZHE).getTmpmoney() * 100.000);
                        dialog2.mydl_cjsxf.setText(bg22.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");
                        MyDialog.MRMC = 22;
                        break;
                    case 2:
                        // Conditional mode opens its dialog only when a trigger price was entered.
                        // Otherwise it shows a toast and opens no dialog.
                        if (jy_mr_mztj_et.getText().length() > 0) {
                            MyDialog2 dialog3 = new MyDialog2(getActivity(), R.style.MyDialog);
                            dialog3.code02 = list.get(XUANZHE).getCode02();
                            dialog3.show();
                            dialog3.mydl2_title.setText("[南]" + list.get(XUANZHE).getName() + list.get(XUANZHE).getCode02());
                            // A checked box gives condition "A" with a ≥ trigger. An unchecked box
                            // gives "B" with a ≤ trigger. The trigger text is passed unchanged as
                            // touchPrice.
                            if (jy_mr_mztj_cb.isChecked()) {
                                dialog3.mydl2_mztj.setText("当市价≥" + jy_mr_mztj_et.getText() + "时下单");
                                dialog3.condition = "A";
                            } else {
                                dialog3.mydl2_mztj.setText("当市价≤" + jy_mr_mztj_et.getText() + "时下单");
                                dialog3.condition = "B";
                            }
                            dialog3.touchPrice = jy_mr_mztj_et.getText().toString();
                            dialog3.mydl2_queding.setText("确定卖出");
                            dialog3.mydl_mrjg01.setText("卖出价格");
                            dialog3.mydl_mrsl01.setText("卖出数量");
                            // Like market mode, the conditional dialog takes its price from the
                            // last-price label.
                            String mrjg3 = jy_mr_rl01_t04.getText().toString();
                            String mrsl3 = jy_mr_rl04_tv03.getText().toString();
                            dialog3.mydl2_mrjg.setText(mrjg3);
                            dialog3.mydl2_mrsl.setText(mrsl3);
                            MyDialog2.MRMC = 21;
                        } else {
                            com.allenex.cn.view.Toast.show(getActivity(), "满足条件输入框不能为空！", Toast.LENGTH_SHORT);
                        }
                        break;

                }
                break;
        }
    }

    /**
     * Requests the product list, but the reply body is not used. The message carries
     * MyApplication.jsonlist, so case 1 parses the cached list again.
     */
    private void get() {
        String url = MyConfig.getUrl + "csrpme/list";
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String msg) {
                Message message = new Message();
                message.what = 1;
                message.obj = MyApplication.jsonlist;
                handler.sendMessage(message);
            }
        });
    }


    /**
     * Handler on the thread that created the fragment. Every network callback reaches the views
     * through it, and `what` picks the branch. Case 1 is the product list, 2 a quote, 3 minute
     * data, and 100 and 101 the two order lists.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        L.e(msg.obj.toString());
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        // Parsing goes ahead only when the reply's code is nonzero; a zero code
                        // leaves the lists as they are.
                        if (jo.getInt("code") != 0) {
                            JSONArray array = new JSONArray(jo.getString("result"));
                            // Both lists are cleared together and refilled element by element,
                            // keeping them aligned by index. An element whose parsing throws
                            // JSONException is skipped.
                            list.clear();
                            list02.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject j = null;
                                try {
                                    j = array.getJSONObject(i);
                                    ZixuanBean bean = new ZixuanBean();
                                    bean.set(j);
                                    list.add(bean);
                                    ZixuanBean02 bean2 = new ZixuanBean02();
                                    bean2.set(j);
                                    list02.add(bean2);
                                    L.e(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + j.getDouble("bailmoney"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            wheelItems.clear();
                            // Labels are rebuilt from `list` in order, and the product label uses
                            // the current XUANZHE, only when the reply had at least one element.
                            if (array.length() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    wheelItems.add("[南]" + list.get(i).getName() + list.get(i).getCode02());
                                }
                                jy_mr_rl01_t01.setText("[南]" + list.get(XUANZHE).getName() + list.get(XUANZHE).getCode02());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                    }
                    break;
                case 2:
                    // A quote asked for before a product switch belongs to the previous product.
                    if (!list.get(XUANZHE).getCode().equals(msg.getData().getString("code"))) {
                        break;
                    }
                    try {
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        if (jo.getInt("code") != 0) {
                            try {
                                // The quote result is an object that is merged into the selected
                                // bean. A null ud afterwards means no usable quote, so only the
                                // reply's status text is shown as a toast.
                                JSONObject j = new JSONObject(jo.getString("result"));
                                list.get(XUANZHE).set(j);
                                if (list.get(XUANZHE).getUd() == null) {
                                    Toast.makeText(getContext(), j.getString("status"), Toast.LENGTH_SHORT).show();
                                } else {
                                    jy_mr_rl01_t04.setText(list.get(XUANZHE).getLast() + "");

                                    // The sign of the rounded percent picks the style. Below zero,
                                    // for example upRate -0.0123 giving -1.23, the text has no
                                    // plus sign and is green. Zero or above gets a "+" prefix and
                                    // is red.
                                    BigDecimal bg = new BigDecimal(list.get(XUANZHE).getUd());
                                    double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    BigDecimal bg2 = new BigDecimal(list.get(XUANZHE).getUpRate() * 100.00);
                                    if (bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() < 0) {
                                        jy_mr_rl01_t02.setText(bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                                        jy_mr_rl01_t03.setText(f1 + "");
                                        jy_mr_rl01_t02.setTextColor(getActivity().getResources().getColor(R.color.green));
                                        jy_mr_rl01_t03.setTextColor(getActivity().getResources().getColor(R.color.green));
                                        jy_mr_rl01_t04.setTextColor(getActivity().getResources().getColor(R.color.green));
                                    } else {
                                        jy_mr_rl01_t02.setText("+" + bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                                        jy_mr_rl01_t03.setText("+" + f1);
                                        jy_mr_rl01_t02.setTextColor(getActivity().getResources().getColor(R.color.red));
                                        jy_mr_rl01_t03.setTextColor(getActivity().getResources().getColor(R.color.red));
                                        jy_mr_rl01_t04.setTextColor(getActivity().getResources().getColor(R.color.red));
                                    }
                                    jy_mr_m5_tv01.setText(list.get(XUANZHE).getBid5() + "");
                                    jy_mr_m4_tv01.setText(list.get(XUANZHE).getBid4() + "");
                                    jy_mr_m3_tv01.setText(list.get(XUANZHE).getBid3() + "");
                                    jy_mr_m2_tv01.setText(list.get(XUANZHE).getBid2() + "");
                                    jy_mr_m1_tv01.setText(list.get(XUANZHE).getBid1() + "");
                                    // Sizes are shown as whole numbers by truncating with
                                    // intValue.
                                    jy_mr_m5_tv02.setText(list.get(XUANZHE).getBidsize5().intValue() + "");
                                    jy_mr_m4_tv02.setText(list.get(XUANZHE).getBidsize4().intValue() + "");
                                    jy_mr_m3_tv02.setText(list.get(XUANZHE).getBidsize3().intValue() + "");
                                    jy_mr_m2_tv02.setText(list.get(XUANZHE).getBidsize2().intValue() + "");
                                    jy_mr_m1_tv02.setText(list.get(XUANZHE).getBidsize1().intValue() + "");
                                    jy_mr_mm5_tv01.setText(list.get(XUANZHE).getAsk5() + "");
                                    jy_mr_mm4_tv01.setText(list.get(XUANZHE).getAsk4() + "");
                                    jy_mr_mm3_tv01.setText(list.get(XUANZHE).getAsk3() + "");
                                    jy_mr_mm2_tv01.setText(list.get(XUANZHE).getAsk2() + "");
                                    jy_mr_mm1_tv01.setText(list.get(XUANZHE).getAsk1() + "");
                                    jy_mr_mm5_tv02.setText(list.get(XUANZHE).getAsksize5().intValue() + "");
                                    jy_mr_mm4_tv02.setText(list.get(XUANZHE).getAsksize4().intValue() + "");
                                    jy_mr_mm3_tv02.setText(list.get(XUANZHE).getAsksize3().intValue() + "");
                                    jy_mr_mm2_tv02.setText(list.get(XUANZHE).getAsksize2().intValue() + "");
                                    jy_mr_mm1_tv02.setText(list.get(XUANZHE).getAsksize1().intValue() + "");

                                    // firstQuote is true only for the first quote after a product is
                                    // chosen or a refresh ends. That quote fetches the minute
                                    // chart and fills the default price and quantity once, so
                                    // later 3-second polls do not overwrite what the user typed.
                                    if (firstQuote) {
                                        get(list.get(XUANZHE).getCode());
                                        // MAXNUM is KYZJ × 10 / last price, truncated. For
                                        // example, 5000 × 10 / 250 = 200. A last price of 0 makes
                                        // the double division infinite, and the int cast then
                                        // turns it into Integer.MAX_VALUE.
                                        MAXNUM = (int) (Jiaoyi_chicangFragment.KYZJ * 10 / (list.get(XUANZHE).getLast()));
                                        jy_mr_rl06_tv02.setText(MAXNUM + "手");
                                        // The allowed range is preClose × 0.93 to preClose × 1.07,
                                        // each rounded to two decimals. A preClose of 100 shows
                                        // "93.0~107.0".
                                        jy_mr_rl03_tv02.setText((new BigDecimal(list.get(XUANZHE).getPreClose() * 0.93).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) + "~" + (new BigDecimal(list.get(XUANZHE).getPreClose() * 1.07).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
                                        jy_mr_rl02_tv04.setText(list.get(XUANZHE).getLast() + "");
                                        // This goes through the quantity watcher, so a MAXNUM
                                        // longer than 4 characters ends up as "1".
                                        jy_mr_rl04_tv03.setText(MAXNUM + "");
                                        firstQuote = false;
                                    }
                                    // Runs on every quote. It refills price and quantity when the
                                    // price reads exactly "0.00", or when the quantity reads "0"
                                    // while MAXNUM is positive.
                                    if (jy_mr_rl02_tv04.getText().toString().equals("0.00") || (jy_mr_rl04_tv03.getText().toString().equals("0") && MAXNUM > 0)) {
                                        jy_mr_rl02_tv04.setText(list.get(XUANZHE).getLast() + "");
                                        jy_mr_rl04_tv03.setText(MAXNUM + "");
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    // Minute data for a product that is no longer selected is dropped, as for
                    // quotes.
                    if (!list.get(XUANZHE).getCode().equals(msg.getData().getString("code"))) {
                        break;
                    }
                    try {
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        if (jo.getInt("code") != 0) {
                            JSONArray jsonArray = new JSONArray(jo.getString("result"));
                            JSONArray points = new JSONArray();
                            // The day is split into three 7-hour sessions of 421 points each (7 ×
                            // 60 + 1). Fewer than 421 points plots all of them as 09:00 to 16:00.
                            // Up to 841 points plots from index 421 as 16:00 to 23:00. Up to 1261
                            // plots from index 842 as 23:00 to 06:00.
                            if (jsonArray.length() < 421) {
                                chart.stringSparseArray = chart.setXLabels("09:00", "16:00");
                                points = jsonArray;
                            } else if (jsonArray.length() < 842) {
                                chart.stringSparseArray = chart.setXLabels("16:00", "23:00");
                                for (int i = 421; i < jsonArray.length(); i++) {
                                    points.put(jsonArray.get(i));
                                }
                            } else if (jsonArray.length() < 1262) {
                                chart.stringSparseArray = chart.setXLabels("23:00", "06:00");
                                for (int i = 842; i < jsonArray.length(); i++) {
                                    points.put(jsonArray.get(i));
                                }
                            }
                            mData = new DataParse();
                            // Minute points are parsed against the selected product's previous
                            // close and then handed to the chart.
                            mData.parseMinutes2(points, list.get(XUANZHE).getPreClose(), 0);
                            chart.setData(mData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                    }
                    break;
                case 100:
                    try {
                        // The loading dialog is dismissed before the reply is parsed, so it
                        // closes whether the reply reports success or an error.
                        dialong.dismiss();
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        // A status of 0 means the msg field is text to show. Otherwise msg holds a
                        // JSON array string of orders.
                        if (jo.getInt("status")==0){
                            Toast.makeText(getActivity(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
                        }else {
                            JSONArray array = new JSONArray(jo.getString("msg"));
                            // An empty array shows the empty-state view and hides the list.
                            if (array.length() == 0) {
                                yj_mr_dd.setVisibility(View.VISIBLE);
                                jj_mr_lv.setVisibility(View.GONE);
                            } else {
                                yj_mr_dd.setVisibility(View.GONE);
                                lvlist01.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject j = array.getJSONObject(i);
                                    DdBean bean = new DdBean();
                                    bean.set(j);
                                    lvlist01.add(bean);
                                }
                                jj_mr_lv.setVisibility(View.VISIBLE);
                                // The adapter is set again on each load, so this tab's rows
                                // replace whatever the other tab last showed in the shared list
                                // view.
                                jj_mr_lv.setAdapter(adapter);
                                jj_mr_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    }
                                });
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                    }

                    break;
                case 101:
                    try {
                        // Same flow as case 100, but for the second tab, with TjdBean rows,
                        // `lvlist02` and `adapter02`.
                        dialong.dismiss();
                        JSONObject jo = new JSONObject(msg.obj.toString());
                        if (jo.getInt("status")==0){
                            Toast.makeText(getActivity(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
                        }else {
                            JSONArray array = new JSONArray(jo.getString("msg"));
                            if (array.length() == 0) {
                                yj_mr_dd.setVisibility(View.VISIBLE);
                                jj_mr_lv.setVisibility(View.GONE);
                            } else {
                                yj_mr_dd.setVisibility(View.GONE);
                                lvlist02.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject j = array.getJSONObject(i);
                                    TjdBean bean = new TjdBean();
                                    bean.set(j);
                                    lvlist02.add(bean);
                                }
                                jj_mr_lv.setVisibility(View.VISIBLE);
                                jj_mr_lv.setAdapter(adapter02);
                                jj_mr_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    }
                                });
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                    }

                    break;


            }
            super.handleMessage(msg);
        }
    };

    /**
     * Requests a quote. The product code goes into the message data so that handler case 2 can
     * drop replies for a product that is no longer selected.
     */
    private void get2(final String code) {
        String url = MyConfig.getUrl + "real?market=CSRPME&code=" + code;
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String msg) {
                Message message = new Message();
                message.what = 2;
                message.obj = msg;
                message.getData().putString("code", code);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Requests minute data as a what-3 message. It carries the code so that stale replies are
     * dropped in the same way.
     */
    private void get(final String code) {
        String url = MyConfig.getUrl + "kline?market=CSRPME&code=" + code;
        NetUtil.sendGet(url, new NetResult() {
            @Override
            public void result(String msg) {
                Message message = new Message();
                message.what = 3;
                message.obj = msg;
                message.getData().putString("code", code);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Loads the first tab's orders with type=3 and the stored token as form parameters. Any
     * exception from showing the dialog is ignored, so the request is still sent.
     */
    public void post() {
        String url = MyConfig.url + "user/accountOrder";
        String param = "token=" + MyApplication.token + "&type=3";
        try {
            dialong.show();
        }catch (Exception e){}
        NetUtil.sendPost(url, param, new NetResult() {
            @Override
            public void result(String msg) {
                Message message = new Message();
                message.what = 100;
                message.obj = msg;
                handler.sendMessage(message);
            }
        }, MyApplication.getContext());
    }

    /**
     * Loads the second tab's orders with type=4. The reply arrives as a what-101 message.
     */
    public void post2() {
        String url = MyConfig.url + "user/accountOrder";
        String param = "token=" + MyApplication.token + "&type=4";
        try {
            dialong.show();
        }catch (Exception e){}
        NetUtil.sendPost(url, param, new NetResult() {
            @Override
            public void result(String msg) {
                Message message = new Message();
                message.what = 101;
                message.obj = msg;
                handler.sendMessage(message);
            }
        }, MyApplication.getContext());
    }

    /**
     * Removing the poll before posting keeps a single polling loop even when start() is called
     * twice.
     */
    public void start() {
        handler.removeCallbacks(quotePoll);
        handler.postDelayed(quotePoll, 0);
    }

    /**
     * Removes only the quote poll. A press-and-hold runnable is stopped by its own touch listener.
     */
    public void stop() {
        handler.removeCallbacks(quotePoll);
    }

    /**
     * Adds 0.01 to the price field and formats to two decimals, so "12.34" becomes "12.35". The
     * watcher sees each result, so a step to "10000.00" (8 characters) is replaced by the market
     * price.
     */
    Runnable priceUp = new Runnable() {
        @Override
        public void run() {
            jy_mr_rl02_tv04.setText("" + decimalFormat.format(Double.valueOf(jy_mr_rl02_tv04.getText().toString()) + 0.01));
            handler.postDelayed(this, 100);
        }
    };

    /**
     * Adds 1 to the quantity every 100 ms while held. A step from 9999 to 10000 gives 5
     * characters, which the watcher resets to "1".
     */
    Runnable quantityUp = new Runnable() {
        @Override
        public void run() {
            jy_mr_rl04_tv03.setText("" + (Integer.parseInt(jy_mr_rl04_tv03.getText().toString()) + 1));
            handler.postDelayed(this, 100);
        }
    };
    Runnable priceDown = new Runnable() {
        @Override
        public void run() {
            // At 0 or below, the price is left alone, but the runnable keeps re-posting until the
            // button is released.
            if (Double.parseDouble(jy_mr_rl02_tv04.getText().toString()) <= 0) {
            } else {
                jy_mr_rl02_tv04.setText("" + decimalFormat.format(Double.valueOf(jy_mr_rl02_tv04.getText().toString()) - 0.01));
            }
            handler.postDelayed(this, 100);
        }
    };
    Runnable quantityDown = new Runnable() {
        @Override
        public void run() {
            // Lowers only while above 1, so holding the button stops at 1. This matches the
            // watcher's reset value.
            if (Integer.parseInt(jy_mr_rl04_tv03.getText().toString()) > 1) {
                jy_mr_rl04_tv03.setText("" + (Integer.parseInt(jy_mr_rl04_tv03.getText().toString()) - 1));
            }
            handler.postDelayed(this, 100);
        }
    };

    /**
     * Selected order tab: 0 for the type-3 list, 1 for the type-4 list.
     */
    public int DAN = 0;
    /**
     * Static, so all instances of this fragment share one value. It is recomputed on each first
     * quote, and the quick-fill buttons divide it.
     */
    private static int MAXNUM = 0;
    private int count = 0;
    /**
     * Poll loop: refreshes the product label and requests a quote, then re-posts itself every 3000
     * ms. It keeps re-posting even while `list` is empty, until stop() removes it.
     */
    Runnable quotePoll = new Runnable() {

        @Override
        public void run() {
            if (list.size() > 0) {
                jy_mr_rl01_t01.setText("[南]" + list.get(XUANZHE).getName() + list.get(XUANZHE).getCode02());
                get2(list.get(XUANZHE).getCode());
            }
            handler.postDelayed(this, 3000);
        }
    };
    /**
     * Read by priceUp and priceDown, and assigned in intview and onClick.
     */
    DecimalFormat decimalFormat;

    /**
     * Pull-down-only refresh for the scroll view. A refresh stamps the current date and time as
     * the last-updated label and starts GetDataTask.
     */
    private void setXiala() {
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        ILoadingLayout startLabels = mPullRefreshScrollView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");
        startLabels.setRefreshingLabel("正在玩命加载中...");
        startLabels.setReleaseLabel("放开以刷新");
        mPullRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        String label = DateUtils.formatDateTime(
                                getActivity(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_ABBREV_ALL
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_SHOW_TIME);
                        // Update the LastUpdatedLabel
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        new GetDataTask().execute();
                    }
                });
    }

    /**
     * Switches to product i. Polling stops first so no quote for the old index lands during the
     * switch. The display is then cleared and polling restarts with firstQuote set, so the first
     * new quote fills the defaults again.
     */
    public void Xzsp(int i) {
        stop();
        firstQuote = true;
        XUANZHE = i;
        // Reads the label from the new index i directly. The index was stored above, so later
        // quote replies compare against this product's code.
        jy_mr_rl01_t01.setText("[南]" + list.get(i).getName() + list.get(i).getCode02());
        inset();
        start();

    }

    /**
     * Clears the quote area to placeholders. The "--" last price stays until a quote for the new
     * product replaces it, and firstQuote keeps the sell button blocked until then.
     */
    private void inset() {
        jy_mr_rl01_t04.setText("--");
        jy_mr_rl01_t02.setText("+--%");
        jy_mr_rl01_t03.setText("+--");
        // Placeholder colors: red for the change fields and green for the last price, until
        // handler case 2 recolors all three from the sign of the change.
        jy_mr_rl01_t02.setTextColor(getActivity().getResources().getColor(R.color.red));
        jy_mr_rl01_t03.setTextColor(getActivity().getResources().getColor(R.color.red));
        jy_mr_rl01_t04.setTextColor(getActivity().getResources().getColor(R.color.green));
        jy_mr_m5_tv01.setText("--");
        jy_mr_m4_tv01.setText("--");
        jy_mr_m3_tv01.setText("--");
        jy_mr_m2_tv01.setText("--");
        jy_mr_m1_tv01.setText("--");
        jy_mr_m5_tv02.setText("--");
        jy_mr_m4_tv02.setText("--");
        jy_mr_m3_tv02.setText("--");
        jy_mr_m2_tv02.setText("--");
        jy_mr_m1_tv02.setText("--");
        jy_mr_mm5_tv01.setText("--");
        jy_mr_mm4_tv01.setText("--");
        jy_mr_mm3_tv01.setText("--");
        jy_mr_mm2_tv01.setText("--");
        jy_mr_mm1_tv01.setText("--");
        jy_mr_mm5_tv02.setText("--");
        jy_mr_mm4_tv02.setText("--");
        jy_mr_mm3_tv02.setText("--");
        jy_mr_mm2_tv02.setText("--");
        jy_mr_mm1_tv02.setText("--");
        jy_mr_rl06_tv02.setText("--手");
        jy_mr_rl03_tv02.setText("--~--");
    }

    /**
     * Simulated refresh: doInBackground only sleeps 3 seconds off the main thread and returns
     * null. onPostExecute then reloads the selected product on the main thread.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
                // Ignore
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // Reset before Xzsp so that the next quote fills the defaults and the minute chart
            // again.
            firstQuote = true;
            jy_mr_rl02_tv04.setText(list.get(XUANZHE).getLast() + "");
            // Switches to the index kept in JiaoyiFragment.XUANZHE. That is where the picker's
            // confirm button writes, so a refresh applies any choice confirmed earlier.
            Xzsp(JiaoyiFragment.XUANZHE);
            // Call onRefreshComplete when the list has been refreshed.
            mPullRefreshScrollView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
