/*
 * Shows one transfer record read from the intent in four text views, turning its raw date, time,
 * type and status codes into readable text.
 */
package com.allenex.cn.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.allenex.cn.home.bean.ZzcxBean;
import com.allenex.metal.R;

/**
 * 转账详情: the record given in the extra "zzcx" (time, in or out, amount, status); the back image
 * closes it.
 */
public class ZzxqActivity extends Activity implements View.OnClickListener {

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_zhuangzhangxq);
		intview();
	}

	private void intview() {
		findViewById(R.id.zzxq_image01).setOnClickListener(this);
		ZzcxBean bean = (ZzcxBean) getIntent().getSerializableExtra("zzcx");
		// DEALDATE is sliced as eight digits (year, month, day) and DEALTIME as six (hour, minute,
		// second), with '-' and ':' inserted between the parts.
		String date = bean.getDEALDATE(), time = bean.getDEALTIME();
		// The position of CHANGETYPE in "ABCDEF" picks the label at the same index in the array
		// below; a code that is not found gives -1 and an empty label. STYLE "Y" or "N" maps to
		// success or failure, and anything else shows blank.
		int type = "ABCDEF".indexOf(bean.getCHANGETYPE());
		((TextView) findViewById(R.id.zzxq_time)).setText(date.substring(0, 4) + "-" + date.substring(4, 6) + "-"
				+ date.substring(6, 8) + " " + time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6));
		((TextView) findViewById(R.id.zzxq_zr)).setText(type < 0 ? ""
				: new String[] {"入金", "出金", "质押", "解除质押", "银行入金", "银行出金"}[type]);
		((TextView) findViewById(R.id.zzxq_money)).setText(bean.getCHANGEMONEY() + "");
		((TextView) findViewById(R.id.zzxq_zt)).setText("Y".equals(bean.getSTYLE()) ? "成功"
				: "N".equals(bean.getSTYLE()) ? "失败" : "");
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
