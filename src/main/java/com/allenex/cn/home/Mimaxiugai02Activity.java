/*
 * Changes one of three passwords (trading, fund or login), chosen by the "XGMM" intent extra.
 * onCreate sets the title, hints, length caps and keyboard type for that mode. onClick checks that
 * the old, new and confirm fields are all filled and that the two new entries match, then post
 * sends the old and new password with a numeric type to user/modifyAccountPwd. The network
 * callback wraps the reply as message 1 for handler, which dismisses the loading dialog and shows
 * the server's error text or reports success and closes the screen. XGMM is read in all three
 * stages.
 */
package com.allenex.cn.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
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
import com.allenex.metal.R;

import framework.Storageutil;

import org.json.JSONException;
import org.json.JSONObject;

//修改资金密码|交易密码|登录密码02
public class Mimaxiugai02Activity extends Activity implements View.OnClickListener {
	private TextView jysxxybg_text01;
	private EditText xgmm02_et01;
	private EditText xgmm02_et02;
	private EditText xgmm02_et03;
	/**
	 * Used only after a successful trading-password change, to store the new password under the
	 * stored trader id.
	 */
	Storageutil util = new Storageutil(this);
	/**
	 * Mode of this screen: 0 trading, 1 fund, 2 login; -1 when the extra is absent, in which case
	 * no mode-specific setup or submit branch runs.
	 */
	private int XGMM;
	private JiazaiDialong dialong; // 自定义加载dialog

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xgmm02);
		intview();
		dialong = new JiazaiDialong(this, "正在加载中");
		XGMM = getIntent().getIntExtra("XGMM", -1);
		switch (XGMM) {
		case 0:
			jysxxybg_text01.setText("修改交易密码");
			xgmm02_et01.setHint("请输入当前交易密码");
			// Trading password: at most 12 characters on a masked text keyboard.
			xgmm02_et01.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
			xgmm02_et02.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
			xgmm02_et03.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
			xgmm02_et01.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			xgmm02_et02.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			xgmm02_et03.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;

		case 1:
			jysxxybg_text01.setText("修改资金密码");
			xgmm02_et01.setHint("请输入当前资金密码");
			xgmm02_et02.setHint("输入新资金密码(6位数字)");
			// Fund password fields are capped at 6 characters and use a masked numeric keyboard;
			// the cap limits length but does not force exactly six digits.
			xgmm02_et01.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
			xgmm02_et02.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
			xgmm02_et03.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
			xgmm02_et01.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			xgmm02_et02.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			xgmm02_et03.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			break;
		case 2:
			jysxxybg_text01.setText("修改登录密码");
			xgmm02_et01.setHint("请输入当前登录密码");
			xgmm02_et02.setHint("输入新登录密码");
			// The login password uses the same 12-character masked text setup as the trading
			// password, with only the texts differing.
			xgmm02_et01.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
			xgmm02_et02.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
			xgmm02_et03.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
			xgmm02_et01.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			xgmm02_et02.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			xgmm02_et03.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
		}
	}

	private void intview() {
		findViewById(R.id.jysxxybg_image01).setOnClickListener(this);
		findViewById(R.id.xgmm02_queding).setOnClickListener(this);
		jysxxybg_text01 = findViewById(R.id.jysxxybg_text01);
		xgmm02_et01 = findViewById(R.id.xgmm02_et01);
		xgmm02_et02 = findViewById(R.id.xgmm02_et02);
		xgmm02_et03 = findViewById(R.id.xgmm02_et03);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.jysxxybg_image01:
			finish();
			break;
		case R.id.xgmm02_queding:
			// A blank field in any of the three boxes stops submission before the match check.
			if (xgmm02_et01.getText().toString().equals("") || xgmm02_et02.getText().toString().equals("") || xgmm02_et03.getText().toString().equals("")) {
				com.allenex.cn.view.Toast.show(getApplication(), "输入框不能为空！", Toast.LENGTH_LONG);
			} else {
				// The new password and its confirmation must be identical strings; otherwise a
				// mismatch toast is shown and nothing is sent.
				if (xgmm02_et02.getText().toString().equals(xgmm02_et03.getText().toString())) {
					// Maps screen mode to server type by adding one: trading 0→1, fund 1→2, login
					// 2→3, so the fund screen sends type=2.
					switch (XGMM) {
					case 0:// 修改交易密码
						post(1);
						break;
					case 1:// 修改资金密码
						post(2);
						break;
					case 2:// 修改登录密码
						post(3);
						break;
					}
				} else {
					com.allenex.cn.view.Toast.show(getApplication(), "两次输入不一致！", Toast.LENGTH_LONG);
				}
			}
			break;
		}
	}

	/**
	 * Builds a form body from the session token, the old and new passwords passed through
	 * NetUtil.encode, and the type. The loading dialog opens before sending and closes only in
	 * handler.
	 */
	private void post(int type) {
		String url = MyConfig.url + "user/modifyAccountPwd";

		String params = ("token=" + MyApplication.token + "&oldPwd=" + NetUtil.encode(xgmm02_et01.getText()) + "&newPwd=" + NetUtil.encode(xgmm02_et02.getText()) + "&type=" + type);

		dialong.show();
		NetUtil.sendPost(url, params, new NetResult() {
			@Override
			public void result(String msg) {
				// The callback does no UI work itself; it forwards the raw reply to handler so the
				// dialog and toasts are handled in handleMessage.
				Message message = new Message();
				message.what = 1;
				message.obj = msg;
				handler.sendMessage(message);
			}
		}, MyApplication.getContext());
	}

	/**
	 * Handler is created with the activity on the main thread, so handleMessage runs there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				try {
					// Dismissed before parsing, so a reply that fails to parse still closes the
					// dialog.
					dialong.dismiss();
					JSONObject jo = new JSONObject(msg.obj.toString());
					// Status 0 means failure, with the reason in "msg"; any other status counts as
					// success.
					if (jo.getInt("status") == 0) {
						Toast.makeText(getApplicationContext(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
						switch (XGMM) {
						case 0:// 修改交易密码
							// Only a trading-password change is saved locally; the fund and login
							// branches do nothing beyond the toast.
							util.writeZJuser(util.readTraderId(), xgmm02_et02.getText().toString());
							break;
						case 1:// 修改资金密码
							break;
						case 2:// 修改登录密码
							break;

						}
						// The screen closes only on success; on failure it stays open with the
						// fields intact for another try.
						Mimaxiugai02Activity.this.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
}
