/*
 * Fetches the user's money transfer records from user/inAndOutMoneyQuery as soon as the screen is
 * created. The reply reaches handler as what=1. There, any status except 0 is parsed as a JSON
 * array of ZzcxBean and shown in lszz_lv in place of the lszz_ll view. Tapping a row opens
 * ZzxqActivity with that record as the "zzcx" extra.
 */
package com.allenex.cn.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.adapter.Adapter_lszz_lv;
import com.allenex.cn.home.bean.ZzcxBean;
import com.allenex.metal.R;

import framework.L;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LszzActivity extends Activity implements View.OnClickListener{

	private ListView lszz_lv;
	private LinearLayout lszz_ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lszhuangzhang);
		intview();
		post();
	}

	/**
	 * 初始化
	 */
	private void intview() {
		lszz_lv=findViewById(R.id.lszz_lv);
		// A row opens its record's details.
		lszz_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast relies on the adapter returning ZzcxBean items from getItemAtPosition.
				startActivity(new Intent(LszzActivity.this, ZzxqActivity.class)
						.putExtra("zzcx", (ZzcxBean) parent.getItemAtPosition(position)));
			}
		});
		findViewById(R.id.lszz_image01).setOnClickListener(this);
		lszz_ll=findViewById(R.id.lszz_ll);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lszz_image01:
			finish();
			break;

		}
	}

	/**
	 * 网络请求数据
	 */
	private void post() {
		String urlstr = MyConfig.url + "user/inAndOutMoneyQuery";
		// Unlike the account-opening request, the token is appended here without URL encoding.
		String parastr = "token="+MyApplication.token;
		NetUtil.sendPost(urlstr, parastr, new NetResult() {
				@Override
				public void result(String arg) {
					Message msg=new Message();
					msg.what=1;
					msg.obj=arg;
					handler.sendMessage(msg);
				}
			}, MyApplication.getContext());
	}
	/**
	 * 更新ui
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					try {
						L.e(msg.obj.toString());
						JSONObject jo = new JSONObject(msg.obj.toString());
						// Only status 0 counts as a failure and shows the server's message. Every
						// other status treats "msg" as an array string.
						switch (jo.getInt("status")) {
							case 0:
								Toast.makeText(getApplicationContext(), jo.getString("msg"),Toast.LENGTH_SHORT).show();
								break;
							default:
								//解析bean类
								JSONArray zzcx_array = new JSONArray(jo.getString("msg"));
								List<ZzcxBean> zzcx_list=new ArrayList<ZzcxBean>();
								// An empty array still produces an empty list, so the placeholder
								// is hidden and an empty list is shown.
								for (int i = 0; i < zzcx_array.length(); i++) {
									ZzcxBean zzcx_bean = new ZzcxBean();
									JSONObject j1=zzcx_array.getJSONObject(i);
									zzcx_bean.set(j1);
									L.e(zzcx_bean.toString());
									zzcx_list.add(zzcx_bean);
								}
								L.e(zzcx_list.toString());
								// The placeholder is swapped for the list only on this path. After
								// a status-0 reply or a parse error the placeholder stays visible.
								lszz_ll.setVisibility(View.GONE);
								Adapter_lszz_lv adapter=new Adapter_lszz_lv(getApplicationContext(),zzcx_list);
								lszz_lv.setVisibility(View.VISIBLE);
								lszz_lv.setAdapter(adapter);
								break;
						}
					} catch (JSONException e) {
						// Parse errors are only printed, so the user gets no message.
						e.printStackTrace();
					}
					break;
			}
			super.handleMessage(msg);
		}
	};
}
