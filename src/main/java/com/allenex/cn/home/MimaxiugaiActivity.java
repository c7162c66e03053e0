/*
 * Password-change menu: its first row opens Mimaxiugai02Activity with "XGMM" 0 (trading password)
 * and its second row with 1 (fund password), and the back image closes the menu. No row here
 * passes mode 2.
 */
package com.allenex.cn.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.allenex.metal.R;

// 修改密码界面
public class MimaxiugaiActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xgmm);
		intview();
	}

	private void intview() {
		findViewById(R.id.jysxxybg_image01).setOnClickListener(this);
		findViewById(R.id.jysxxybg_rl01).setOnClickListener(this);
		findViewById(R.id.jysxxybg_rl02).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.jysxxybg_image01:
			finish();
			break;
		case R.id.jysxxybg_rl01:
			intent = new Intent(MimaxiugaiActivity.this, Mimaxiugai02Activity.class);
			intent.putExtra("XGMM", 0);
			startActivity(intent);
			break;
		case R.id.jysxxybg_rl02:
			intent = new Intent(MimaxiugaiActivity.this, Mimaxiugai02Activity.class);
			intent.putExtra("XGMM", 1);
			startActivity(intent);
			break;
		}
	}

}
