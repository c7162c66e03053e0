/*
 * Lets the user search for numbers by typing at least three characters and choosing one of three
 * radio options. It posts the query to the server and shows the returned numbers as pages of a
 * grid in a ViewPager, with one dot per page. The network callback hands the raw response to the
 * Handler as message 1. The handler refills the static mDatas and pushes it into the current
 * adapters, then rebuilds the pages with setgrilview and the dots with setLinear; the dots must
 * come second because they count the pages just built. LH is static and is read by
 * LHKaihu02Fragment.
 */
package com.allenex.cn.home.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.qh.common.listener.NetResult;
import com.qh.common.util.NetUtil;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.config.MyConfig;
import com.allenex.cn.home.adapter.GridViewAdapter;
import com.allenex.cn.home.adapter.MyViewPagerAdapter;
import com.allenex.cn.home.bean.LhBean;
import com.allenex.cn.view.Toast;
import com.allenex.metal.R;

import framework.L;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LHKaihu01Fragment extends Fragment{

	private View view;
    private LinearLayout mDotLayout;
    private ViewPager mViewPager;
	private List<View> mViewPagerGridList;
	private EditText kaihu02_et03,kaihu02_et04;
    public String signbankname,bankcode,kh02_et01,kh02_et02,kh02_et03; 
	/**
	 * Static, so every instance of this fragment shares one list; each page adapter is handed this
	 * same list together with its page index.
	 */
	public static List<LhBean> mDatas = new ArrayList<LhBean>();
	/**
	 * The adapters of the pages shown now: each redraw replaces them, and they are let go with
	 * the view.
	 */
	public static List<GridViewAdapter> adapters = new ArrayList<GridViewAdapter>();
	private EditText kh_01_et01;
	private Spinner spinner;
	private RadioButton lhkh_rb01,lhkh_rb02,lhkh_rb03;
	public static String LH="";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_lhkaihu_01, null);
		intview();
		return view;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		adapters.clear();
	}
	@SuppressWarnings({ "deprecation", "unchecked" })
	private void setgrilview() {
		mViewPager = view.findViewById(R.id.id_vp);

		mViewPagerGridList = new ArrayList<View>();
		adapters.clear();

		LayoutInflater inflater = getActivity().getLayoutInflater();
		int pageSize = 12;
		int pageCount = (int) Math.ceil(mDatas.size() * 1.0 / pageSize);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;

		// A quarter of the screen width, e.g. 1080 px gives 270 px; it is used both as the column
		// width and as the grid's height.
		int itemWidth = (int) Math.ceil((screenWidth * 1.0 / 4));
		for (int i = 0; i < pageCount; i++)
		{

			GridView grid = (GridView) inflater.inflate(
					R.layout.gridview_layout, mViewPager, false);
			grid.setColumnWidth(itemWidth);
			grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
					itemWidth));
			// The adapter receives the whole list and the page index i rather than a slice of the
			// list.
			GridViewAdapter adapter = new GridViewAdapter(getActivity(),
					mDatas, i);
			grid.setAdapter(adapter);
			adapters.add(adapter);
			 
			mViewPagerGridList.add(grid);
		}

		mViewPager.setAdapter(new MyViewPagerAdapter(mViewPagerGridList));
	}

	/**
	 * Fills 23 sample beans; str2 is computed as an int before the string concat, so i = 0 gives
	 * "10" and i = 22 gives "32".
	 */
	private void initDatas() {
		mDatas.clear();
		for (int i = 0; i < 23; i++) {
			LhBean bean = new LhBean();
			bean.setStr1("6666");
			bean.setStr2(10+i+"");
			mDatas.add(bean);
		}

	}

	public void intview() {
		mDotLayout = view.findViewById(R.id.mDotLayout);
		kh_01_et01= view.findViewById(R.id.kh_01_et01);
		lhkh_rb01= view.findViewById(R.id.lhkh_rb01);
		lhkh_rb02= view.findViewById(R.id.lhkh_rb02);
		lhkh_rb03= view.findViewById(R.id.lhkh_rb03);
		view.findViewById(R.id.kaihu_text03).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the text length is checked, not whether the characters are digits.
				if(kh_01_et01.getText().length()>=3){
					// The three checks are independent, so one request is sent per checked button,
					// and nothing is sent if none is checked.
					if(lhkh_rb01.isChecked()){
						post(1);
					}
					if(lhkh_rb02.isChecked()){
						post(2);
					}
					if(lhkh_rb03.isChecked()){
						post(3);
					}
				}else{
					Toast.show(getActivity(), "请至少输入3位数字!", android.widget.Toast.LENGTH_SHORT);
				}
				
			}
		});
	}

	private void setLinear() {
		mDotLayout.removeAllViews();
		//得到mViewPagerGridList个圆点
		for (int i = 0; i < mViewPagerGridList.size(); i++) {
			// Each dot is a CheckBox that cannot be clicked or focused; its checked state and the
			// dot02 background mark the current page, and only the first dot starts checked.
			CheckBox bt = new CheckBox(getActivity());
			if (i == 0) {
				bt.setChecked(true);
			}else {
				bt.setChecked(false);
			}
			bt.setButtonDrawable(null);
			bt.setBackgroundResource(R.drawable.dot02);
			bt.setFocusable(false);
			bt.setClickable(false);
			// Each dot is sized 14 x 14 px, and its left margin is then set on the params that
			// addView attached.
			mDotLayout.addView(bt, 14,14);
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)bt.getLayoutParams();
	        lp.leftMargin = 20;
	        bt.requestFocus();
		}
		 mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


				@Override
				public void onPageSelected(int position) {
					for (int i = 0; i < mViewPagerGridList.size(); i++) {
						// The modulo keeps the page position within the dot count, so exactly one
						// dot is checked.
						if ((position % mViewPagerGridList.size()) == i) {
							((CheckBox) mDotLayout.getChildAt(i)).setChecked(true);
						} else {
							((CheckBox) mDotLayout.getChildAt(i)).setChecked(false);
						}
					}

				}
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});

	}
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the fragment, so view
	 * updates from network results run there.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:{
				try {
					L.e(msg.obj.toString());
					JSONObject jo=new JSONObject(msg.obj.toString());
					// Only status 1 is acted on; any other status is ignored, and malformed JSON
					// is only printed.
					switch (jo.getInt("status")) {
					
					case 1:
					{
						mDatas.clear();
						// The msg field is itself a JSON array encoded as a string; each entry's
						// num becomes str1, and str2 is left empty.
						JSONArray array=new JSONArray(jo.getString("msg"));
						for (int i = 0; i < array.length(); i++) {
							LhBean bean=new LhBean();
							bean.setStr1(array.getJSONObject(i).getString("num"));
							bean.setStr2("");
							mDatas.add(bean);
						}
						// The new data goes into the existing adapters first; setgrilview then
						// clears and replaces them.
						for (int i = 0; i < adapters.size(); i++) {
							adapters.get(i).setList(mDatas);
						}
										
						setgrilview();
						setLinear();
					}
						break;
					}
				
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
				break;

			}
			super.handleMessage(msg);
		}
		
	};
	private void post(int i) {
        String url= MyConfig.url+"vipUser/searchNumber";
        // A form-style body: the trimmed input and the option type, which is 1, 2 or 3.
        String parms="number="+kh_01_et01.getText().toString().trim()+"&type="+i;
        L.e(parms);
        NetUtil.sendPost(url, parms,new NetResult() {
            @Override
            public void result(String result) {
                Message message=new Message();
                message.what=1;
                message.obj=result;
                handler.sendMessage(message);
            }
        } ,MyApplication.getContext());
    }
}
