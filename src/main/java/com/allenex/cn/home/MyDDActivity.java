/*
 * Lists the user's orders under two tabs sharing one ListView: deals (tab 0) and entrusted orders
 * (tab 1). Selecting a tab calls post2 (type=1) or post (type=3) against user/accountOrder; each
 * reply returns through handler as message 101 or 100, is parsed into list2 of CJDBean or list of
 * DdBean, and the matching adapter is set on my_dd_lv. An empty array shows my_dd_no instead of
 * the list. The "dd" extra picks which tab loads first.
 */
package com.allenex.cn.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.adapter.Adapter_jy_mr_lv;
import com.allenex.cn.home.adapter.Adapter_mydd_cjd_lv;
import com.allenex.cn.home.bean.CJDBean;
import com.allenex.cn.home.bean.DdBean;
import com.allenex.cn.view.JiazaiDialong;
import com.allenex.metal.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//我的订单
public class MyDDActivity extends Activity implements View.OnClickListener {

	private TabLayout tabLayout;
	/**
	 * Entrusted-order rows, refilled on each type=3 reply and shown through adapter.
	 */
	private List<DdBean> list = new ArrayList<DdBean>();
	/**
	 * Deal rows, refilled on each type=1 reply and shown through adapter2.
	 */
	private List<CJDBean> list2 = new ArrayList<CJDBean>();
	private JiazaiDialong dialong;
	private ListView my_dd_lv;
	private TextView my_dd_no;
	private Adapter_jy_mr_lv adapter;
	private Adapter_mydd_cjd_lv adapter2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_dd);
		dialong = new JiazaiDialong(this, "正在加载中...");
		intview();
		// For "dd" 0, post2 is called directly because the first added tab is already selected and
		// selecting it again would not fire onTabSelected. For 1, selecting tab 1 fires the
		// listener, which calls post. Any other value loads nothing until a tab is tapped.
		switch (getIntent().getIntExtra("dd", -1)) {
		case 0:
			post2();
			tabLayout.setScrollPosition(0, 0, true);
			break;

		case 1:
			tabLayout.getTabAt(1).select();
			break;

		}
		// The adapters are built after the requests go out. Replies reach handleMessage through
		// the main-thread queue only after onCreate returns, so both adapters exist before they
		// are used.
		adapter = new Adapter_jy_mr_lv(MyDDActivity.this, list);
		adapter2 = new Adapter_mydd_cjd_lv(MyDDActivity.this, list2);

	}

	private void intview() {
		findViewById(R.id.my_dd__image01).setOnClickListener(this);
		tabLayout = findViewById(R.id.my_dd_research);
		my_dd_lv = findViewById(R.id.my_dd_lv);
		my_dd_no = findViewById(R.id.my_dd_no);
		tabLayout.addTab(tabLayout.newTab().setText("成交单"));
		tabLayout.addTab(tabLayout.newTab().setText("委托单"));
		tabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.gold));
		tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.gold));
		// Only a change of tab reloads; tapping the current tab again does nothing.
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				switch (tab.getPosition()) {
				case 0:
					// 切换成交单刷新页面
					post2();
					break;
				case 1:
					// 切换委托单刷新页面
					post();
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
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_dd__image01:
			finish();
			break;
		}
	}

	// 委托
	private void post() {
		String url = MyConfig.url + "user/accountOrder";

		// type=3 asks for entrusted orders; the reply is tagged 100.
		String params = ("token=" + MyApplication.token + "&type=3");
		dialong.show();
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

	// 成交
	private void post2() {
		String url = MyConfig.url + "user/accountOrder";

		// type=1 asks for deals; the reply is tagged 101.
		String params = ("token=" + MyApplication.token + "&type=1");
		dialong.show();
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

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			JSONObject jo;
			switch (msg.what) {
			case 100:
				try {
					dialong.dismiss();
					jo = new JSONObject(msg.obj.toString());
					if (jo.getInt("status") == 0) {
						Toast.makeText(getApplicationContext(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
					} else {
						// On success, "msg" holds the orders as a JSON array string.
						JSONArray array = new JSONArray(jo.getString("msg"));
						if (array.length() == 0) {
							my_dd_no.setVisibility(View.VISIBLE);
							my_dd_lv.setVisibility(View.GONE);
						} else {
							my_dd_no.setVisibility(View.GONE);

							// Cleared before refilling so switching tabs repeatedly does not
							// duplicate rows.
							list.clear();
							for (int i = 0; i < array.length(); i++) {
								JSONObject j = array.getJSONObject(i);
								DdBean bean = new DdBean();
								bean.set(j);
								list.add(bean);
							}
							my_dd_lv.setVisibility(View.VISIBLE);
							// The adapter is set on each reply because both tabs share my_dd_lv;
							// this rebinds the view to the list just refilled.
							my_dd_lv.setAdapter(adapter);
							my_dd_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								}
							});
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 101:
				try {
					dialong.dismiss();
					jo = new JSONObject(msg.obj.toString());
					if (jo.getInt("status") == 0) {
						Toast.makeText(getApplicationContext(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
					} else {
						JSONArray array = new JSONArray(jo.getString("msg"));
						if (array.length() == 0) {
							my_dd_no.setVisibility(View.VISIBLE);
							my_dd_lv.setVisibility(View.GONE);
						} else {
							my_dd_no.setVisibility(View.GONE);

							list2.clear();
							for (int i = 0; i < array.length(); i++) {
								JSONObject j = array.getJSONObject(i);
								CJDBean bean = new CJDBean();
								// Every key is required. If, say, the third element lacks "FTIME",
								// a JSONException skips the rest: list2 keeps two entries and the
								// adapter is not set.
								bean.setCONPRICE(j.getDouble("CONPRICE"));
								bean.setCONTNUM(j.getDouble("CONTNUM"));
								bean.setCONTQTY(j.getDouble("CONTQTY"));
								bean.setBEFCONTNUM(j.getDouble("BEFCONTNUM"));
								bean.setTMPMONEY(j.getDouble("TMPMONEY"));
								bean.setDATE(j.getString("DATE"));
								bean.setWAREID(j.getString("WAREID"));
								bean.setBUYORSAL(j.getString("BUYORSAL"));
								bean.setFTIME(j.getString("FTIME"));
								list2.add(bean);
							}
							my_dd_lv.setVisibility(View.VISIBLE);
							my_dd_lv.setAdapter(adapter2);
							my_dd_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								}
							});
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			}

		}

	};
}
