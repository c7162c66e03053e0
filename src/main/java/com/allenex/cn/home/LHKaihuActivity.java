/*
 * Shows the account-opening details passed in the intent extras, collects two password pairs and
 * posts everything to user/openAccount. onClick checks that the trade password pair
 * (kh_03_et01/02) and the bank password pair (kh_03_et03/04) each match and are at least six
 * characters long before post runs. post shows the loading dialog and sends the form. The network
 * callback hands the raw reply to handler, which parses it on the main thread. Status 1 finishes
 * with a success toast, 10001 opens YanzhenActivity, and 0 shows the server's message.
 */
package com.allenex.cn.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.view.JiazaiDialong;
import com.allenex.cn.view.MyDialog_Kefu;
import com.allenex.metal.R;

import framework.L;

import org.json.JSONException;
import org.json.JSONObject;

public class LHKaihuActivity extends FragmentActivity implements View.OnClickListener{

	private TextView jyxq_rl_tv02;
	private TextView jyxq_rl02_tv02;
	private TextView jyxq_rl03_tv02;// 手机号
	private TextView jyxq_rl04_tv02;// 名称
	private TextView jyxq_rl05_tv02;// 银行
	private TextView jyxq_rl06_tv02;// 身份证
	private TextView jyxq_rl07_tv02;
	private EditText kh_03_et01;
	private EditText kh_03_et02;
	private EditText kh_03_et03;
	private EditText kh_03_et04;
	private Bundle bundle;
	private JiazaiDialong dialong;
	private String signbankname;
	private String bankcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lhkaihu);
		// The activity expects extras. bundle is read here and again in intview and post, so a
		// launch without extras makes getString fail on a null bundle.
		bundle=getIntent().getExtras();
		// These two are kept as fields because post sends them directly, while the other details
		// are read back from the text views.
		signbankname=bundle.getString("signbankname");
		bankcode=bundle.getString("bankcode");
		findViewById(R.id.kaihu_image01).setOnClickListener(this);
		findViewById(R.id.kaihu_text03).setOnClickListener(this);
		// One dialog is created per activity. post shows it and handleMessage dismisses it on both
		// the parse and error paths.
		dialong=new JiazaiDialong(this, "正在开户...");
		intview();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kaihu_image01:
			finish();
			break;
		case R.id.kaihu_text03:
			// A single toast covers both mismatch and shortness. For example, "12345" typed into
			// both trade fields is equal but has length 5, so it is rejected.
			if (!kh_03_et01.getText().toString().equals(kh_03_et02.getText().toString())
					|| kh_03_et01.getText().length()<=5 || kh_03_et02.getText().length()<=5
					|| !kh_03_et03.getText().toString().equals(kh_03_et04.getText().toString())
					|| kh_03_et03.getText().length()<=5 || kh_03_et04.getText().length()<=5) {
				com.allenex.cn.view.Toast.show(this, "密码不一致！", Toast.LENGTH_SHORT);
				return;
			}
			post();
			break;

		}
	}
	/**
	 * 初始化
	 */
	private void intview(){
		// Must run after setContentView. post reads the displayed values back from these views, so
		// what is shown here is what gets sent.
		jyxq_rl_tv02=findViewById(R.id.jyxq_rl_tv02);
		jyxq_rl02_tv02=findViewById(R.id.jyxq_rl02_tv02);
		jyxq_rl03_tv02=findViewById(R.id.jyxq_rl03_tv02);
		jyxq_rl04_tv02=findViewById(R.id.jyxq_rl04_tv02);
		jyxq_rl05_tv02=findViewById(R.id.jyxq_rl05_tv02);
		jyxq_rl06_tv02=findViewById(R.id.jyxq_rl06_tv02);
		jyxq_rl07_tv02=findViewById(R.id.jyxq_rl07_tv02);
		kh_03_et01=findViewById(R.id.kh_03_et01);
		kh_03_et02=findViewById(R.id.kh_03_et02);
		kh_03_et03=findViewById(R.id.kh_03_et03);
		kh_03_et04=findViewById(R.id.kh_03_et04);
		jyxq_rl_tv02.setText(bundle.getString("name"));
		jyxq_rl02_tv02.setText(bundle.getString("number"));
		jyxq_rl03_tv02.setText(bundle.getString("telno"));
		jyxq_rl04_tv02.setText(bundle.getString("signbankname"));
		jyxq_rl05_tv02.setText(bundle.getString("bankno"));
		jyxq_rl06_tv02.setText(bundle.getString("firmcardno"));
		jyxq_rl07_tv02.setText(bundle.getString("msg"));
		
		// The agreement link only starts XYWebActivity and passes no extras.
		findViewById(R.id.kaihu03_text06).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(LHKaihuActivity.this,
								XYWebActivity.class);
						startActivity(intent);
					}
				});
		findViewById(R.id.kaihu_text02).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MyDialog_Kefu dialog = new MyDialog_Kefu(LHKaihuActivity.this);
							dialog.show();
						}
					});
	}
	private void post() {
		String urlstr = MyConfig.url + "user/openAccount";
		// Values are URL-encoded, so '&', '=' and '+' arrive as typed. The bank name and code
		// come from the extras, not from the views. vipNumber repeats the "number" extra.
		String parastr = "name=" + NetUtil.encode(jyxq_rl_tv02.getText()) + 
				"&telno=" + NetUtil.encode(jyxq_rl03_tv02.getText()) + 
				"&firmcardtype=1&firmcardno="
				+ NetUtil.encode(jyxq_rl06_tv02.getText()) + 
				"&signbankname=" + NetUtil.encode(signbankname)
				+ "&bankno=" + NetUtil.encode(jyxq_rl05_tv02.getText()) + "&bankcode=" + NetUtil.encode(bankcode)
				+ "&tradepwd=" + NetUtil.encode(kh_03_et01.getText()) +"&bankpwd=" + NetUtil.encode(kh_03_et03.getText())
						+ "&token=" + NetUtil.encode(MyApplication.token)+"&vipNumber="+NetUtil.encode(bundle.getString("number"));

		// The dialog is dismissed in handleMessage, also when the reply does not parse as JSON.
		dialong.show();
		
		NetUtil.sendPost(urlstr, parastr, new NetResult() {
			@Override
			public void result(String arg) {
				// The reply goes through handler as what=1, so JSON parsing and UI work run on the
				// thread that created handler, which is the main thread.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = arg;
				handler.sendMessage(msg);
			}
		}, MyApplication.getContext());

	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					L.e(msg.obj.toString());
					JSONObject jo = new JSONObject(msg.obj.toString());
					// Status values other than 0, 10001 and 1 dismiss the dialog and leave the
					// screen unchanged with no message. A missing "status" key throws and lands in
					// the catch.
					dialong.dismiss();
					switch (jo.getInt("status")) {
					case 0:
						Toast.makeText(getApplicationContext(), jo.getString("msg"),
								Toast.LENGTH_SHORT).show();
						break;
					case 10001:
						// For 10001, "msg" is itself a JSON string that holds phone and
						// BINDCARDREQID.
						JSONObject msg1 = new JSONObject(jo.getString("msg"));
						String phone=msg1.getString("phone");
						String BINDCARDREQID=msg1.getString("BINDCARDREQID");
						
						Intent intent = new Intent(getApplicationContext(), YanzhenActivity.class);
						Bundle bundle=new Bundle();
						bundle.putString("phone", phone);
						bundle.putString("BINDCARDREQID", BINDCARDREQID);
						intent.putExtras(bundle);
						startActivity(intent);
						// This screen is closed so that Back from the verification step does not
						// return to it.
						finish();
						break;
					case 1:
						Toast.makeText(getApplicationContext(), "开户成功",
								Toast.LENGTH_SHORT).show();
						finish();
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					dialong.dismiss();
					com.allenex.cn.view.Toast.show(getApplicationContext(), "网络连接错误！", Toast.LENGTH_SHORT);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
}
