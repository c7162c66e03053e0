/*
 * Resets the login password through phone verification, using two requests. The code button calls
 * post(), which starts a 60-second countdown and asks user/sendmsgcode to send a code; on success
 * the handler stores the reply's msg as a key through Storageutil. The confirm button checks the
 * fields, then post2() sends the phone, the stored key, the code and the new password to
 * user/findPwd. Both replies arrive at one Handler, told apart by what: 1 for the code request and
 * 2 for the reset.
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
import com.allenex.cn.view.JiazaiDialong;
import com.allenex.metal.R;

import framework.Storageutil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记登录密码：post() 向手机发送验证码并保存返回的 key，post2() 凭验证码重设登录密码（findPwd type=3）。
 */
public class DLWjmmActivity extends Activity implements View.OnClickListener {

	private EditText dlwjmm_et01, dlwjmm_et02, dlwjmm_et03, dlwjmm_et04;
	private Button dlwjmm_text02;
	private TimeCount time;
	private Storageutil util;
	private JiazaiDialong dialong;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dlwjmm);
		// 60000 ms in 1000 ms steps; onTick shows whole seconds by integer division, e.g. 59999 ms
		// shows 59秒.
		time = new TimeCount(60000, 1000);
		util = new Storageutil(getApplicationContext());
		dialong = new JiazaiDialong(this, "正在加载中...");
		dlwjmm_et01 = findViewById(R.id.dlwjmm_et01);// 手机号
		dlwjmm_et02 = findViewById(R.id.dlwjmm_et02);// 验证码
		dlwjmm_et03 = findViewById(R.id.dlwjmm_et03);// 新密码
		dlwjmm_et04 = findViewById(R.id.dlwjmm_et04);// 重复密码
		dlwjmm_text02 = findViewById(R.id.dlwjmm_text02);
		dlwjmm_text02.setOnClickListener(this);
		findViewById(R.id.dlwjmm_image01).setOnClickListener(this);
		findViewById(R.id.dlwjmm_qd).setOnClickListener(this);
		// Prefills the phone number from the caller's user extra; a missing extra leaves the field
		// empty instead of showing null.
		String user = getIntent().getStringExtra("user");
		dlwjmm_et01.setText(user == null ? "" : user);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dlwjmm_image01:
			finish();
			break;
		case R.id.dlwjmm_text02:
			// Only checks that something was typed; the phone number's format is not checked.
			if (dlwjmm_et01.getText().length() > 0) {
				post();
			} else {
				com.allenex.cn.view.Toast.show(this, "请输入手机号！", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.dlwjmm_qd:
			// The repeat field is not tested for emptiness here, but an empty repeat fails the
			// equality test below, because an empty new password is already rejected.
			if (dlwjmm_et01.getText().length() == 0 || dlwjmm_et02.getText().length() == 0
					|| dlwjmm_et03.getText().length() == 0) {
				com.allenex.cn.view.Toast.show(this, "请检查是否输入完整！", Toast.LENGTH_SHORT);
			} else if (!dlwjmm_et03.getText().toString().equals(dlwjmm_et04.getText().toString())) {
				com.allenex.cn.view.Toast.show(this, "两次输入不一致！", Toast.LENGTH_SHORT);
			} else {
				post2();
			}
			break;
		}
	}

	private void post() {
		// The countdown starts before the request and whatever its outcome, so the button stays
		// locked for the full minute even when sending fails.
		time.start();
		NetUtil.sendPost(MyConfig.url + "user/sendmsgcode", "phone=" + dlwjmm_et01.getText(), new NetResult() {
			@Override
			public void result(String msg) {
				handler.obtainMessage(1, msg).sendToTarget();
			}
		}, MyApplication.getContext());
	}

	private void post2() {
		// key is the value the handler saved from the last successful code reply, so post() must
		// have succeeded first; only the new password goes through NetUtil.encode.
		String params = "username=" + dlwjmm_et01.getText() + "&key=" + util.readKey()
				+ "&code=" + dlwjmm_et02.getText() + "&newPwd=" + NetUtil.encode(dlwjmm_et03.getText()) + "&type=3";
		// Shown only for the reset request; the handler dismisses it for what 2 before parsing, so
		// it also closes on an unreadable reply.
		dialong.show();
		NetUtil.sendPost(MyConfig.url + "user/findPwd", params, new NetResult() {
			@Override
			public void result(String msg) {
				handler.obtainMessage(2, msg).sendToTarget();
			}
		}, MyApplication.getContext());
	}

	/**
	 * A status of 0 means failure and shows the server's msg for either request. Any other status
	 * is success: for what 1, msg carries the key to save; for what 2, a toast is shown and the
	 * screen closes. A reply that is not JSON shows 网络连接错误！.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 2) {
				dialong.dismiss();
			}
			try {
				JSONObject jo = new JSONObject(msg.obj.toString());
				if (jo.getInt("status") == 0) {
					Toast.makeText(getApplicationContext(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
				} else if (msg.what == 1) {
					util.writeKey(jo.getString("msg"));
				} else {
					com.allenex.cn.view.Toast.show(getApplicationContext(), "修改成功！", Toast.LENGTH_SHORT);
					finish();
				}
			} catch (JSONException e) {
				com.allenex.cn.view.Toast.show(getApplicationContext(), "网络连接错误！", Toast.LENGTH_SHORT);
			}
		}
	};

	/**
	 * An inner class so it can reach dlwjmm_text02; onTick disables the button on every tick and
	 * onFinish re-enables it.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			dlwjmm_text02.setText("重新验证");
			dlwjmm_text02.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			dlwjmm_text02.setClickable(false);
			dlwjmm_text02.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
