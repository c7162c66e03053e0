/*
 * Confirmation dialog for a conditional order. Confirm posts to user/conditionOrder with
 * buyOrSal=B when the static MRMC is 11 and S when it is 21. The request carries price and num
 * from two text fields, plus the touchPrice and condition strings set on the public fields. As in
 * MyDialog, the request shows a loading dialog and passes the raw reply to handler under the same
 * code, and handler closes that loading dialog and reports the result.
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

public class MyDialog2 extends Dialog implements View.OnClickListener {
	
	Context context; 
	private JiazaiDialong dialong1;
	private JiazaiDialong dialong2;
	public TextView mydl2_quxiao,mydl2_queding,mydl2_title,mydl2_mrjg,mydl2_mrsl,mydl2_mztj;
	public TextView  mydl_mrjg01,mydl_mrsl01;//弹出框的值 
	
	/**
	 * Independent of MyDialog.MRMC. Only 11 and 21 do anything on confirm; other values, including
	 * -1, leave the dialog as it is.
	 */
	public  static int MRMC = -1;//交易页面买入卖出判断
	public  String code02;//交易页面currency_code
	/**
	 * touchPrice and condition are appended unchanged, so a field left unset is sent as the text
	 * null.
	 */
	public  String touchPrice;//触发价格
	public  String condition;//触发条件
	
	public MyDialog2(Context context) {
		super(context);
		this.context = context;
	}

	public MyDialog2(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dialog2);
		
			// Must follow setContentView. onCreate runs when the dialog is first shown, so the
			// view fields are null before that.
			intview();
            
	}

	
	public void intview(){
		mydl2_title = findViewById(R.id.mydl2_title);
		mydl2_mrjg = findViewById(R.id.mydl2_mrjg);
		mydl2_mrsl = findViewById(R.id.mydl2_mrsl);
		mydl2_mztj = findViewById(R.id.mydl2_mztj);
		mydl2_quxiao = findViewById(R.id.mydl2_quxiao);
		mydl2_queding = findViewById(R.id.mydl2_queding);
		mydl_mrjg01 = findViewById(R.id.mydl2_mrjg01);
		mydl_mrsl01=findViewById(R.id.mydl2_mrsl01);
		
		mydl2_quxiao.setOnClickListener(this);
		mydl2_queding.setOnClickListener(this);
	}
	
	@Override
	public void show() {
		super.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mydl2_quxiao:
			this.dismiss();
			break;
		case R.id.mydl2_queding:
			// Example: MRMC 11 runs post, which shows dialong1. The reply comes back as what 11,
			// and handleMessage matches it to dismiss dialong1.
			switch (MRMC) {
			case 11: //买入
			  post(); // 买入接口
				break;
			case 21://卖出
			  postm();
				break;			
			}
			
			break;
		default:
			break;
		}
	}
	
	
	
	
	/**
	 *交易页面卖出接口
	 */
	private void postm() {
		String url = MyConfig.url + "user/conditionOrder";
		
		// Same parameters as the buy request except buyOrSal=S, and the reply is tagged 21.
		String params = "token=" + MyApplication.token + "&buyOrSal=S" + "&wareId=" + code02 + "&price=" + mydl2_mrjg.getText() + "&num="
				+ mydl2_mrsl.getText()+"&touchPrice="+touchPrice+"&condition="+condition;
		dialong2 = new JiazaiDialong(context, "卖出中...");
		dialong2.show();
		
		
		// The callback only wraps the reply string in a Message, so parsing and toasts run on the
		// handler's thread.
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
	 * 交易页面买入接口
	 */
	private void post() {
		String url = MyConfig.url + "user/conditionOrder";
		
		// Price and quantity are the text of mydl2_mrjg and mydl2_mrsl at the moment confirm is
		// tapped.
		String params = "token=" + MyApplication.token + "&buyOrSal=B" + "&wareId=" + code02 + "&price=" + mydl2_mrjg.getText() + "&num="
				+ mydl2_mrsl.getText()+"&touchPrice="+touchPrice+"&condition="+condition;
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
	 * Same reply handling as MyDialog. Status 0 shows the server message and keeps the dialog
	 * open; otherwise "买卖" is broadcast and the dialog closes. A non-JSON reply closes the loading
	 * dialog and shows a network error.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			JSONObject jo;
			switch (msg.what) {
			case 11: //买入								
				try {
					dialong1.dismiss();
					jo = new JSONObject(msg.obj.toString());
					// A missing status or msg field raises JSONException just as unparsable text
					// does, which leads to the network error toast.
					if(jo.getInt("status")==0){
						Toast.makeText(context, jo.getString("msg"), Toast.LENGTH_SHORT).show(); 
					}else{
						Toast.makeText(context, "购买成功！", Toast.LENGTH_SHORT).show();
						context.sendBroadcast(new Intent("买卖"));
						dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
				}
				break;
			case 21://卖出
				try {
					dialong2.dismiss();
					jo = new JSONObject(msg.obj.toString());
					if(jo.getInt("status")==0){
						Toast.makeText(context, jo.getString("msg"), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(context, "卖出成功！", Toast.LENGTH_SHORT).show();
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
