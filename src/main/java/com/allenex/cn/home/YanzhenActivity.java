/*
 * Confirms an account opening with a phone code. The phone from the intent is displayed, and the
 * confirm button posts the BINDCARDREQID extra, the typed code and the session token to
 * user/confirmOpenAccount. The reply goes through a Handler as what=1. On success, the returned
 * msg is stored as MyApplication.firmId, MyApplication.kf is set, and the screen closes.
 */
package com.allenex.cn.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.view.JiazaiDialong;
import com.allenex.metal.R;

import org.json.JSONException;
import org.json.JSONObject;

public class YanzhenActivity extends Activity implements View.OnClickListener{

	private EditText yz_et01,yz_et02;
	private Bundle bundle;
	private JiazaiDialong dialong;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_yanzen);
		intview();
		// The extras must carry phone and BINDCARDREQID. The bundle is kept because post reads
		// BINDCARDREQID again at send time.
		bundle = getIntent().getExtras();
		yz_et01.setText(bundle.getString("phone"));
		dialong = new JiazaiDialong(this, "正在加载中...");	
	}

	private void intview() {
		yz_et01 = findViewById(R.id.yz_et01);
		yz_et02 = findViewById(R.id.yz_et02);
		findViewById(R.id.yz_image01).setOnClickListener(this);
		findViewById(R.id.yz_dl).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yz_image01:
			finish();
			break;
		case R.id.yz_dl:
			post();
			break;
		default:
			break;
		}
	}

	private void post() {
		String url = MyConfig.url + "user/confirmOpenAccount";
		String params = "bindCardReqId=" + bundle.getString("BINDCARDREQID")  
				+ "&phoneCode=" + yz_et02.getText()
				+ "&token=" + MyApplication.token;
		dialong.show();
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
					JSONObject jo  = new JSONObject(msg.obj.toString());
					// Dismissal comes after parsing, so the catch block dismisses again to close
					// the dialog when the reply is not JSON.
					dialong.dismiss();
					if (jo.getInt("status")==0) {
						Toast.makeText(getApplicationContext(),
								jo.getString("msg"), Toast.LENGTH_SHORT)
								.show();
					} else {
						// On any non-zero status, msg holds the value stored as firmId, and kf is
						// set to true before the screen closes.
						MyApplication.firmId = jo.getString("msg");
						MyApplication.kf = true;
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					dialong.dismiss();
					com.allenex.cn.view.Toast.show(getApplicationContext(), "网络连接错误！", Toast.LENGTH_SHORT);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	
}
