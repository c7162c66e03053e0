/*
 * Runs a two-step password reset. The code button posts the session token to user/forgotPwd and
 * locks itself for 60 seconds, and a successful reply's msg is stored through Storageutil as a
 * key. The submit button validates the form, then posts the fields, that key and the WJMM type to
 * user/findPwd. Both replies reach one Handler, which tells them apart by message.what: 1 for the
 * code request and 2 for the reset.
 */
package com.allenex.cn.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.view.JiazaiDialong;
import com.allenex.metal.R;

import framework.L;
import framework.Storageutil;

import org.json.JSONException;
import org.json.JSONObject;

public class WjmmActivity extends Activity implements View.OnClickListener{

	private TextView wjmm_et01;
	private EditText wjmm_et02,wjmm_et03,wjmm_et04,wjmm_et05;
	private TimeCount time;
	private JiazaiDialong dialong;
	private Storageutil util;
	private Bundle bundle;
	/**
	 * Read from the WJMM intent extra, -1 when absent, and sent unchanged as the type parameter of
	 * the findPwd request.
	 */
	private int WJMM;
	private Button wjmm_text02;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wjmm);

		WJMM = getIntent().getIntExtra("WJMM", -1);
		intview();
		
		dialong = new JiazaiDialong(WjmmActivity.this, "正在加载中...");	
		// 60000 ms in total with a tick every 1000 ms, so the code button stays locked for about a
		// minute after each tap.
		time = new TimeCount(60000, 1000);
		util = new Storageutil(WjmmActivity.this);
	}

	private void intview() {
		wjmm_et01 = findViewById(R.id.wjmm_et01);
		// Keeps characters 0–2 and 7–10, so 13812345678 shows as 138****5678. A null or shorter
		// username throws, the catch swallows it, and the view keeps its layout text.
		try {
			wjmm_et01.setText(MyApplication.username.substring(0, 3) 
				+ "****" + MyApplication.username.substring(7, 11));
		} catch (Exception e) {
		}
		wjmm_et02 = findViewById(R.id.wjmm_et02);//验证码
		wjmm_et03 = findViewById(R.id.wjmm_et03);//身份证
		wjmm_et04 = findViewById(R.id.wjmm_et04);//新密码
		wjmm_et05 = findViewById(R.id.wjmm_et05);//重复密码
		wjmm_text02 = findViewById(R.id.wjmm_text02);
		wjmm_text02.setOnClickListener(this);
		findViewById(R.id.wjmm_image01).setOnClickListener(this);//返回
		findViewById(R.id.wjmm_xg).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wjmm_image01:
			finish();
			break;
		case R.id.wjmm_text02:
			post();
			break;
		case R.id.wjmm_xg:
			// Checks run in order and stop at the first failure, each with its own toast: first
			// the ID format, then that the code and both passwords are non-empty, then that the
			// two passwords are equal.
			if (personIdValidation(wjmm_et03.getText().toString())) {
				if (wjmm_et02.getText().length()>0
						&&wjmm_et04.getText().length()>0
						&&wjmm_et05.getText().length()>0) {
					if (wjmm_et04.getText().toString().equals(
							wjmm_et05.getText().toString())) {
						post2(WJMM);
					} else {
						com.allenex.cn.view.Toast.show(WjmmActivity.this, "两次输入不一致！", Toast.LENGTH_SHORT);
					}
				} else {
					com.allenex.cn.view.Toast.show(WjmmActivity.this, "请检查是否输入完整！", Toast.LENGTH_SHORT);
				}
			} else {
				com.allenex.cn.view.Toast.show(WjmmActivity.this, "身份证输入错误！", Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	private void post() {
		String url = MyConfig.url + "user/forgotPwd";
		String params = "token=" + MyApplication.token;
		// The lock starts before the request is sent, so the button stays disabled for the full
		// minute even if the request fails.
		time.start();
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

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				try {
					L.e(msg.obj.toString());
					JSONObject jo = new JSONObject(msg.obj.toString());
					// Status 0 means the request was refused, and the server's msg is shown. Any
					// other status carries the key in msg, which post2 later reads back with
					// readKey.
					if (jo.getInt("status")==0) {
						Toast.makeText(getApplicationContext(),
								jo.getString("msg"), Toast.LENGTH_SHORT).show();
					} else {
						util.writeKey(jo.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "网络连接错误！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				try {
					dialong.dismiss();
					JSONObject jo = new JSONObject(msg.obj.toString());
					if (jo.getInt("status")==0) {
						Toast.makeText(getApplicationContext(),
								jo.getString("msg"), Toast.LENGTH_SHORT).show();
					} else {
						com.allenex.cn.view.Toast.show(getApplicationContext(),
								"修改成功！", Toast.LENGTH_SHORT);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "网络连接错误！", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	private void post2(int i) {
		String url = MyConfig.url + "user/findPwd";
		// The key is whatever the last successful forgotPwd reply stored. Typed fields go through
		// NetUtil.encode, while the token and key are appended as they are.
		String params = "token=" + MyApplication.token
				+ "&key=" + util.readKey() + "&code=" + NetUtil.encode(wjmm_et02.getText())
				+ "&newPwd=" + NetUtil.encode(wjmm_et04.getText())
				+ "&type=" + i + "&idno=" + NetUtil.encode(wjmm_et03.getText());
		dialong.show();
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

	/**
	 * Requires a whole-string match of 15 digits, 18 digits, or 17 digits followed by x or X. For
	 * example, 17 digits ending in X pass, while 16 digits fail.
	 */
	public boolean personIdValidation(String str) {
		String regx = "[0-9]{17}[xX]";
		String reg1 = "[0-9]{15}";
		String regex = "[0-9]{18}";
		return str.matches(regx) || str.matches(reg1) || str.matches(regex);
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕
			wjmm_text02.setText("重新验证");
			wjmm_text02.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程
			wjmm_text02.setClickable(false);
			// Integer division truncates, so 45300 ms left shows as 45. Clickable is set back to
			// false on every tick.
			wjmm_text02.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
