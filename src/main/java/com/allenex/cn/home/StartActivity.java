/*
 * Runs a first-launch guide or skips it. When Storageutil's flag reads false, it deletes and drops
 * the stored ConversationBean table, then shows a three-image ViewPager whose last page reveals a
 * start button. That button sets the flag to true and opens MainActivity. When the flag is already
 * true, MainActivity opens at once.
 */
package com.allenex.cn.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.cybetec.ytbt.bean.ConversationBean;
import com.allenex.cn.config.MyApplication;
import com.allenex.cn.home.adapter.ViewPagerAdapter;
import com.allenex.metal.R;

import framework.Storageutil;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends Activity {

	private ViewPager viewpager;
	private Button start_kq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start);
		if(!new Storageutil(this).readisFrist()){
			try {
				// Clearing runs before the guide is built; a failure here is only logged and the
				// guide still shows.
				MyApplication.dbUtils.deleteAll(ConversationBean.class);
				MyApplication.dbUtils.dropTable(ConversationBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			intview();
		}else{
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			this.startActivity(intent);
			// finish() removes this screen, so pressing back in MainActivity does not return to
			// it.
			finish();
		}	
	}

	private void intview() {
		viewpager = findViewById(R.id.start_vp);
		start_kq = findViewById(R.id.start_kq);
		List<Integer> list = new ArrayList<>();
		list.add(R.drawable.qidong1);
		list.add(R.drawable.qidong2);
		list.add(R.drawable.qidong3);
		ViewPagerAdapter adapter = new ViewPagerAdapter(this,list);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// onPageScrolled reports the page at the left edge, so index 2, the last of the
				// three images, shows the button, and any swipe back toward page 1 hides it again.
				if(position==2){
					start_kq.setVisibility(View.VISIBLE);
					start_kq.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Storing true makes the next launch take the direct MainActivity path
							// in onCreate.
							new Storageutil(StartActivity.this).writeisFrist(true);
							Intent intent = new Intent();
							intent.setClass(StartActivity.this, MainActivity.class);
							StartActivity.this.startActivity(intent);
							finish();
						}
					});
				}else{
					start_kq.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}

	
	
}
