package com.allenex.cn.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.allenex.metal.R;

/**
 * Screen whose only handled control is the back image.
 */
public class ZzxqActivity extends Activity implements View.OnClickListener {

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_zhuangzhangxq);
		intview();
	}

	private void intview() {
		// zzxq_image01 is the only view with a listener, and it closes this screen.
		findViewById(R.id.zzxq_image01).setOnClickListener(this);
				
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zzxq_image01:
			finish();
			break;

		default:
			break;
		}
	}
}
