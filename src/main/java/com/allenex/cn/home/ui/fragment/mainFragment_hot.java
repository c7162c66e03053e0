/*
 * Shows three quote slots, each with a label, a price and a change line, filled from outside
 * through set1, set2 and set3. Each set call rounds the numbers to two places and colours the slot
 * red for a change of zero or more, green below zero. When the change differs from the one stored
 * for that slot, it starts a one-second timer that tints the slot's background and then restores
 * it. Tapping a slot whose label is not "----" opens XiangqingActivity with that slot's code and
 * rate. The code and UpRate fields are set by callers, not by this class.
 */
package com.allenex.cn.home.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.cn.home.XiangqingActivity;
import com.allenex.metal.R;

import java.math.BigDecimal;

public class mainFragment_hot extends Fragment implements View.OnClickListener{
    private TextView main_hot_1_tv01;
    private TextView main_hot_1_tv02;
    private TextView main_hot_1_tv03;
    private TextView main_hot_2_tv01;
    private TextView main_hot_2_tv02;
    private TextView main_hot_2_tv03;
    private TextView main_hot_3_tv01;
    private TextView main_hot_3_tv02;
    private TextView main_hot_3_tv03;
    private LinearLayout main_hot_ll01,main_hot_ll02,main_hot_ll03;
    /**
     * onClick reads code and UpRate for slot one, code2 and UpRate2 for slot two, and code3 and
     * UpRate3 for slot three.
     */
    public String code,code2,code3;
    public double UpRate,UpRate2,UpRate3;
    public mainFragment_hot() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
 
        View view=inflater.inflate(R.layout.fragment_home_hot, null);
        main_hot_1_tv01 = view.findViewById(R.id.main_hot_1_tv01);
        main_hot_1_tv02 = view.findViewById(R.id.main_hot_1_tv02);
        main_hot_1_tv03 = view.findViewById(R.id.main_hot_1_tv03);
        
        main_hot_2_tv01 = view.findViewById(R.id.main_hot_2_tv01);
        main_hot_2_tv02 = view.findViewById(R.id.main_hot_2_tv02);
        main_hot_2_tv03 = view.findViewById(R.id.main_hot_2_tv03);
        
        main_hot_3_tv01 = view.findViewById(R.id.main_hot_3_tv01);
        main_hot_3_tv02 = view.findViewById(R.id.main_hot_3_tv02);
        main_hot_3_tv03 = view.findViewById(R.id.main_hot_3_tv03);
        
        main_hot_ll01 = view.findViewById(R.id.main_hot_ll01);
        main_hot_ll02 = view.findViewById(R.id.main_hot_ll02);
        main_hot_ll03 = view.findViewById(R.id.main_hot_ll03);
        
        main_hot_ll01.setOnClickListener(this);
        main_hot_ll02.setOnClickListener(this);
        main_hot_ll03.setOnClickListener(this);
        
        // Each timer runs for 1000 ms and ticks every 100 ms, giving about ten tints and then a
        // reset. The timers exist only once the view is built; the set methods guard time.start()
        // with their layout null check.
        time = new TimeCount(1000, 100);//构造CountDownTimer对象
        time2 = new TimeCount2(1000, 100);//构造CountDownTimer对象
        time3 = new TimeCount3(1000, 100);//构造CountDownTimer对象
        return view;
    }

    /**
     * These hold the last change passed to each set method and start at 0.0. The set methods
     * compare against them to decide on a flash, and the timer ticks read them to pick a colour.
     */
    private double lastChange1 ;
    private double lastChange2 ;
    private double lastChange3 ;
	private TimeCount time;
	private TimeCount2 time2;
	private TimeCount3 time3;
	
	
	/**
	 * str is the label, num1 the price, num2 the change and num3 a fractional rate. A null num1
	 * leaves the label updated but throws when it is unboxed for BigDecimal; that
	 * NullPointerException is swallowed, so the price and change lines keep their old text.
	 */
	public void set1(String str,Double num1,Double num2,double num3){
		try {
			// num2 is unboxed for the comparison. Because lastChange1 starts at 0.0, a first call
			// with change 0.0 does not flash. Two calls in a row with 1.5 flash only on the first.
			if(num1!=null && num2!=lastChange1 && main_hot_ll01!=null)
				time.start();
			// This is stored before the views are touched, so a running timer tints with the
			// newest sign.
			lastChange1 = num2;
			main_hot_1_tv01.setText(str);
			
			// new BigDecimal(double) keeps the exact binary value. For example, 2.675 is stored
			// just below 2.675, so HALF_UP gives 2.67, not 2.68.
			double f1 = new BigDecimal(num1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			// String concatenation uses Double's own formatting, so a rounded 3.10 shows as "3.1".
			main_hot_1_tv02.setText(""+f1);
			
			BigDecimal bg2 = new BigDecimal(num2);
			// num3 is a fraction, turned into a percent here: 0.0123 becomes 1.23 and shows as
			// "1.23%".
			BigDecimal bg3 = new BigDecimal(num3*100);
			// Zero counts as a rise. For example, num2 = 0.5 and num3 = 0.01 give "+0.5  +1.0%" in
			// red, while -0.5 and -0.01 give "-0.5  -1.0%" in green.
			if(num2>=0){
				// If the fragment is detached, getActivity() is null; the NullPointerException is
				// swallowed and the colours are left unchanged.
				main_hot_1_tv03.setTextColor(getActivity().getResources().getColor(R.color.red));
				main_hot_1_tv02.setTextColor(getActivity().getResources().getColor(R.color.red));
				main_hot_1_tv03.setText("+"+bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+
						"  +"+bg3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"%");
			}else{
				main_hot_1_tv03.setTextColor(getActivity().getResources().getColor(R.color.green));
				main_hot_1_tv02.setTextColor(getActivity().getResources().getColor(R.color.green));
				main_hot_1_tv03.setText(bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+
						"  "+bg3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"%");
			}
		} catch (NullPointerException e) {
		}
	}
	
	/**
	 * Same as set1 for the second slot, using the main_hot_2 views, the lastChange2 field and time2.
	 */
	public void set2(String str,Double num1,Double num2,double num3){
		try {
			if(num1!=null && num2!=lastChange2 && main_hot_ll02!=null)
				time2.start();
			lastChange2 = num2;
			main_hot_2_tv01.setText(str);
			
			double f1 = new BigDecimal(num1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			main_hot_2_tv02.setText(""+f1);
			
			BigDecimal bg2 = new BigDecimal(num2);
			BigDecimal bg3 = new BigDecimal(num3*100);
			if(num2>=0){
				main_hot_2_tv03.setTextColor(getActivity().getResources().getColor(R.color.red));
				main_hot_2_tv02.setTextColor(getActivity().getResources().getColor(R.color.red));
				main_hot_2_tv03.setText("+"+bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+
						"  +"+bg3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"%");
			}else{
				main_hot_2_tv03.setTextColor(getActivity().getResources().getColor(R.color.green));
				main_hot_2_tv02.setTextColor(getActivity().getResources().getColor(R.color.green));
				main_hot_2_tv03.setText(bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+
						"  "+bg3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"%");
			}
		} catch (NullPointerException e) {
		}
	}
	
	/**
	 * Same as set1 for the third slot, using the main_hot_3 views, the lastChange3 field and time3.
	 */
	public void set3(String str,Double num1,Double num2,double num3){
		try {

			if(num1!=null && num2!=lastChange3 && main_hot_ll03!=null)
				time3.start();
			lastChange3 = num2;
			main_hot_3_tv01.setText(str);
			
			double f1 = new BigDecimal(num1).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			main_hot_3_tv02.setText(""+f1);
			
			BigDecimal bg2 = new BigDecimal(num2);
			BigDecimal bg3 = new BigDecimal(num3*100);
			if(num2>=0){
				main_hot_3_tv03.setTextColor(getActivity().getResources().getColor(R.color.red));
				main_hot_3_tv02.setTextColor(getActivity().getResources().getColor(R.color.red));
				main_hot_3_tv03.setText("+"+bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+
						"  +"+bg3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"%");//保留两位小数;
			}else{
				main_hot_3_tv03.setTextColor(getActivity().getResources().getColor(R.color.green));
				main_hot_3_tv02.setTextColor(getActivity().getResources().getColor(R.color.green));
				main_hot_3_tv03.setText(bg2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+
						"  "+bg3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"%");
			}
		} catch (NullPointerException e) {
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_hot_ll01:
			// A slot whose label still reads "----" does nothing when tapped.
			if(!main_hot_1_tv01.getText().toString().equals("----")){
				Intent intent = new Intent(getActivity(),XiangqingActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("code", code);
				// UpRate is a fraction turned into a two-place percent: 0.0123 becomes 1.23.
				BigDecimal bg = new BigDecimal(UpRate*100);  
				double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); 
				// The key includes a trailing space, so the receiving screen must read "upRate "
				// with that space.
				bundle.putDouble("upRate ", f1);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.main_hot_ll02:
			if(!main_hot_2_tv01.getText().toString().equals("----")){
				Intent intent = new Intent(getActivity(),XiangqingActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("code", code2);
				BigDecimal bg = new BigDecimal(UpRate2*100);  
				double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); 
				bundle.putDouble("upRate ", f1);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.main_hot_ll03:
			if(!main_hot_3_tv01.getText().toString().equals("----")){
				Intent intent = new Intent(getActivity(),XiangqingActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("code", code3);
				BigDecimal bg = new BigDecimal(UpRate3*100);  
				double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); 
				bundle.putDouble("upRate ", f1);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		/**
		 * Swapping the drawable back replaces the tinted colour background that onTick set.
		 */
		@Override
		public void onFinish() {// 计时完毕时触发
			try {
				// Any failure, such as a null activity after detach, is ignored, and the tint then
				// stays.
				main_hot_ll01.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bg_edittext));
			} catch (Exception e) {
			}
		}

		/**
		 * lastChange1 is re-read on every tick, so a set1 call during the flash can switch its colour.
		 * An alpha of 100 out of 255 keeps the tint light.
		 */
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			try {
				// Like the text colouring in set1, a change of zero counts as a rise and gets red.
				if (lastChange1<0) {
					main_hot_ll01.setBackgroundColor(getActivity().getResources()
							.getColor(R.color.green));
				} else {
					main_hot_ll01.setBackgroundColor(getActivity().getResources()
							.getColor(R.color.red));
				}
				main_hot_ll01.getBackground().setAlpha(100);
					
			} catch (Exception e) {
			}
		}
	}
	
	
	
	
	/**
	 * Same flash as TimeCount, for slot two, driven by the lastChange2 field.
	 */
	@SuppressWarnings("deprecation")
	class TimeCount2 extends CountDownTimer {
		public TimeCount2(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			try {
				// This ends slot two's flash by putting its framed drawable back.
				main_hot_ll02.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bg_edittext));
			} catch (Exception e) {
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			try {
				if (lastChange2<0) {
					main_hot_ll02.setBackgroundColor(getActivity().getResources()
							.getColor(R.color.green));
				} else {
					main_hot_ll02.setBackgroundColor(getActivity().getResources()
							.getColor(R.color.red));
				}
				// ColorDrawable.setColor clears an earlier setAlpha, so the alpha is applied again
				// after every colour change.
				main_hot_ll02.getBackground().setAlpha(100);
					
			} catch (Exception e) {
			}
		}
	}
	

	/**
	 * Same flash as TimeCount, for slot three, driven by the lastChange3 field.
	 */
	@SuppressWarnings("deprecation")
	class TimeCount3 extends CountDownTimer {
		public TimeCount3(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			try {
				// This ends slot three's flash by putting its framed drawable back.
				main_hot_ll03.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bg_edittext));
			} catch (Exception e) {
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			try {
				if (lastChange3<0) {
					main_hot_ll03.setBackgroundColor(getActivity().getResources()
							.getColor(R.color.green));
				} else {
					main_hot_ll03.setBackgroundColor(getActivity().getResources()
							.getColor(R.color.red));
				}
				// The alpha is reapplied on every tick, as in the other timers, because the colour
				// is set again on each tick.
				main_hot_ll03.getBackground().setAlpha(100);
					
			} catch (Exception e) {
			}
		}
	}

	
}
