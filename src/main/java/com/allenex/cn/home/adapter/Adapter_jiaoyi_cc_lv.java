/*
 * A list adapter shows one row per held position (buy side when GOODSNUM is at least 1, sell side
 * otherwise) and lets the user close it. getView fills each row and wires three actions: a
 * MyDialog preset for closing, a bottom popup where price and quantity are edited before a limit
 * order is sent, and a detail screen that receives the row's CcBean. Order methods POST to the
 * server and hand the reply string to the handler through a Message whose what code names the
 * order kind. The handler dismisses the matching loading dialog and, on success, the popup. The
 * popup's views, the loading dialogs and popupWindow are fields, so each new popup or order
 * overwrites the previous reference.
 */
package com.allenex.cn.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.ZyzsActivity;
import com.allenex.cn.home.bean.CcBean;
import android.graphics.drawable.ColorDrawable;
import com.allenex.cn.view.JiazaiDialong;
import com.allenex.cn.view.MyDialog;
import com.allenex.metal.R;

import framework.L;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_jiaoyi_cc_lv extends BaseAdapter implements OnClickListener{

	/**
	 * Must be an Activity, because backgroundAlpha casts it to dim the window.
	 */
	private Context context;
	/**
	 * Kept by reference; getCount calls size() on it, so a null list passed to the constructor
	 * fails when the list view first asks for the count.
	 */
	private List<CcBean> list ;
	private JiazaiDialong dialong;
	/**
	 * Each order kind keeps its own loading dialog so the handler case for that kind can dismiss
	 * the one shown when the request started.
	 */
	private JiazaiDialong limitBuyDialog;
	private JiazaiDialong marketBuyDialog;
	private JiazaiDialong limitSellDialog;
	private JiazaiDialong marketSellDialog;

	private PopupWindow popupWindow;
	/**
	 * Popup views are fields rather than locals because the handler and the shared onClick act on
	 * the most recently opened popup. ppw_jj_cc_tv04 is the price field and ppw_jj_cc_tv10 is the
	 * quantity field.
	 */
	private TextView ppw_jj_cc_qd;
	private TextView ppw_jj_cc_tv04;
	private TextView ppw_jj_cc_tv10;
	DecimalFormat decimalFormat;
	public Adapter_jiaoyi_cc_lv(Context context, List<CcBean> list) {
		this.list = list;
		this.context = context;
		dialong = new JiazaiDialong(context, "正在加载中...");
	}
	/**
	 * A null argument is ignored, so the adapter keeps showing the old rows instead of failing in
	 * getCount.
	 */
	public void setList(List<CcBean> list) {
		if(list!=null) 
		{
			this.list = list;
			this.notifyDataSetChanged();
		}
		
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids are not stable across setList calls.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated only when no recycled view is offered; recycled rows reuse the
		// ViewHolder stored in their tag, so findViewById runs once per inflated view.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_jiaoyi_cc_lv, parent, false);
			holder.jiaoyi_cc_lv_text13 = convertView.findViewById(R.id.jiaoyi_cc_lv_text13);
			holder.jiaoyi_cc_lv_text02 = convertView.findViewById(R.id.jiaoyi_cc_lv_text02);
			holder.jiaoyi_cc_lv_text03 = convertView.findViewById(R.id.jiaoyi_cc_lv_text03);
			holder.jiaoyi_cc_lv_text05 = convertView.findViewById(R.id.jiaoyi_cc_lv_text05);
			holder.jiaoyi_cc_lv_text07 = convertView.findViewById(R.id.jiaoyi_cc_lv_text07);
			holder.jiaoyi_cc_lv_text09 = convertView.findViewById(R.id.jiaoyi_cc_lv_text09);
			holder.jiaoyi_cc_lv_text10 = convertView.findViewById(R.id.jiaoyi_cc_lv_text10);
			holder.jiaoyi_cc_lv_text01 = convertView.findViewById(R.id.jiaoyi_cc_lv_text01);
			holder.jiaoyi_cc_lv_text14 = convertView.findViewById(R.id.jiaoyi_cc_lv_text14);
			holder.jiaoyi_cc_lv_text12 = convertView.findViewById(R.id.jiaoyi_cc_lv_text12);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.jiaoyi_cc_lv_text02.setText(list.get(position).getSWARENAME());
		
		// A zero or positive FLATSCALE gets explicit plus signs and red; a negative value carries
		// its own minus sign and is shown green. For example, CONSULTFLAT 12.5 and FLATSCALE 1.3
		// give "+12.5(+1.3%)".
		if(list.get(position).getFLATSCALE()>=0) {
			holder.jiaoyi_cc_lv_text03.setText("+"+list.get(position).getCONSULTFLAT()+"(+"+list.get(position).getFLATSCALE()+"%)");
			holder.jiaoyi_cc_lv_text03.setTextColor(context.getResources().getColor(R.color.red));
		}else {
			holder.jiaoyi_cc_lv_text03.setText(list.get(position).getCONSULTFLAT()+"("+list.get(position).getFLATSCALE()+"%)");
			holder.jiaoyi_cc_lv_text03.setTextColor(context.getResources().getColor(R.color.green));
		}
		
		holder.jiaoyi_cc_lv_text07.setText(""+list.get(position).getNEWPRICE());
		holder.jiaoyi_cc_lv_text10.setText(""+list.get(position).getCONSULTCOST());
		String num = "";
		// The side is decided by GOODSNUM alone: buy positions show GOODSNUM lots and BAVGPRICE,
		// all others show RHNUMBER lots and SAVGPRICE. num keeps that lot count as text for the
		// popup's quantity buttons.
		if(list.get(position).getGOODSNUM()>=1) {
			holder.jiaoyi_cc_lv_text01.setText("买");
			holder.jiaoyi_cc_lv_text01.setBackgroundColor(context.getResources().getColor(R.color.red));
			holder.jiaoyi_cc_lv_text05.setText(list.get(position).getGOODSNUM()+"手");
			num = list.get(position).getGOODSNUM()+"";
			holder.jiaoyi_cc_lv_text09.setText(""+list.get(position).getBAVGPRICE());
			// Listeners are set again on every bind, so a recycled row always acts on its current
			// position and side.
			holder.jiaoyi_cc_lv_text14.setOnClickListener(new OnClickListener() {
				
				@SuppressLint("ResourceAsColor")
				@Override
				public void onClick(View v) {
					// The dialog is shown before its views are filled. It is preset to close the
					// whole position at the latest price.
					MyDialog dialog = new MyDialog(context,R.style.MyDialog);
					dialog.code02 = list.get(position).getWAREID();
					dialog.show();
					dialog.mydl_title.setText("[南]"+list.get(position).getSWARENAME()+list.get(position).getWAREID());
					dialog.mydl_tixing.setVisibility(View.VISIBLE);
					dialog.mydl_mrjg.setText(""+list.get(position).getNEWPRICE());
					dialog.mydl_mrsl.setText(""+list.get(position).getGOODSNUM());
					dialog.mydl_queding.setText("平仓卖出");
					dialog.mydl_mrjg01.setText("卖出价格");
					dialog.mydl_mrsl01.setText("卖出数量");
					dialog.mydl_ykbzj.setVisibility(View.GONE);
					dialog.mydl_ykbzj1.setVisibility(View.GONE);
					dialog.mydl_ykbzj02.setVisibility(View.GONE);
					// The fixed 0.16 is not exact as a double; rounding it to two places with
					// HALF_UP yields the double 0.16, shown as "0.16".
					dialog.mydl_cjsxf.setText(""+new BigDecimal(0.16).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
					// Static field set after show(); buy-side rows store 22 and sell-side rows
					// store 12.
					MyDialog.MRMC = 22;
				}
			});
		}else {
			holder.jiaoyi_cc_lv_text01.setText("卖");
			holder.jiaoyi_cc_lv_text01.setBackgroundColor(context.getResources().getColor(R.color.green));
			holder.jiaoyi_cc_lv_text05.setText(list.get(position).getRHNUMBER()+"手");
			num = list.get(position).getRHNUMBER()+"";
			holder.jiaoyi_cc_lv_text09.setText(""+list.get(position).getSAVGPRICE());
			holder.jiaoyi_cc_lv_text14.setOnClickListener(new OnClickListener() {
				
				@SuppressLint("ResourceAsColor")
				@Override
				public void onClick(View v) {
					MyDialog dialog = new MyDialog(context,R.style.MyDialog);
					dialog.code02 = list.get(position).getWAREID();
					dialog.show();
					dialog.mydl_title.setText("[南]"+list.get(position).getSWARENAME()+list.get(position).getWAREID());
					dialog.mydl_tixing.setVisibility(View.VISIBLE);
					dialog.mydl_mrjg.setText(""+list.get(position).getNEWPRICE());
					dialog.mydl_mrsl.setText(""+list.get(position).getRHNUMBER());
					dialog.mydl_queding.setText("平仓买入");
					dialog.mydl_mrjg01.setText("买入价格");
					dialog.mydl_mrsl01.setText("买入数量");
					dialog.mydl_ykbzj.setVisibility(View.GONE);
					dialog.mydl_ykbzj1.setVisibility(View.GONE);
					// Same rounding as the buy side, giving "0.08".
					dialog.mydl_cjsxf.setText(""+new BigDecimal(0.08).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
					MyDialog.MRMC = 12;
				}
			});
		}
		// num is reassigned in both branches, so it is not effectively final; the anonymous
		// listener needs this final copy.
		final String num2 = num;
		holder.jiaoyi_cc_lv_text13.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cast holds because jiaoyi_cc_lv_text13 is declared as a CheckBox in
				// ViewHolder.
				getPopupWindow((CheckBox)v,position,num2);
			}
		});
		
		holder.jiaoyi_cc_lv_text12.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ZyzsActivity.class);
				Bundle bundle = new Bundle();
		        // The whole row bean travels in the Intent, so CcBean must implement Serializable
		        // for this call to compile.
		        bundle.putSerializable("CcBean",  list.get(position));
		        intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	private void getPopupWindow(CheckBox b,int i,String num) {
		initPopuptWindow(b,i,num);
	}
	
	/**
	 * A fresh popup view is inflated on every open. The four step buttons share this adapter's
	 * onClick, while the confirm and quick-quantity buttons get their own listeners.
	 */
	protected void initPopuptWindow(CheckBox b,int i,String num) {
		View popupWindow_view = LayoutInflater.from(context).inflate(R.layout.ppw_jj_cc, null, false);
		popupWindow_view.findViewById(R.id.ppw_jj_cc_tv02).setOnClickListener(this);
		popupWindow_view.findViewById(R.id.ppw_jj_cc_tv08).setOnClickListener(this);
		popupWindow_view.findViewById(R.id.ppw_jj_cc_tv03).setOnClickListener(this);
		popupWindow_view.findViewById(R.id.ppw_jj_cc_tv09).setOnClickListener(this);
		TextView ppw_jj_cc_tv06 = popupWindow_view.findViewById(R.id.ppw_jj_cc_tv06);
		// Shows a band of 93% to 107% of CONSULTCOST, each end rounded to two places. A cost of
		// 100 shows "93.0~107.0", because doubleValue drops trailing zeros.
		ppw_jj_cc_tv06.setText(""+new BigDecimal(list.get(i).getCONSULTCOST()*0.93).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue()+"~"+
				new BigDecimal(list.get(i).getCONSULTCOST()*1.07).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
		ppw_jj_cc_qd = popupWindow_view.findViewById(R.id.ppw_jj_cc_qd);

		// The confirm button mirrors the row side: buy positions send a limit sell and other
		// positions send a limit buy, using the text in the price and quantity fields at the
		// moment of the click.
		if(list.get(i).getGOODSNUM()>=1) {
			ppw_jj_cc_qd.setText("平仓卖出");
			ppw_jj_cc_qd.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The listener reads the ppw_jj_cc_tv04 and ppw_jj_cc_tv10 fields when
					// clicked, not when created. They are assigned further down, before the popup is
					// shown, so they hold this popup's views. They are overwritten each time a
					// popup opens.
					limitSell(list.get(i).getWAREID(),ppw_jj_cc_tv04.getText().toString(),ppw_jj_cc_tv10.getText().toString());
				}
			});
		}else {
			ppw_jj_cc_qd.setText("平仓买入");
			ppw_jj_cc_qd.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					limitBuy(list.get(i).getWAREID(),ppw_jj_cc_tv04.getText().toString(),ppw_jj_cc_tv10.getText().toString());
				}
			});
		}
		
		// The quick-quantity buttons use integer division of the held lot count. With num "10",
		// they give 3, 5 and 10.
		popupWindow_view.findViewById(R.id.pp_cc_title01).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ppw_jj_cc_tv10.setText(""+(Integer.parseInt(num)/3));
			}
		});
		popupWindow_view.findViewById(R.id.pp_cc_title02).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ppw_jj_cc_tv10.setText(""+(Integer.parseInt(num)/2));
			}
		});
		popupWindow_view.findViewById(R.id.pp_cc_title03).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ppw_jj_cc_tv10.setText(""+(Integer.parseInt(num)));
			}
		});
		// These assignments must come before the popup is shown. Until then the fields may still
		// point at a previous popup's views, or be null on the first open.
		ppw_jj_cc_tv04 = popupWindow_view.findViewById(R.id.ppw_jj_cc_tv04);
		ppw_jj_cc_tv04.setText(""+list.get(i).getNEWPRICE());
		ppw_jj_cc_tv10 = popupWindow_view.findViewById(R.id.ppw_jj_cc_tv10);
		ppw_jj_cc_tv10.setText(""+num);
		// The constructor's last argument makes the popup focusable. The background drawable
		// together with outside-touchable lets a tap outside the popup dismiss it.
		popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// The row's checkbox stays checked and the window stays dimmed to 0.4 while the popup is
		// open. The dismiss listener undoes both, and it is attached after show because dismissal
		// cannot happen before the popup is visible.
		b.setChecked(true);
		backgroundAlpha(0.4f);
		// Anchored at the bottom of the window, lifted 110 pixels.
		popupWindow.showAtLocation(b, Gravity.BOTTOM, 0, 110);
		popupWindow.setOnDismissListener(new OnDismissListener() { // 设置popupWindow消失事件
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
				b.setChecked(false);
			}
		});
	}
	
	/**
	 * Changes the alpha of the whole Activity window, not just the list.
	 */
	public void backgroundAlpha(float bgAlpha) { // 设置背景透明度
		Activity activity = (Activity) context;
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}
	
	@Override
	public void onClick(View v) {
		// The price steps by 0.01 and is reformatted to at least one integer digit and exactly two
		// decimals; for example, "12.34" with plus becomes "12.35". The current text must parse as
		// a number.
		decimalFormat=new DecimalFormat("######0.00");//格式化小数  
		switch (v.getId()) {
		case R.id.ppw_jj_cc_tv02:
			ppw_jj_cc_tv04.setText(""+decimalFormat.format(Double.valueOf(ppw_jj_cc_tv04.getText().toString())+0.01));
			break;
		case R.id.ppw_jj_cc_tv03:
			ppw_jj_cc_tv04.setText(""+decimalFormat.format(Double.valueOf(ppw_jj_cc_tv04.getText().toString())-0.01));
			break;
		case R.id.ppw_jj_cc_tv08:
			ppw_jj_cc_tv10.setText(""+(Integer.parseInt(ppw_jj_cc_tv10.getText().toString())+1));
			break;
		case R.id.ppw_jj_cc_tv09:
			// Quantity decrements stop at 0. Increments have no upper bound.
			if(Integer.parseInt(ppw_jj_cc_tv10.getText().toString())!=0) {
				ppw_jj_cc_tv10.setText(""+(Integer.parseInt(ppw_jj_cc_tv10.getText().toString())-1));
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Posts a form-encoded limit order (side S) with the session token. The reply goes to the
	 * handler as what 21, so the loading dialog is closed there and not here.
	 */
	private void limitSell(String wareId,String price,String num) {
		String url = MyConfig.url+"user/accountLimitOrder";
		String params = "token="+MyApplication.token+"&buyOrSal=S&wareId="+wareId+"&price="+price+"&num="+num;
		limitSellDialog = new JiazaiDialong(context, "卖出中...");
		limitSellDialog.show();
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
	 * Market order: no price is sent, and the reply arrives as what 22.
	 */
	private void marketSell(String wareId,String num) {//市场价快速卖出
		String url = MyConfig.url+"user/accountMarketOrder";
		String params = "token="+MyApplication.token+"&buyOrSal=S&wareId="+wareId+"&num="+num;
		marketSellDialog = new JiazaiDialong(context, "卖出中...");
		marketSellDialog.show();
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
	
	private void limitBuy(String wareId,String price,String num) {
		
		String url = MyConfig.url+"user/accountLimitOrder";
		// Same limit-order endpoint as limitSell, but with side B.
		String params = "token="+MyApplication.token+"&buyOrSal=B&wareId="+wareId+"&price="+price+"&num="+num;
		limitBuyDialog = new JiazaiDialong(context, "买入中...");
		limitBuyDialog.show();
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
	 * Buy-side market order; the reply arrives as what 12.
	 */
	private void marketBuy(String wareId,String num) {//市场价快速买入
		String url = MyConfig.url+"user/accountMarketOrder";
		String params = "token="+MyApplication.token+"&buyOrSal=B&wareId="+wareId+"&num="+num;
		marketBuyDialog = new JiazaiDialong(context, "买入中...");
		marketBuyDialog.show();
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
	 * A Handler built without a Looper binds to the Looper of the thread that creates the adapter,
	 * so replies are processed there. This lets each case touch dialogs, toasts and the popup.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {

			// Every case follows the same pattern: dismiss the loading dialog, parse the reply as
			// JSON, show the server's msg when status is 0, and otherwise show a success toast and
			// close the popup. A JSONException shows a network error toast.
			case 11:
				try {
					L.e(msg.obj+"");
					// Dismissed before the reply is parsed, so a reply that is not JSON also closes
					// the loading dialog.
					limitBuyDialog.dismiss();
					JSONObject jo = new JSONObject(msg.obj.toString());
					if(jo.getInt("status") == 0) 
						Toast.makeText(context, jo.getString("msg"), Toast.LENGTH_SHORT).show();
					else {
						Toast.makeText(context, "限价买入成功！", Toast.LENGTH_SHORT).show();
						// popupWindow refers to the most recently opened popup, which is the one
						// whose confirm button sent this order.
						popupWindow.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
				}
				break;
				
			case 12:
				try {
					// A market-buy reply also closes popupWindow, so a popup must have been opened
					// before this case runs.
					marketBuyDialog.dismiss();
					JSONObject jo = new JSONObject(msg.obj.toString());
					if(jo.getInt("status") == 0) 
						Toast.makeText(context, jo.getString("msg"), Toast.LENGTH_SHORT).show();
					else {
						Toast.makeText(context, "市场快速买入成功！", Toast.LENGTH_SHORT).show();
						popupWindow.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
				}
				break;
				
			case 21:
				try {
					L.e(msg.obj+"");
					limitSellDialog.dismiss();
					JSONObject jo = new JSONObject(msg.obj.toString());
					if(jo.getInt("status") == 0) 
						Toast.makeText(context, jo.getString("msg"), Toast.LENGTH_SHORT).show();
					else {
						Toast.makeText(context, "限价卖出成功！", Toast.LENGTH_SHORT).show();
						popupWindow.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
				}
				break;
				
			case 22:
				try {
					marketSellDialog.dismiss();
					JSONObject jo = new JSONObject(msg.obj.toString());
					if(jo.getInt("status") == 0) 
						Toast.makeText(context, jo.getString("msg"), Toast.LENGTH_SHORT).show();
					else {
						Toast.makeText(context, "市价快速卖出成功！", Toast.LENGTH_SHORT).show();
						popupWindow.dismiss();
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
	
	/**
	 * Caches a row's views in the row's tag. ppw_jj_cc_tv06 is declared here but is never filled
	 * by getView.
	 */
	class ViewHolder{
		TextView jiaoyi_cc_lv_text02;
		TextView jiaoyi_cc_lv_text05;
		TextView jiaoyi_cc_lv_text03;
		TextView jiaoyi_cc_lv_text07;
		TextView jiaoyi_cc_lv_text09;
		TextView jiaoyi_cc_lv_text10;
		CheckBox jiaoyi_cc_lv_text13;
		TextView jiaoyi_cc_lv_text01;
		TextView jiaoyi_cc_lv_text14;
		TextView ppw_jj_cc_tv06;
		TextView jiaoyi_cc_lv_text12;
	}

}
