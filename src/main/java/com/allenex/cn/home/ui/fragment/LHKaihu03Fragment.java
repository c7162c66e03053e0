/*
 * Shows an account-entry form in which the bank is chosen from a Spinner. On creation it queues
 * MyApplication.bankjson to its Handler, which parses the bank list into icon-and-name rows and
 * records the selected bank's name and number in signbankname and bankcode. The account name is
 * pre-filled from Kaihu01Fragment.kh01_et01. setkh02 copies the three inputs into public strings.
 */
package com.allenex.cn.home.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.home.MainActivity;
import com.allenex.metal.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LHKaihu03Fragment extends Fragment{

	private View view;
	private EditText kaihu02_et03,kaihu02_et04,kaihu02_et01;
	private Spinner spinner;
	public String signbankname,bankcode,kh02_et01,kh02_et02,kh02_et03; 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_kaihu_02, null);
		intview();
		// Queued rather than parsed inline, so the spinner is filled after onCreateView returns.
		Message message= new Message();
		message.what=1;
		message.obj= MyApplication.bankjson;
		handler.sendMessage(message);
		return view;
	}
	/**
	 * The field numbers do not line up: et01 goes to kh02_et01, et03 to kh02_et02 and et04 to
	 * kh02_et03.
	 */
	public void setkh02(){
		kh02_et01=kaihu02_et01.getText().toString();
		kh02_et02=kaihu02_et03.getText().toString();
		kh02_et03=kaihu02_et04.getText().toString();
		
	}
	public void intview() {
		spinner= view.findViewById(R.id.kaihu02_spinner);
		kaihu02_et01 = view.findViewById(R.id.kaihu02_et01);
		kaihu02_et01.setText(Kaihu01Fragment.kh01_et01);
		kaihu02_et03 = view.findViewById(R.id.kaihu02_et03);
		kaihu02_et04 = view.findViewById(R.id.kaihu02_et04);
	}
	Handler handler=new Handler(){
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					JSONObject jo=new JSONObject(msg.obj.toString());
					// Status 0 shows the server message; any other status is parsed as the bank
					// list.
					if(jo.getInt("status")==0){
						Toast.makeText(getActivity(), jo.getString("msg"), Toast.LENGTH_SHORT).show();
					}else{
						JSONArray array=new JSONArray(jo.getString("msg"));
						final List<Map<String, Object>> data=new ArrayList<Map<String,Object>>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject j=array.getJSONObject(i);
							Map<String, Object> map=new HashMap<String, Object>();
							map.put("bankName", j.getString("bankName"));
							map.put("bankIcon",j.getString("bankIcon"));
							map.put("bankNo", j.getString("bankNo"));
							data.add(map);
						}
						// Binds bankIcon to each row's image view and bankName to its text view.
						SimpleAdapter simpleAdapter=new SimpleAdapter(getActivity(), data,
								R.layout.kaihu02_spinner_item,
								new String[]{"bankIcon","bankName"}, 
								new int[]{R.id.kaihu02_spinner_imageView1,R.id.kaihu02_spinner_textView1});
						simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
							
							@Override
							public boolean setViewValue(View view, Object value, String textRepresentation) {
								boolean flag = false;  
								if(view instanceof ImageView){
									ImageView iv=(ImageView) view;
									ImageAware imageAware=  new ImageViewAware(iv, false); 
									//自定义复杂的适配器必须设置，避免图片错位
									MainActivity.imageLoader.displayImage(value.toString(), imageAware,MyApplication.newsOptions());
									iv.setTag(value.toString());
									flag = true;
								}
								return flag;
							}
						});
						spinner.setAdapter(simpleAdapter);
						// A Spinner reports its initial selection after the adapter is set, so the
						// first bank is recorded without any user action.
						spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent, View view,
									int position, long id) {

								signbankname=data.get(position).get("bankName").toString();
								bankcode=data.get(position).get("bankNo").toString();
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}
						});
					}
				} catch (JSONException e) {
					// Only JSON errors are caught here; other exceptions are not handled in this
					// method.
					e.printStackTrace();
				}
				
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};
}
