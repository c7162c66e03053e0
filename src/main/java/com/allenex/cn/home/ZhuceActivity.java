/*
 * Registers an account in two requests. The code button posts the typed phone to user/sendmsgcode
 * and locks itself for 60 seconds, and a successful reply's msg is saved through Storageutil as a
 * key. Once a code is entered, the register button posts the username, both passwords, the code
 * and that stored key to user/register. Replies return through one Handler, what=1 for the code
 * and what=2 for registration; success shows a toast and closes the screen.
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
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.bean.NewsManager;
import com.allenex.cn.view.JiazaiDialong;
import com.allenex.metal.R;

import framework.Storageutil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuceActivity extends Activity implements View.OnClickListener{

	private EditText zhuce_et01,zhuce_et02,zhuce_et03,zhuce_et05;
	private Button zhuce_text05;
	private TimeCount time;
	private Storageutil util;
	private JiazaiDialong dialong;
	private NewsManager newsManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhuce);
		// 60000 ms with 1000 ms ticks, so the code button is locked for about a minute after each
		// tap.
		time = new TimeCount(60000, 1000);
		util = new Storageutil(getApplicationContext());
		intview();
		dialong = new JiazaiDialong(this, "正在加载中");		
	}
	
	private void intview() {
		zhuce_et01 = findViewById(R.id.zhuce_et01);
		zhuce_et02 = findViewById(R.id.zhuce_et02);
		zhuce_et03 = findViewById(R.id.zhuce_et03);
		zhuce_et05 = findViewById(R.id.zhuce_et05);
		findViewById(R.id.zhuce_image01).setOnClickListener(this);
		zhuce_text05 = findViewById(R.id.zhuce_text05);
		zhuce_text05.setOnClickListener(this);
		findViewById(R.id.zc_zc).setOnClickListener(this);
		newsManager = new NewsManager();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zhuce_image01:
			finish();
			break;
		case R.id.zhuce_text05:
			post();
			break;
		case R.id.zc_zc:
			// Only the code field is checked here. The password and its repeat are both sent, and
			// this screen does not compare them.
			if (zhuce_et05.getText().toString().length()>0) {
				post2();
			} else {
				com.allenex.cn.view.Toast.show(ZhuceActivity.this, "验证码不能为空！", Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	private void post() {
		String url = MyConfig.url + "user/sendmsgcode";
		String params = "phone=" + zhuce_et01.getText().toString();
		// The lock starts before the request, so it runs the full minute whether or not the code
		// request succeeds.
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

	private void post2() {
		String url = MyConfig.url + "user/register";
		// The key is the msg stored by the handler's what=1 branch after a successful sendmsgcode
		// reply.
		String params = "username=" + NetUtil.encode(zhuce_et01.getText())
				+ "&pwd=" + NetUtil.encode(zhuce_et02.getText())
				+ "&rePwd=" + NetUtil.encode(zhuce_et03.getText())
				+ "&code=" + NetUtil.encode(zhuce_et05.getText())
				+ "&key=" + util.readKey();
		dialong.show();
		NetUtil.sendPost(url, params, new NetResult() {

			@Override
			public void result(final String msg) {
				// A new thread is started only to send the message. Handler.sendMessage may be
				// called from any thread, and handleMessage still runs on the handler's own
				// looper.
				new Thread(new Runnable() {

					@Override
					public void run() {
						Message message = new Message();
						message.what = 2;
						message.obj = msg;
						handler.sendMessage(message);
					}
				}).start();
			}
		}, MyApplication.getContext());
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				try {
					JSONObject jo = new JSONObject(msg.obj.toString());
					if (jo.getInt("status")==0) {
						Toast.makeText(getApplicationContext(),
								jo.getString("msg"), Toast.LENGTH_SHORT).show();
					} else {
						// A non-zero status means the code was sent, and msg is the key that post2
						// later reads with readKey. Status 0 shows the server's msg instead.
						util.writeKey(jo.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "网络连接错误！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				try {
					// The dialog is dismissed before parsing, so it closes even when the reply is
					// not valid JSON and the error toast shows.
					dialong.dismiss();
					JSONObject jo = new JSONObject(msg.obj.toString());
					if (jo.getInt("status")==0) {
						Toast.makeText(getApplicationContext(),
								jo.getString("msg"), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(), "注册成功！", Toast.LENGTH_SHORT)
								.show();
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
	
	
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕
			zhuce_text05.setText("重新验证");
			zhuce_text05.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程
			// Integer division truncates, so 12800 ms left displays as 12. The button is kept
			// unclickable on every tick until onFinish re-enables it.
			zhuce_text05.setClickable(false);
			zhuce_text05.setText(millisUntilFinished / 1000 + "秒");
		}
	}

}
