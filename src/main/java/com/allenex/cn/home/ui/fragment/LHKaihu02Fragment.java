/*
 * Collects name, ID number, account name, card number and phone, shows the number held in
 * LHKaihu01Fragment.LH, and lets the user choose a bank from a popup list. On creation it queues
 * MyApplication.bankjson to its own Handler. The Handler parses the bank list, shows the first
 * bank, builds the popup and attaches the click that opens it. signbankname and bankcode hold the
 * chosen bank, and setkh02 copies the field texts into the other public strings.
 */
package com.allenex.cn.home.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.home.LianghaoKaihuActivity;
import com.allenex.cn.home.MainActivity;
import com.allenex.cn.home.adapter.Adapter_pop_lhkh;
import android.graphics.drawable.ColorDrawable;
import com.allenex.metal.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LHKaihu02Fragment extends Fragment{

	private View view;
	private EditText kaihu02_et03,kaihu02_et04,kaihu02_et01,kaihu02_etv01,kaihu02_etv02;
	public String signbankname,bankcode,ckname,kahao,phone,sfz,name; 
	public TextView kaihu02_etv03,kaihu02_textView1,kaihu02_tv04;
	private ImageView kaihu02_imageView1;

	private RelativeLayout lhkh_yh;
	private PopupWindow popupWindow;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_lhkaihu_02, null);
		intview();
		// Sent through the handler, so parsing runs after onCreateView has returned and the views
		// found in intview already exist.
		Message message= new Message();
		message.what=1;
		message.obj= MyApplication.bankjson;
		handler.sendMessage(message);
		kaihu02_etv03.setText(LHKaihu01Fragment.LH);
		return view;
	}
	/**
	 * A snapshot of the inputs: name, sfz and the other strings stay null or stale until this is
	 * called.
	 */
	public void setkh02(){
		name=kaihu02_etv01.getText().toString();
		sfz=kaihu02_etv02.getText().toString();
		ckname=kaihu02_et01.getText().toString();
		kahao=kaihu02_et03.getText().toString();
		phone=kaihu02_et04.getText().toString();
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		kaihu02_etv03.setText(LHKaihu01Fragment.LH);
	}
	public void intview() {
		kaihu02_et01 = view.findViewById(R.id.kaihu02_et01);
		kaihu02_etv01 = view.findViewById(R.id.kaihu02_etv01);
		kaihu02_etv02 = view.findViewById(R.id.kaihu02_etv02);
		kaihu02_imageView1 = view.findViewById(R.id.kaihu02_imageView1);
		kaihu02_textView1= view.findViewById(R.id.kaihu02_textView1);
		
		// Pre-fills the account name from a static value of Kaihu01Fragment.
		kaihu02_et01.setText(Kaihu01Fragment.kh01_et01);
		kaihu02_et03 = view.findViewById(R.id.kaihu02_et03);
		kaihu02_et04 = view.findViewById(R.id.kaihu02_et04);
		kaihu02_tv04= view.findViewById(R.id.kaihu02_tv04);
		kaihu02_etv03= view.findViewById(R.id.kaihu02_etv03);
		lhkh_yh=view.findViewById(R.id.lhkh_yh);
		
		kaihu02_tv04.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The host must be a LianghaoKaihuActivity, or this cast throws; it calls
				// checkd(0) and then show(0).
				LianghaoKaihuActivity activity=(LianghaoKaihuActivity) getActivity();
				activity.checkd(0);
				activity.show(0);
			}
		});
	}
	/**
	 * Used to dim the whole window to 0.4 while the popup is open and to restore it to 1 on
	 * dismiss.
	 */
	public void backgroundAlpha(float bgAlpha) {// 设置背景灰色
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }
	Handler handler=new Handler(){
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					JSONObject jo=new JSONObject(msg.obj.toString());
					// Status 0 shows the server message; any other status is treated as a bank
					// list.
					if(jo.getInt("status")==0){
						Toast.makeText(getActivity(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
					}else{
						JSONArray array=new JSONArray(jo.getString("msg"));
						// Declared final so the item-click listener can read the list.
						final List<Map<String, Object>> data=new ArrayList<Map<String,Object>>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject j=array.getJSONObject(i);
							Map<String, Object> map=new HashMap<String, Object>();
							map.put("bankName", j.getString("bankName"));
							map.put("bankIcon",j.getString("bankIcon"));
							map.put("bankNo", j.getString("bankNo"));
							data.add(map);
						}
						// The first bank is the default choice; an empty list makes get(0) throw,
						// and the generic catch below drops that error silently, leaving the popup
						// unbuilt.
						ImageAware imageAware=  new ImageViewAware(kaihu02_imageView1, false); 
						MainActivity.imageLoader.displayImage(data.get(0).get("bankIcon").toString(),  imageAware ,MyApplication.newsOptions() );
						kaihu02_textView1.setText(data.get(0).get("bankName").toString());
						signbankname=data.get(0).get("bankName").toString();
						bankcode=data.get(0).get("bankNo").toString();
						
						View popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.popw_lhkh, null, false);
						// The width wraps its content, and the height is fixed at 500 px.
						popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, 500);
						// A background drawable, together with the focusable and outside-touchable
						// flags, lets a tap outside or the back key close the popup.
						popupWindow.setBackgroundDrawable(new ColorDrawable());
						popupWindow.setFocusable(true);
						popupWindow.setOutsideTouchable(true);
						
						ListView listView=popupWindow_view.findViewById(R.id.lhkh_lv);
						
						Adapter_pop_lhkh adpter=new Adapter_pop_lhkh(getActivity(), data);
						listView.setAdapter(adpter);
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								// A pick updates the stored bank, icon and label, then dismisses
								// the popup, which fires the listener that restores full alpha.
								signbankname= data.get(position).get("bankName").toString();
								bankcode=data.get(position).get("bankNo").toString();
								
								ImageAware imageAware=  new ImageViewAware(kaihu02_imageView1, false); 
								MainActivity.imageLoader.displayImage(data.get(position).get("bankIcon").toString(), imageAware,MyApplication.newsOptions() );
								kaihu02_textView1.setText(data.get(position).get("bankName").toString());
								popupWindow.dismiss();
							}
						});
						popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 弹窗关闭时恢复背景
				            @Override
				            public void onDismiss() {
				                backgroundAlpha(1f);
				            }
				        });
						lhkh_yh.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// 设置popupWindow弹出窗体的背景
						        backgroundAlpha(0.4f);
						        // Opens below lhkh_yh, shifted 160 px right and 5 px down.
						        popupWindow.showAsDropDown(lhkh_yh, 160, 5);
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}catch (Exception e) {
				}
				
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};
}
