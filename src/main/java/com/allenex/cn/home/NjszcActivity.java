/*
 * Shows a daily account summary by chaining two POST requests that carry the session token.
 * onCreate shows a loading dialog and calls post(). Its reply reaches handler case 1, which parses
 * the account record, stores net assets and available funds in static fields, then calls post2().
 * The positions reply reaches case 2, which sums profit/loss and market value over all rows and
 * only then fills the views, combining those totals with the values case 1 stored.
 */
package com.allenex.cn.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.bean.AccountMoneyBean;
import com.allenex.cn.home.bean.CcBean;
import com.allenex.cn.home.bean.SetAccountMoneyBean;
import com.allenex.cn.view.JiazaiDialong;
import com.allenex.cn.view.RingView;
import com.allenex.metal.R;

import framework.L;
import framework.SystemUtil;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NjszcActivity extends Activity implements OnClickListener{

	private TextView njzc_text03,// 日期
			njzc_text05,// 净资产
			njzc_text06,// 仓库资产价值
			njzc_text07,// 仓储盈亏
			njzc_text08,// 存入保证金
			njzc_text09,// 可用资金
			njzc_text12,// 持仓资金比例
			njzc_text13;// 可用资金比例
	private RingView njszc_ringview;
	private JiazaiDialong dialong;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_njszc);
		dialong = new JiazaiDialong(NjszcActivity.this, "正在加载中...");
		dialong.show();
		intview();
		post();
	}

	private void intview() {
		njzc_text03 = findViewById(R.id.njzc_text03);
		njzc_text03.setText(SystemUtil.getCurrentDateOnly());
		njzc_text05 = findViewById(R.id.njzc_text05);
		njzc_text06 = findViewById(R.id.njzc_text06);
		njzc_text07 = findViewById(R.id.njzc_text07);
		njzc_text08 = findViewById(R.id.njzc_text08);
		njzc_text09 = findViewById(R.id.njzc_text09);
		njzc_text12 = findViewById(R.id.njzc_text12);
		njzc_text13 = findViewById(R.id.njzc_text13);
		njszc_ringview = findViewById(R.id.njszc_ringview);
		findViewById(R.id.njzc_image01).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.njzc_image01:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Static, so these totals outlive the activity and carry into its next instance. JZC and KYZJ
	 * are overwritten on each successful case 1, CCYK is reset at the start of case 2, and ZCB is
	 * replaced after the loop.
	 */
	public static Double KYZJ = 0.0,CCYK = 0.0,JZC = 0.0,ZCB = 0.0;
	private AccountMoneyBean bean;
	private void post(){
		String url = MyConfig.url + "user/accountMoney";
		String params = "token=" + MyApplication.token;
		NetUtil.sendPost(url, params, new NetResult() {

			@Override
			public void result(String msg) {
				// The network callback only packages the raw reply. The handler, created with the
				// activity on the main thread, does the parsing and view updates, and what=1
				// routes the reply to the account branch.
				Message message = new Message();
				message.what = 1;
				message.obj = msg;
				handler.sendMessage(message);
			}
		}, MyApplication.getContext());
	}

	@SuppressWarnings("static-access")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					L.e(msg.obj.toString());
					dialong.dismiss();
					JSONObject jo = new JSONObject(msg.obj.toString());
					// Status 0 means failure: the server's msg text is shown and the chain stops
					// here, so post2() never runs and the views keep their layout text.
					String status = ""+jo.getInt("status");
					if(status.equals("0")){
						Toast.makeText(getApplication(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
					}else{
						bean = new AccountMoneyBean();
						// The msg field holds the account record as a string, which
						// SetAccountMoneyBean.set uses to fill the bean.
						SetAccountMoneyBean.set(jo.getString("msg"), bean);
						L.e(bean.toString());
						
						JZC = bean.getASSETTOTALVALUE();
						
						// Zero or negative available funds are clamped to 0.0, so the ratio below
						// never gets a negative part.
						if(bean.getENABLEMONEY()>0){
							KYZJ = bean.getENABLEMONEY();
						}else{
							KYZJ = 0.0;
						}
						post2();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			case 2:
				try {
					L.e(msg.obj.toString());
					dialong.dismiss();
					JSONObject jo = new JSONObject(msg.obj.toString());
					// Reset before summing, because the static total would otherwise keep adding
					// up across visits.
					CCYK = 0.0;
					String status = ""+jo.getInt("status");
					if(status.equals("0")){
						Toast.makeText(getApplicationContext(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
					}else{
						JSONArray array = new JSONArray(jo.getString("msg"));
						Double zcb = 0.0;
						for(int i = 0;i<array.length();i++){
							// Every field is read with a strict getter, so a row missing any of
							// them throws JSONException and skips the whole display update.
							JSONObject j = array.getJSONObject(i);
							CcBean bean = new CcBean();
							bean.setFIRMID(j.getString("FIRMID"));
							bean.setSWARENAME(j.getString("SWARENAME"));
							bean.setWAREID(j.getString("WAREID"));
							bean.setGOODSNUM(j.getInt("GOODSNUM"));
							bean.setRHNUMBER(j.getInt("RHNUMBER"));
							bean.setCONSULTMARKVAL(j.getDouble("CONSULTMARKVAL"));
							bean.setCONSULTFLAT(j.getDouble("CONSULTFLAT"));
							bean.setSAVGPRICE(j.getDouble("SAVGPRICE"));
							bean.setRZMONEY(j.getDouble("RZMONEY"));
							bean.setCONSULTCOST(j.getDouble("CONSULTCOST"));
							bean.setBAVGPRICE(j.getDouble("BAVGPRICE"));
							bean.setGOODSVALUE(j.getDouble("GOODSVALUE"));
							bean.setRHVALUE(j.getDouble("RHVALUE"));
							bean.setFLATSCALE(j.getDouble("FLATSCALE"));
							bean.setNEWPRICE(j.getDouble("NEWPRICE"));
							
							//盈亏
							CCYK += j.getDouble("CONSULTFLAT");
							//资产
							zcb += j.getDouble("CONSULTMARKVAL");
							
						}
						
						ZCB = zcb;
						
						njzc_text05.setText(JZC+"");
						
						// The summed market value is divided by 10 before rounding to two places;
						// for example, ZCB 12345.6 shows as 1234.56.
						BigDecimal bg = new BigDecimal(ZCB/10);
						njzc_text06.setText(bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"");
						//仓储盈亏
						BigDecimal bg2 = new BigDecimal(CCYK);
						njzc_text07.setText(bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"");
						njzc_text09.setText(KYZJ+"");
						
						// Example: KY 1234.56 and KYZJ 800 give CY 2034.56 and lx about 39.32, so
						// the ring and njzc_text13 show 39.32% and njzc_text12 shows 60.68%. If
						// both parts are 0, lx is NaN and new BigDecimal throws
						// NumberFormatException, which the IllegalArgumentException catch
						// swallows. The ring and percentages then stay unchanged, while the amount
						// labels are already set.
						Double KY = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+0;
						Double CY = KYZJ+KY;
						float lx = (float) (KYZJ/CY)*100;
						BigDecimal bgf = new BigDecimal(lx);
						float value = bgf.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
						njszc_ringview.setProgress(value);
						njzc_text13.setText(bgf.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()+"%");
						float flex =  100-bgf.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
						njzc_text12.setText(new BigDecimal(flex).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()+"%");
					}
				} catch (JSONException e){
					e.printStackTrace();
				}catch (IllegalArgumentException e) {
				}
				
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	private void post2(){
		String url = MyConfig.url + "user/accountPosition";
		String params = "token=" + MyApplication.token;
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
}
