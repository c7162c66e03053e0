/*
 * Edits the nickname. The save button posts the field's text with type=2 to user/modify, and the
 * reply, handed to a Handler as what=1, either shows the server's refusal or stores the new
 * nickname in MyApplication and closes the screen.
 */
package com.allenex.cn.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.view.JiazaiDialong;
import com.allenex.metal.R;

import framework.L;

import org.json.JSONException;
import org.json.JSONObject;

public class XgncActivity extends Activity implements View.OnClickListener{

	private EditText xgnc_et01;
	private JiazaiDialong dialong;
	private TextView xgnc_bc;
	private ImageView xgnc_image01;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xgnc);
		
		intview();
		
		dialong = new JiazaiDialong(XgncActivity.this, "正在加载中...");		
	}

	private void intview() {
		xgnc_et01 = findViewById(R.id.xgnc_et01);
		findViewById(R.id.xgnc_image01).setOnClickListener(this);
		findViewById(R.id.xgnc_bc).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xgnc_image01:
			finish();
			break;
		case R.id.xgnc_bc:
			// Only an empty field is rejected here; any non-empty text is sent.
			if (xgnc_et01.getText().length()>0) {
				post();
			} else {
				com.allenex.cn.view.Toast.show(getApplication(), "昵称不能为空", Toast.LENGTH_SHORT);
			}
			
			break;
		default:
			break;
		}
	}

	private void post() {
		String url = MyConfig.url + "user/modify";
		// The value is appended as typed, after the token and a fixed type of 2.
		String params = "token=" + MyApplication.token + "&type=2&value=" + xgnc_et01.getText();
		// log without the session token
		L.e("type=2&value=" + xgnc_et01.getText());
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
					// The loading dialog is dismissed before parsing, so it closes even when the
					// reply is not valid JSON.
					dialong.dismiss();
					JSONObject jo = new JSONObject(msg.obj.toString());
					if (jo.getInt("status")==0) {
						Toast.makeText(getApplicationContext(),
								jo.getString("msg"), Toast.LENGTH_SHORT).show();
					} else {
						// The nickname is read from the field when the reply arrives, not when the
						// request was sent, so any edit made in between is what gets stored.
						MyApplication.nickname = xgnc_et01.getText().toString();
						finish();
					}
				} catch (JSONException e) {
					// A malformed reply is only printed; the screen stays open and no message is
					// shown.
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
}
