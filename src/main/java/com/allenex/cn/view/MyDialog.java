/*
 * Confirmation dialog for a trade. Confirm uses the static MRMC code to send one of four POST
 * requests: limit buy, market buy, limit sell or market sell. MRMC and code02 must be set before
 * confirm is tapped. Each request shows its own loading dialog and passes the raw reply to handler
 * under the same code, so the matching handler case closes that loading dialog. On status 0 the
 * handler shows the server message; on any other status it broadcasts an Intent with action 买卖 and
 * closes this dialog.
 */
package com.allenex.cn.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.metal.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDialog extends Dialog implements View.OnClickListener {
	
	Context context; 
	private JiazaiDialong dialong1;
	private JiazaiDialong dialong2;
	private JiazaiDialong dialong3;
	private JiazaiDialong dialong4;
	public TextView mydl_tixing,mydl_quxiao,mydl_queding,mydl_ykbzj02,mydl_ykbzj,mydl_ykbzj1,mydl_title,mydl_mrjg,mydl_mrsl,mydl_mrjg01,mydl_mrsl01,mydl_cjsxf;
	
	/**
	 * Static, so one value is shared by every MyDialog: 11 is limit buy, 12 market buy, 21 limit
	 * sell and 22 market sell. Any other value, including the initial -1, makes confirm do
	 * nothing.
	 */
	public  static int MRMC = -1;//交易页面买入卖出判断
	/**
	 * Sent as wareId in every order request.
	 */
	public  String code02;//交易页面currency_code
	
	public MyDialog(Context context) {
		super(context);
		this.context = context;
	}

	public MyDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dialog);
		
			// Views are looked up only after setContentView. onCreate runs when the dialog is
			// first shown, so the public TextView fields stay null until then.
			intview();
            
	}

	
	public void intview(){
		mydl_title = findViewById(R.id.mydl_title);
		mydl_ykbzj02 = findViewById(R.id.mydl_ykbzj02);
		mydl_mrjg = findViewById(R.id.mydl_mrjg);
		mydl_mrsl = findViewById(R.id.mydl_mrsl);
		mydl_ykbzj = findViewById(R.id.mydl_ykbzj);
		mydl_cjsxf = findViewById(R.id.mydl_cjsxf);
		mydl_tixing = findViewById(R.id.mydl_tixing);
		mydl_quxiao = findViewById(R.id.mydl_quxiao);
		mydl_queding = findViewById(R.id.mydl_queding);
		mydl_mrjg01 = findViewById(R.id.mydl_mrjg01);
		mydl_mrsl01 = findViewById(R.id.mydl_mrsl01);
		mydl_ykbzj1 = findViewById(R.id.mydl_ykbzj1);
		
		// Only cancel and confirm are wired; the other fields are only written to, never listened
		// on.
		mydl_quxiao.setOnClickListener(this);
		mydl_queding.setOnClickListener(this);
	}
	
	@Override
	public void show() {
		super.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mydl_quxiao:
			this.dismiss();
			break;
		case R.id.mydl_queding:
			// Example: MRMC 21 calls postm, which posts buyOrSal=S to accountLimitOrder and tags
			// the reply 21, so handler case 21 closes dialong3.
			switch (MRMC) {
			case 11: //限价买入
			  post(); // 限价买入接口
				break;
			case 12://市价买入
			  post2(); // 市价买入接口
				break;
			case 21://限价卖出
			  postm();
				break;	
			case 22://市价卖出
			  postm2();
				break;	
				
			}
			
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 限价卖出接口
	 */
	private void postm() {
		String url = MyConfig.url + "user/accountLimitOrder";
		
		// The text of mydl_mrjg goes as price and mydl_mrsl as num, joined as key=value pairs
		// together with the token from MyApplication.
		String params = "token=" + MyApplication.token + "&buyOrSal=S" + "&wareId=" + code02 + "&price=" + mydl_mrjg.getText() + "&num="
				+ mydl_mrsl.getText();
		dialong3 = new JiazaiDialong(context, "卖出中...");
		dialong3.show();
		
		
		// The callback only wraps the reply in a Message; parsing and all view work happen in
		// handler, on the thread that created this dialog.
		NetUtil.sendPost(url, params, new NetResult() {
			
			@Override
			public void result(String msg) { 
					Message message = new Message();
					message.what = 21;
					message.obj = msg;
					handler.sendMessage(message);
	 
			}
		},MyApplication.getContext());

	}
	
	/**
	 * 市价卖出接口
	 */
	private void postm2() {
		String url = MyConfig.url + "user/accountMarketOrder";
		
		// Market orders send no price, only the quantity from mydl_mrsl.
		String params = "token=" + MyApplication.token + "&buyOrSal=S"+"&wareId=" + code02 
				+ "&num=" + mydl_mrsl.getText();
		dialong4 = new JiazaiDialong(context, "卖出中...");
		dialong4.show();
		
		
		NetUtil.sendPost(url, params, new NetResult() {
			
			@Override
			public void result(String msg) { 
					Message message = new Message();
					message.what = 22;
					message.obj = msg;
					handler.sendMessage(message);
	 
			}
		},MyApplication.getContext());

	}
	
	
	
	
	/**
	 * 限价买入接口
	 */
	private void post() {
		String url = MyConfig.url + "user/accountLimitOrder";
		
		// Same body as the limit sell request except buyOrSal=B, and the reply is tagged 11.
		String params = "token=" + MyApplication.token + "&buyOrSal=B" + "&wareId=" + code02 + "&price=" + mydl_mrjg.getText() + "&num="
				+ mydl_mrsl.getText();
		dialong1 = new JiazaiDialong(context, "买入中...");
		dialong1.show();
		
		
		NetUtil.sendPost(url, params, new NetResult() {
			
			@Override
			public void result(String msg) { 
					Message message = new Message();
					message.what = 11;
					message.obj = msg;
					handler.sendMessage(message);
	 
			}
		},MyApplication.getContext());

	}
	
	
	/**
	 * 市价买入接口
	 */
	private void post2() {
		String url = MyConfig.url + "user/accountMarketOrder";
		
		// Same as the market sell request but with buyOrSal=B and tag 12.
		String params = "token=" + MyApplication.token + "&buyOrSal=B"+"&wareId=" + code02 
				+ "&num=" + mydl_mrsl.getText();
		dialong2 = new JiazaiDialong(context, "买入中...");
		dialong2.show();
		
		
		NetUtil.sendPost(url, params, new NetResult() {
			
			@Override
			public void result(String msg) { 
					Message message = new Message();
					message.what = 12;
					message.obj = msg;
					handler.sendMessage(message);
	 
			}
		},MyApplication.getContext());

	}
	
	
	/**
	 * Bound to the Looper of the thread that constructs the dialog, so replies posted from the
	 * network callback are handled on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			JSONObject jo;
			switch (msg.what) {
			case 11: //限价买入
				try {
					// The loading dialog closes before the reply is parsed, so a reply that is not
					// JSON closes it too.
					dialong1.dismiss();
					jo = new JSONObject(msg.obj.toString());
					// On status 0 the server's msg is shown and the dialog stays open; any other
					// status counts as success.
					if(jo.getInt("status")==0){
						Toast.makeText(context, jo.getString("msg"), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(context, "限价买入成功！", Toast.LENGTH_SHORT).show();
						// Receivers registered for the action 买卖 are told the order went through,
						// and then this dialog closes.
						context.sendBroadcast(new Intent("买卖"));
						dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A reply that is not JSON, or that lacks status or msg, ends up here with a
					// generic network error toast, and the dialog stays open.
					Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 12://市价买入
				try {
					// Cases 12, 21 and 22 repeat case 11, each with its own loading dialog and
					// success text.
					dialong2.dismiss();
					jo = new JSONObject(msg.obj.toString());
					if(jo.getInt("status")==0){
						Toast.makeText(context, jo.getString("msg"), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(context, "市场快速买入成功！", Toast.LENGTH_SHORT).show();
						context.sendBroadcast(new Intent("买卖"));
						dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
				}
				
				break;
			case 21://限价卖出
				try {
					dialong3.dismiss();
					jo = new JSONObject(msg.obj.toString());
					if(jo.getInt("status")==0){
						Toast.makeText(context, jo.getString("msg"), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(context, "限价卖出成功！", Toast.LENGTH_SHORT).show();
						context.sendBroadcast(new Intent("买卖"));
						dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 22://市价卖出
				try {
					dialong4.dismiss();
					jo = new JSONObject(msg.obj.toString());
					if(jo.getInt("status")==0){
						Toast.makeText(context, jo.getString("msg"), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(context, "市价快速卖出成功！", Toast.LENGTH_SHORT).show();
						context.sendBroadcast(new Intent("买卖"));
						dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
}
