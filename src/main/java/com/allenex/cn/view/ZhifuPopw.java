/*
 * Shows a full-width popup at the bottom of the anchor's window and dims the host activity while
 * it is open; the dismiss listener restores full opacity however the popup closes. getPopupWindow
 * builds the loading dialog and then inflates, wires and shows the popup. post and post2 send a
 * recharge request with the stored amount and type 1 or 2. Each request's response comes back
 * through the handler, which hides the loading dialog, toasts a message, and closes the popup when
 * the status is nonzero. The context must be an Activity, since backgroundAlpha casts it.
 */
package com.allenex.cn.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import android.graphics.drawable.ColorDrawable;
import com.allenex.metal.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhifuPopw implements View.OnClickListener {
	Context context;
	private PopupWindow popupWindow;
	private View popupWindow_view;
	private PasswordInputView again_paypswd_pet;
	private PasswordView pwd_view;
	private int key;
	private String money;
	private View anchor;
	private JiazaiDialong dialong;
	/**
	 * Only stores its arguments, so nothing is inflated or shown until getPopupWindow runs.
	 */
	public ZhifuPopw(Context context , View anchor ,int key,String money){
		this.context=context;
		this.anchor=anchor;
		this.key=key;
		this.money=money;
	}
	protected void initPopuptWindow() {

		// The layout is inflated before intview and before the PopupWindow wraps it, because
		// intview's findViewById calls need the inflated view.
		popupWindow_view = LayoutInflater.from(context).inflate(
				R.layout.dialong_zhifu, null, false);
		intview();
		popupWindow = new PopupWindow(popupWindow_view,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		// This overrides the focusable true passed to the constructor, and outside touches do not
		// close it, so closing is left to the cancel image or the handler's dismiss calls.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(false);
		// The window is dimmed to 0.4 before showing, and the dismiss listener below sets it back
		// to 1.
		backgroundAlpha(0.4f);
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1);
			}
		});

	}

	/**
	 * This must run before post or post2, because both call dialong.show() and dialong is only
	 * created here.
	 */
	public void getPopupWindow() {
		dialong=new JiazaiDialong(context, "正在加载中...");
		initPopuptWindow();
	}

	/**
	 * 改变窗口背景的透明度
	 * 
	 * @param bgAlpha
	 *            :0--1从浅到深
	 */
	public void backgroundAlpha(float bgAlpha) {
		// A context that is not an Activity makes this cast throw ClassCastException.
		Activity activity = (Activity) context;
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0 - 1.0
		activity.getWindow().setAttributes(lp);

	}

	public void intview() {
		again_paypswd_pet = popupWindow_view
				.findViewById(R.id.again_paypswd_pet);
		// Only img_cancel gets this listener, so onClick handles only that id.
		popupWindow_view.findViewById(R.id.img_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_cancel:
			popupWindow.dismiss();
			break;

		default:
			break;
		}
	}
	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object, and cases
	 * 1 and 2 parse the response identically.
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1:
				try {
					dialong.dismiss();
					JSONObject jo = new JSONObject(msg.obj.toString());
					// When status is 0, the top-level msg is toasted and the popup stays open. Any
					// other status treats msg as nested JSON, toasts its MSG field and closes the
					// popup, so {"status":1,"msg":"{\"MSG\":\"ok\"}"} shows ok.
					if (jo.getInt("status") == 0) {
						Toast.makeText(context, jo.getString("msg"),
								Toast.LENGTH_SHORT).show();
					} else {
						JSONObject msg1 = new JSONObject(jo.getString("msg"));
						Toast.makeText(context,
								msg1.getString("MSG"),
								Toast.LENGTH_SHORT).show();
						popupWindow.dismiss();
					}
				} catch (JSONException e) {
					// Bad JSON or a missing key is only logged, and the loading dialog has already
					// been dismissed.
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					dialong.dismiss();
					JSONObject jo2 = new JSONObject(msg.obj.toString());
					if (jo2.getInt("status") == 0) {
						Toast.makeText(context, jo2.getString("msg"),
								Toast.LENGTH_SHORT).show();
					} else {
						JSONObject msg1 = new JSONObject(jo2.getString("msg"));
						Toast.makeText(context,
								msg1.getString("MSG"),
								Toast.LENGTH_SHORT).show();
						popupWindow.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};
	/**
	 * Sends type=1 and reports the response as what=1, so toasts and dismissal run on the
	 * handler's looper.
	 */
	private void post(String moneyPwd) {
		
		String url = MyConfig.url + "user/accountRecharge";
		String params = "token=" + MyApplication.token + "&moneyPwd="
				+ moneyPwd + "&money=" + money+ "&type=1";
		dialong.show();
		NetUtil.sendPost(url, params, new NetResult() {

			@Override
			public void result(String str) {
				Message msg=new Message();
				msg.what=1;
				msg.obj=str;
				handler.sendMessage(msg);
			}

		}, MyApplication.getContext());
	}
	/**
	 * Same as post except type=2 and what=2.
	 */
	private void post2(String moneyPwd) {
		
		String url = MyConfig.url + "user/accountRecharge";
		String params = "token=" + MyApplication.token + "&moneyPwd="
				+ moneyPwd + "&money=" + money+ "&type=2";
		dialong.show();
		NetUtil.sendPost(url, params, new NetResult() {

			@Override
			public void result(String str) {
				Message msg=new Message();
				msg.what=2;
				msg.obj=str;
				handler.sendMessage(msg);
			}

		}, MyApplication.getContext());
	}
}
