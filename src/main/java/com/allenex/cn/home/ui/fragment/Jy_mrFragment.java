/*
 * Runs a buy-order screen: it shows the selected product's live quote, five-level order book and
 * intraday chart, lets the user set price, quantity and order mode, and lists the account's
 * pending or conditional orders. Every network callback wraps its reply in a Message for one
 * Handler, which parses the JSON by message code (1 product list, 2 quote, 3 chart points, 100 and
 * 101 order lists) and updates the views. The shared state is the product lists list and list02,
 * filled together from the same JSON entries, the selected index XUANZHE and the firstQuote flag.
 * quotePoll asks for a quote every three seconds between start() and stop(). Xzsp switches product
 * by stopping the poll, resetting the display and restarting it, and the first quote after that
 * fills in the form and requests the chart.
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
 * 买入
 */
public class Jy_mrFragment extends Fragment implements View.OnClickListener {

	private View view;
	private MyLineChart lineChart;
	private JiazaiDialong dialong;
	private MyListview jj_mr_lv;
	private TabLayout tabLayout;
	private TextView jy_mr_rl06_tv01;
	private TextView jy_mr_rl06_tv02;
	private TextView yj_mr_dd;// 没有单
	/**
	 * The pattern ######0.00 always prints two decimals, so 12.3 becomes "12.30". The price
	 * runnables format through it.
	 */
	DecimalFormat decimalFormat;

	private EditText jy_mr_rl02_tv04;// 委托价格
	private PullToRefreshScrollView mPullRefreshScrollView;
	private ScrollView mScrollView;
	/**
	 * Products from message 1, one ZixuanBean per JSON entry. Quote replies are merged into the
	 * entry at XUANZHE in place.
	 */
	private List<ZixuanBean> list = new ArrayList<>();
	private TextView jy_mr_rl01_t01;
	private TextView jy_mr_rl01_t04;// 当前价格
	private TextView jy_mr_rl01_t03;// 涨跌
	private TextView jy_mr_rl01_t02;// 涨跌幅
	private TextView jy_mr_m5_tv01;
	private TextView jy_mr_m4_tv01;
	private TextView jy_mr_m3_tv01;
	private TextView jy_mr_m2_tv01;
	private TextView jy_mr_m1_tv01;
	private TextView jy_mr_m5_tv02;
	private TextView jy_mr_m4_tv02;
	private TextView jy_mr_m3_tv02;
	private TextView jy_mr_m2_tv02;
	private TextView jy_mr_m1_tv02;

	private TextView jy_mr_mm5_tv01;
	private TextView jy_mr_mm4_tv01;
	private TextView jy_mr_mm3_tv01;
	private TextView jy_mr_mm2_tv01;
	private TextView jy_mr_mm1_tv01;

	private TextView jy_mr_mm5_tv02;
	private TextView jy_mr_mm4_tv02;
	private TextView jy_mr_mm3_tv02;
	private TextView jy_mr_mm2_tv02;
	private TextView jy_mr_mm1_tv02;

	private RadioButton pp_cc_title01;
	private RadioButton pp_cc_title02;
	private RadioButton pp_cc_title03;
	private RelativeLayout jy_mr_rl01;
	private RelativeLayout jy_mr_rl03;// 价格范围
	private TextView jy_mr_rl03_tv02;

	private TextView jy_mr_rl01_kuaisu_tv02;
	private RelativeLayout jy_mr_rl01_kuaisu;
	private TextView jy_mr_rl01_kuaisu_tv03;
	private LinearLayout jy_mr_manzhutiaojian;
	private CheckBox jy_mr_mztj_cb;
	private EditText jy_mr_mztj_et;


	/**
	 * Dropdown holding the three order modes. Picking an entry sets MR and swaps the visible form
	 * rows.
	 */
	private DropEditText jy_mr_rl02_t01;
	private EditText jy_mr_rl04_tv03;// 买入数量
	private Double bzj;// 保证金
	private Double sxf;// 手续费
	private linechart02 chart;
	private DataParse mData;
	/**
	 * Index of the shown product in both list and list02. It starts at 5 and is changed by Xzsp.
	 */
	private int XUANZHE = 5;
	/**
	 * Order mode from the dropdown. 0 uses the typed price, 1 uses the current last price and 2
	 * places a conditional order. onClick branches on it.
	 */
	private int MR = 0;
	private int MZTJ = 1;
	/**
	 * True until the first quote for the current product has been shown. While it is true the buy
	 * button refuses, and the next quote fills in price, quantity, price range and the chart. Xzsp
	 * and the pull-to-refresh task set it back to true.
	 */
	private boolean firstQuote = true;

	/**
	 * Wheel labels, one per product in list order, rebuilt by message 1, so wheel index i maps to
	 * list index i.
	 */
	private List wheelItems = new ArrayList();
	/**
	 * Product index picked in the wheel dialog. It is copied into JiaoyiFragment.XUANZHE only when
	 * the dialog is confirmed.
	 */
	private int wheelChoice = 0;
	/**
	 * Rows for pending orders, filled by message 100. This list is passed to adapter's
	 * constructor.
	 */
	private List<DdBean> lvlist01 = new ArrayList<>();
	private List<TjdBean> lvlist02 = new ArrayList<>();
	private Adapter_jy_mr_lv adapter;
	private Adapter_jy_mr_tj_lv adapter02;
	/**
	 * Handles every reply on the thread that created the fragment, so all view updates here happen
	 * on that thread. Most branches swallow JSON and null-pointer errors and leave the views as
	 * they were.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// 获取数据
			case 1:
				try {
					L.e(msg.obj.toString());
					JSONObject jo = new JSONObject(msg.obj.toString());
					// Here a non-zero code marks success. Both product lists are cleared and then
					// refilled with one bean of each type per entry. An entry that fails to parse
					// is skipped.
					if (jo.getInt("code") != 0) {
						JSONArray array = new JSONArray(jo.getString("result"));
						list.clear();
						list02.clear();
						for (int i = 0; i < array.length(); i++) {
							try {
								JSONObject j = array.getJSONObject(i);
								ZixuanBean bean = new ZixuanBean();
								bean.set(j);
								list.add(bean);
								ZixuanBean02 bean2 = new ZixuanBean02();
								bean2.set(j);
								list02.add(bean2);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// Each wheel label is the fixed prefix plus the product's name and
						// secondary code, in list order.
						wheelItems.clear();
						if (array.length() > 0) {
							for (int i = 0; i < list.size(); i++) {
								wheelItems.add("[南]" + list.get(i).getName() + list.get(i).getCode02());
							}
							// Needs XUANZHE to be inside the new list. With the starting index of
							// 5, that means six or more products.
							jy_mr_rl01_t01.setText("[南]" + list.get(XUANZHE).getName() + list.get(XUANZHE).getCode02());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {

				}
				break;
			// 获取实时数据
			case 2:
				// A quote asked for before a product switch belongs to the previous product.
				if (!list.get(XUANZHE).getCode().equals(msg.getData().getString("code"))) {
					break;
				}
				try {
					JSONObject jo = new JSONObject(msg.obj.toString());
					// This is the opposite of message 1: a code of 0 is an error whose result text
					// is toasted. Any other code carries the quote object.
					if (jo.getInt("code") == 0) {
						Toast.makeText(getContext(), jo.getString("result"), Toast.LENGTH_SHORT).show();
					} else {
						try {
							JSONObject j = new JSONObject(jo.getString("result"));
							// Merges the quote into the selected product bean, so later reads of
							// getLast and of the order book see the new values.
							list.get(XUANZHE).set(j);
							// A quote without a change value leaves every label untouched.
							if (list.get(XUANZHE).getUd() != null) {
								jy_mr_rl01_t04.setText(list.get(XUANZHE).getLast() + "");
								// Change and rate are rounded half-up to two places and printed
								// through doubleValue, so trailing zeros drop. An up rate of 0.012
								// becomes 1.2 and shows as "+1.2%".
								BigDecimal bg = new BigDecimal(list.get(XUANZHE).getUd());
								double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
								BigDecimal bg2 = new BigDecimal((list.get(XUANZHE).getUpRate()) * 100);
								// The colour follows the rounded rate, not the change. Below zero
								// is green and keeps the number's own minus sign. Zero or above is
								// red with a "+" added, so a rate that rounds to 0.00 lands in the
								// red branch.
								if (bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() < 0) {
									jy_mr_rl01_t02.setText(bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
									jy_mr_rl01_t03.setText(+f1 + "");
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

								// Bid and ask levels run from 5 down to 1. Sizes are truncated to
								// whole numbers by intValue, so 12.8 shows as 12.
								jy_mr_m5_tv01.setText(list.get(XUANZHE).getBid5() + "");
								jy_mr_m4_tv01.setText(list.get(XUANZHE).getBid4() + "");
								jy_mr_m3_tv01.setText(list.get(XUANZHE).getBid3() + "");
								jy_mr_m2_tv01.setText(list.get(XUANZHE).getBid2() + "");
								jy_mr_m1_tv01.setText(list.get(XUANZHE).getBid1() + "");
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
								// Only the first quote after a product change requests the chart
								// and fills in the form.
								if (firstQuote) {

									get(list.get(XUANZHE).getCode());

									// Maximum lots is KYZJ times 10 divided by the last price,
									// truncated. KYZJ 5000 at a last price of 250 gives 50000 /
									// 250 = 200.
									MAXNUM = (int) (Jiaoyi_chicangFragment.KYZJ * 10 / list.get(XUANZHE).getLast());
									jy_mr_rl06_tv02.setText(MAXNUM + "手");
									// The allowed price range is 93% to 107% of the previous
									// close, each rounded to two places. A close of 100 shows
									// "93.0~107.0".
									jy_mr_rl03_tv02.setText(new BigDecimal(list.get(XUANZHE).getPreClose() * 0.93).setScale(2,
											BigDecimal.ROUND_HALF_UP).doubleValue()
											+ "~" + new BigDecimal(list.get(XUANZHE)
													.getPreClose() * 1.07).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
									jy_mr_rl02_tv04.setText(list.get(XUANZHE).getLast() + "");
									// Writing MAXNUM here goes through the quantity watcher, which
									// replaces any text longer than four characters with "1".
									jy_mr_rl04_tv03.setText(MAXNUM + "");
									firstQuote = false;
								}
								// Runs on every quote. A price of "0.00", or a quantity of "0"
								// while MAXNUM is positive, is reset to the last price and MAXNUM.
								// For example, choosing a third when MAXNUM is 2 writes "0", and
								// the next quote brings back "2".
								if (jy_mr_rl02_tv04.getText().toString().equals("0.00")
										|| (jy_mr_rl04_tv03.getText().toString().equals("0") && MAXNUM > 0)) {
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
				// As with quotes, chart points for a product that is no longer selected are
				// dropped.
				if (!list.get(XUANZHE).getCode().equals(msg.getData().getString("code"))) {
					break;
				}
				try {
					JSONObject jo = new JSONObject(msg.obj.toString());
					// A non-zero code is success, as for the product list.
					if (jo.getInt("code") != 0) {
						JSONArray jsonArray = new JSONArray(jo.getString("result"));
						JSONArray points = new JSONArray();
						// The array length picks the trading session and which points to draw.
						// Under 421 points, all of them are drawn on a 09:00-16:00 axis. Under
						// 842, points from index 421 are drawn on 16:00-23:00, and under 1262,
						// points from index 842 on 23:00-06:00. For example, 600 points give
						// indices 421 to 599, which is 179 points. At 1262 or more no branch runs:
						// points stays empty and the axis keeps its previous labels.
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
						// A fresh DataParse is built for each reply, parsed against the selected
						// product's previous close, and handed to the chart.
						mData = new DataParse();
						mData.parseMinutes2(points, list.get(XUANZHE).getPreClose(),0);
						chart.setData(mData);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {

				}
				break;

			case 100:// 订单
				try {
					// The loading dialog shown by post is dismissed before parsing, so it closes
					// even when the reply is an error.
					dialong.dismiss();
					JSONObject jo = new JSONObject(msg.obj.toString());
					L.e(msg.obj.toString());
					// Status 0 is an error whose msg text is toasted. Otherwise msg holds the
					// order array as a string.
					if (jo.getInt("status") == 0) {
						Toast.makeText(getActivity(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
					} else {
						JSONArray array = new JSONArray(jo.getString("msg"));
						// An empty array hides the list and shows the empty-orders label instead.
						if (array.length() == 0) {
							jj_mr_lv.setVisibility(View.GONE);
							yj_mr_dd.setVisibility(View.VISIBLE);
						} else {
							yj_mr_dd.setVisibility(View.GONE);
							// The rows are cleared only when new ones arrive, then refilled, and
							// the list is rebound to adapter. Tapping an item does nothing.
							lvlist01.clear();
							for (int i = 0; i < array.length(); i++) {
								JSONObject j = array.getJSONObject(i);
								DdBean bean = new DdBean();
								bean.set(j);
								lvlist01.add(bean);
							}
							jj_mr_lv.setVisibility(View.VISIBLE);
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
			// 获取条件单
			case 101:
				try {
					dialong.dismiss();
					JSONObject jo = new JSONObject(msg.obj.toString());
					L.e(msg.obj.toString());
					if (jo.getInt("status") == 0) {
						Toast.makeText(getActivity(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
					} else {
						// Same flow as message 100, but for conditional orders. Rows go into
						// lvlist02 and the list is bound to adapter02, so the one ListView shows
						// whichever tab's reply arrived last.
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

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_jy_mairu, null);
		dialong = new JiazaiDialong(getActivity(), "正在加载中...");
		lineChart = view.findViewById(R.id.jy_mr_linechart);
		// Message 1 is queued, not handled at once, so intview has bound the title view by the
		// time it runs. The product list is parsed from the cached MyApplication.jsonlist rather
		// than from a fresh request.
		Message message = new Message();
		message.what = 1;
		message.obj = MyApplication.jsonlist;
		handler.sendMessage(message);
		intview();
		setXiala();
		// The pending-order request starts before the adapters exist. Its reply passes through the
		// handler queue, so it is handled after this method has built them.
		post();
		adapter = new Adapter_jy_mr_lv(getActivity(), lvlist01);
		adapter02 = new Adapter_jy_mr_tj_lv(getActivity(), lvlist02);
		// 获取图表
		chart = new linechart02(getActivity(), lineChart);
		// 初始化图表详情
		chart.initChart();
		// Lifting a finger on the chart opens the detail screen with the selected product's code
		// and its up rate in percent, rounded to two places. Returning true consumes every event,
		// so the chart itself receives none of them.
		lineChart.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (list.size() > 0) {
						Intent intent = new Intent(getActivity(), XiangqingActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("code", list.get(XUANZHE).getCode());
						double f1 = new BigDecimal((list.get(XUANZHE).getUpRate()) * 100).setScale(2, BigDecimal.ROUND_HALF_UP)
								.doubleValue();
						// The key includes a trailing space, and the receiving screen must read
						// the same string.
						bundle.putDouble("upRate ", f1);
						intent.putExtras(bundle);
						getActivity().startActivityForResult(intent, 0);
					}
				}
				return true;

			}
		});

		return view;
	}

	/**
	 * Binds the views and wires the input watchers, the press-and-hold controls, the tabs and the
	 * order-mode dropdown. It must run before any handler message touches these fields.
	 */
	private void intview() {
		jy_mr_rl06_tv01 = view.findViewById(R.id.jy_mr_rl06_tv01);
		jy_mr_rl06_tv01.setText("最大可买数量:");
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

		// 最大可做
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

		// 1/3
		pp_cc_title01 = view.findViewById(R.id.pp_cc_title01);
		// 1/2
		pp_cc_title02 = view.findViewById(R.id.pp_cc_title02);
		// 满仓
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
		// Cuts input to two decimals: "12.345" has its dot at 2, and 2 + 3 < 6, so it becomes
		// "12.34". Each setText here fires this watcher again on the new text, and the cursor is
		// moved to the end.
		jy_mr_rl02_tv04.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				if (text.contains(".")) {
					int index = text.indexOf(".");
					if (index + 3 < text.length()) {
						text = text.substring(0, index + 3);
						jy_mr_rl02_tv04.setText(text);
						jy_mr_rl02_tv04.setSelection(text.length());
					}
				}
				// An empty price, or one longer than 6 characters, is replaced by the current
				// last-price text, unless it already is that text.
				if ((text.length() == 0 || text.length() > 6) && !text.equals(jy_mr_rl01_t04.getText().toString())) {
					jy_mr_rl02_tv04.setText(jy_mr_rl01_t04.getText());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		jy_mr_rl04_tv03 = view.findViewById(R.id.jy_mr_rl04_tv03);
		// Same two-decimal cut, after which an empty quantity, or one longer than four characters,
		// becomes "1". So 10000 turns into 1.
		jy_mr_rl04_tv03.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				if (text.contains(".")) {
					int index = text.indexOf(".");
					if (index + 3 < text.length()) {
						text = text.substring(0, index + 3);
						jy_mr_rl04_tv03.setText(text);
						jy_mr_rl04_tv03.setSelection(text.length());
					}
				}
				if (text.length() == 0 || text.length() > 4) {
					jy_mr_rl04_tv03.setText("1");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		jy_mr_mztj_et = view.findViewById(R.id.jy_mr_mztj_et);
		// Trigger price for the conditional mode, with the same two-decimal cut as the price
		// field.
		jy_mr_mztj_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				if (text.contains(".")) {
					int index = text.indexOf(".");
					if (index + 3 < text.length()) {
						text = text.substring(0, index + 3);
						jy_mr_mztj_et.setText(text);
						jy_mr_mztj_et.setSelection(text.length());
					}
				}
				// An empty trigger price is left alone here. Only input longer than 5 characters
				// is replaced by the last price, unless it already is the last price.
				if (text.length() > 5 && !text.equals(jy_mr_rl01_t04.getText().toString())) {
					jy_mr_mztj_et.setText(jy_mr_rl01_t04.getText());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		jy_mr_rl01_t01.setOnClickListener(this);
		view.findViewById(R.id.jy_mr_marbutton).setOnClickListener(this);

		// Press and hold on this control raises the price. ACTION_DOWN starts priceUp at once, and
		// it repeats every 100 ms. Any other event, a move included, removes it.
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

		// Same press-and-hold pattern, driving quantityUp.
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

		// Same press-and-hold pattern, driving priceDown.
		view.findViewById(R.id.jy_mr_rl02_tv03).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (jy_mr_rl02_tv04.getText() != null) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						handler.postDelayed(priceDown, 0);
					} else {
						handler.removeCallbacks(priceDown);
					}
				}
				return true;
			}
		});

		// Same press-and-hold pattern, driving quantityDown.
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

		tabLayout.addTab(tabLayout.newTab().setText("委托单"));
		tabLayout.addTab(tabLayout.newTab().setText("条件单"));
		tabLayout.setTabTextColors(getContext().getResources().getColor(R.color.black), getContext().getResources().getColor(R.color.gold));
		tabLayout.setSelectedTabIndicatorColor(getContext().getResources().getColor(R.color.gold));
		// Tab 0 reloads pending orders and tab 1 reloads conditional orders, and DAN records which
		// tab is selected. Only a new selection triggers a load, so tapping the current tab again
		// does nothing.
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				if (tab.getPosition() == 0) {
					DAN = 0;
					post();
				} else {
					post2();
					DAN = 1;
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

		// Picking a mode first hides every mode-specific row, then shows the rows for that
		// position and sets MR. Position 1 also copies the current last-price text into the
		// quick-buy row at that moment.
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
		// Starts in the first mode, matching MR's initial value of 0. The edit text is disabled,
		// so the mode can change only through the popup.
		jy_mr_rl02_t01.mEditText.setText("限价买入");
		jy_mr_rl02_t01.mEditText.setFocusable(false);
		jy_mr_rl02_t01.mEditText.setEnabled(false);
		// Fixed three-entry list. Positions 0 to 2 match the MR values set in the item-click
		// listener above.
		jy_mr_rl02_t01.setAdapter(new BaseAdapter() {

			private List<String> mList = new ArrayList<String>() {
				{
					add("限价买入");
					add("市价快速买入");
					add("满足条件买入");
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

	/**
	 * Maximum lots, assigned only on the first quote of a product. Being static, it is shared by
	 * every instance of this fragment.
	 */
	private static int MAXNUM = 0;// 最大可买数量

	@Override
	public void onClick(View v) {
		// decimalFormat is rebuilt on each click with the same pattern.
		decimalFormat = new DecimalFormat("######0.00");
		switch (v.getId()) {
		case R.id.jy_mr_rl01_t01:

			// The wheel shows wheelItems with offset 1 and opens on the current product.
			View outerView = LayoutInflater.from(getContext()).inflate(R.layout.pop_wheel_view, null);
			WheelView wv = outerView.findViewById(R.id.wheel_view_wv);
			wv.setOffset(1);
			wv.setItems(wheelItems);
			wv.setSeletion(XUANZHE);
			wheelChoice = XUANZHE;
			wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int selectedIndex, String item) {
					// The wheel has offset 1, so selectedIndex counts from 1; subtracting 1 gives
					// the list index. wheelChoice starts at the product shown and changes when the
					// user scrolls.
					wheelChoice = selectedIndex - 1;
				}
			});
			// Confirming only writes JiaoyiFragment.XUANZHE and broadcasts an intent whose action
			// is the same string as the dialog title. This fragment's own XUANZHE changes only
			// when Xzsp is called.
			new AlertDialog.Builder(getContext()).setTitle("选择商品").setView(outerView)
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							JiaoyiFragment.XUANZHE = wheelChoice;
							Intent intent2 = new Intent("选择商品");
							getActivity().sendBroadcast(intent2);
						}
					}).show();
			break;
		case R.id.pp_cc_title01:
			// Integer division: a MAXNUM of 200 gives 66 for a third and 100 for a half.
			jy_mr_rl04_tv03.setText("" + MAXNUM / 3);
			break;
		case R.id.pp_cc_title02:
			jy_mr_rl04_tv03.setText("" + MAXNUM / 2);
			break;
		case R.id.pp_cc_title03:
			jy_mr_rl04_tv03.setText("" + MAXNUM);
			break;
		case R.id.jy_mr_marbutton:
			// No order before the product's first quote: the last-price label still reads "--".
			if (firstQuote) {
				com.allenex.cn.view.Toast.show(getActivity(), "行情加载中，请稍后！", Toast.LENGTH_SHORT);
				break;
			}
			// Each mode opens a confirmation dialog filled from the form. The static MRMC on the
			// dialog class is set after show, to 11 or 12 here.
			switch (MR) {
			case 0:

				MyDialog dialog1 = new MyDialog(getActivity(), R.style.MyDialog);
				dialog1.code02 = list.get(XUANZHE).getCode02();
				dialog1.show();
				dialog1.mydl_title.setText("[南]" + list.get(XUANZHE).getName() + list.get(XUANZHE).getCode02());
				String mrjg = jy_mr_rl02_tv04.getText().toString();
				String mrsl = jy_mr_rl04_tv03.getText().toString();
				dialog1.mydl_mrjg.setText(mrjg);
				dialog1.mydl_mrsl.setText(mrsl);
				// The margin is price times quantity times the product's bailmoney from list02,
				// rounded half-up to two places: 250 x 10 x 0.1 = 250.0. list02 is read at the
				// same index as list. The fee line is tmpmoney times 100, also rounded.
				BigDecimal bg = new BigDecimal((Double.parseDouble(mrjg) * Double.parseDouble(mrsl) * list02.get(XUANZHE).getBailmoney()));
				double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				dialog1.mydl_ykbzj.setText(f1 + "");
				BigDecimal bg2 = new BigDecimal((list02.get(XUANZHE).getTmpmoney()) * 100);
				dialog1.mydl_cjsxf.setText(bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");
				MyDialog.MRMC = 11;
				break;
			case 1:
				MyDialog dialog2 = new MyDialog(getActivity(), R.style.MyDialog);
				dialog2.code02 = list.get(XUANZHE).getCode02();
				dialog2.show();
				dialog2.mydl_title.setText("[南]" + list.get(XUANZHE).getName() + list.get(XUANZHE).getCode02());
				dialog2.mydl_tixing.setVisibility(View.VISIBLE);
				// Market mode takes the price from the last-price label instead of the entry field
				// and shows the extra notice row.
				String mrjg2 = jy_mr_rl01_t04.getText().toString();
				String mrsl2 = jy_mr_rl04_tv03.getText().toString();
				dialog2.mydl_mrjg.setText(mrjg2);
				dialog2.mydl_mrsl.setText(mrsl2);
				BigDecimal bg21 = new BigDecimal((Double.parseDouble(mrjg2) * Double.parseDouble(mrsl2) * list02.get(XUANZHE).getBailmoney()));
				double f12 = bg21.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				dialog2.mydl_ykbzj.setText(f12 + "");
				BigDecimal bg22 = new BigDecimal((list02.get(XUANZHE).getTmpmoney()) * 100);
				dialog2.mydl_cjsxf.setText(bg22.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");
				MyDialog.MRMC = 12;

				break;
			case 2:
				// The conditional mode needs a trigger price. A checked box sends condition A, for
				// at or above the price, and an unchecked box sends B, for at or below.
				if (jy_mr_mztj_et.getText().length() > 0) {
					MyDialog2 dialog3 = new MyDialog2(getActivity(), R.style.MyDialog);
					dialog3.code02 = list.get(XUANZHE).getCode02();
					dialog3.show();
					dialog3.mydl2_title.setText("[南]" + list.get(XUANZHE).getName() + list.get(XUANZHE).getCode02());
					if (jy_mr_mztj_cb.isChecked()) {
						dialog3.mydl2_mztj.setText("当市价≥" + jy_mr_mztj_et.getText() + "时下单");
						dialog3.condition = "A";
					} else {
						dialog3.mydl2_mztj.setText("当市价≤" + jy_mr_mztj_et.getText() + "时下单");
						dialog3.condition = "B";
					}
					dialog3.touchPrice = jy_mr_mztj_et.getText().toString();
					String mrjg3 = jy_mr_rl01_t04.getText().toString();
					String mrsl3 = jy_mr_rl04_tv03.getText().toString();
					dialog3.mydl2_mrjg.setText(mrjg3);
					dialog3.mydl2_mrsl.setText(mrsl3);
					MyDialog2.MRMC = 11;
				} else {
					com.allenex.cn.view.Toast.show(getActivity(), "满足条件输入框不能为空！", Toast.LENGTH_SHORT);
				}
				break;
			}
			break;

		}

	}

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
	 * Quote request for one product. The code is stored in the message data so message 2 can drop
	 * replies for a product that is no longer selected.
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
		}, 3000);
	}

	// 发送k线请求
	public void get(final String code) {
		// Chart request, tagged with the code as in get2 so that message 3 can drop stale replies.
		// It is sent on the first quote of each product.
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
	 * 0 while the pending-orders tab is selected and 1 for conditional orders, set by the tab
	 * listener.
	 */
	public int DAN = 0;

	// 查看委托单
	public void post() {
		// Requests account orders with type=3, and the reply comes back as message 100. Showing
		// the loading dialog is wrapped in a try, so a failure there does not stop the request.
		String url = MyConfig.url + "user/accountOrder";
		String params = "token=" + MyApplication.token + "&type=3";
		try {
			dialong.show();
		} catch (Exception e) {
		}
		;
		NetUtil.sendPost(url, params, new NetResult() {
			@Override
			public void result(String msg) {
				Message message = new Message();
				message.what = 100;
				message.obj = msg;
				handler.sendMessage(message);
			}
		}, MyApplication.getContext());
	}

	// 查看条件单
	public void post2() {
		// Same request with type=4, and the reply comes back as message 101.
		String url = MyConfig.url + "user/accountOrder";
		String params = "token=" + MyApplication.token + "&type=4";
		try {
			dialong.show();
		} catch (Exception e) {
		}
		;
		NetUtil.sendPost(url, params, new NetResult() {
			@Override
			public void result(String msg) {
				Message message = new Message();
				message.what = 101;
				message.obj = msg;
				handler.sendMessage(message);
			}
		}, MyApplication.getContext());
	}

	public void start() {
		// Removing first means that calling start again never runs two poll loops. The first poll
		// runs right away.
		handler.removeCallbacks(quotePoll);
		handler.postDelayed(quotePoll, 0);
	}

	public void stop() {
		handler.removeCallbacks(quotePoll);
	}

	private void setXiala() {

		// Pull-down only. A refresh stamps the last-updated label and runs GetDataTask.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		ILoadingLayout startLayout = mPullRefreshScrollView.getLoadingLayoutProxy(true, false);
		startLayout.setPullLabel("正在下拉刷新...");
		startLayout.setRefreshingLabel("正在玩命加载中...");
		startLayout.setReleaseLabel("放开以刷新");
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			// 下拉刷新 的动作
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// 更新时间
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				new GetDataTask().execute();

			}
		});

	}

	/**
	 * Waits three seconds off the main thread. onPostExecute then runs on the main thread: it
	 * resets firstQuote, puts the last price back in the price field, and reloads the product
	 * chosen in JiaoyiFragment.XUANZHE through Xzsp before ending the refresh animation.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			// 线程睡眠3秒
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		// 刷新完成
		@Override
		protected void onPostExecute(String[] result) {
			firstQuote = true;
			jy_mr_rl02_tv04.setText(list.get(XUANZHE).getLast() + "");
			Xzsp(JiaoyiFragment.XUANZHE);
			mPullRefreshScrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * Adds 0.01 per tick and formats the result with decimalFormat, so "12.34" becomes "12.35". It
	 * reposts itself every 100 ms until the touch listener removes it.
	 */
	Runnable priceUp = new Runnable() {
		@Override
		public void run() {
			jy_mr_rl02_tv04.setText(decimalFormat.format(Double.valueOf(jy_mr_rl02_tv04.getText().toString()) + 0.01) + "");
			handler.postDelayed(this, 100);
		}
	};

	/**
	 * Adds one lot per tick. The quantity watcher still applies, so stepping past 9999 turns the
	 * field into 1.
	 */
	Runnable quantityUp = new Runnable() {
		@Override
		public void run() {

			jy_mr_rl04_tv03.setText((Integer.parseInt(jy_mr_rl04_tv03.getText().toString()) + 1) + "");
			handler.postDelayed(this, 100);
		}
	};

	Runnable priceDown = new Runnable() {
		@Override
		public void run() {

			jy_mr_rl02_tv04.setText(decimalFormat.format(Double.valueOf(jy_mr_rl02_tv04.getText().toString()) - 0.01) + "");

			handler.postDelayed(this, 100);
		}
	};

	/**
	 * Stops decreasing at 1 but keeps rescheduling itself until the control is released.
	 */
	Runnable quantityDown = new Runnable() {
		@Override
		public void run() {
			if (Integer.parseInt(jy_mr_rl04_tv03.getText().toString()) != 1) {
				jy_mr_rl04_tv03.setText((Integer.parseInt(jy_mr_rl04_tv03.getText().toString()) - 1) + "");
			}
			handler.postDelayed(this, 100);
		}
	};



	private int count = 0;
	private List<ZixuanBean02> list02 = new ArrayList<>();

	/**
	 * Every 3000 ms it refreshes the product title and asks for a quote. With an empty list it
	 * only reschedules. It keeps running until stop removes it.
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
	 * Switches product in order: stops the poll, sets firstQuote so the next quote fills in the
	 * form and chart, puts the display back to placeholders, then restarts polling with an
	 * immediate request. i must be a valid index into list.
	 */
	public void Xzsp(int i) {
		stop();
		firstQuote = true;
		XUANZHE = i;
		jy_mr_rl01_t01.setText("[南]" + list.get(i).getName() + list.get(i).getCode02());
		inset();
		start();

	}

	/**
	 * Placeholder state while a quote is pending: "--" in every price and size label, the change
	 * labels red and the last price green.
	 */
	private void inset() {
		jy_mr_rl01_t04.setText("--");
		jy_mr_rl01_t02.setText("+--%");
		jy_mr_rl01_t03.setText("+--");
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


}
