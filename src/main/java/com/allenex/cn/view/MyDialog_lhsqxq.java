/*
 * Shows the dialog_lhsqxq layout and binds seven detail text views as public fields, so their
 * content is set through those fields. Tapping img_cancel closes the dialog.
 */
package com.allenex.cn.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.allenex.metal.R;

public class MyDialog_lhsqxq extends Dialog implements View.OnClickListener {
	
	Context context;

	public MyDialog_lhsqxq(Context context) {
		super(context);
		this.context = context;
	}

	public MyDialog_lhsqxq(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_lhsqxq);
		
			// Runs when the dialog is first shown, so the public text views are null until then
			// and must be filled afterwards.
			intview();
            
	}

	/**
	 * Uses the same view ids as MyDialog_jyxq, but nothing in this class writes to them.
	 */
	public TextView jyxq_rl_tv02,jyxq_rl02_tv02,jyxq_rl03_tv02,jyxq_rl04_tv02,jyxq_rl05_tv02,jyxq_rl06_tv02,jyxq_rl07_tv02;
	
	public void intview(){
		findViewById(R.id.img_cancel).setOnClickListener(this);
		
		jyxq_rl_tv02 = findViewById(R.id.jyxq_rl_tv02);
		jyxq_rl02_tv02 = findViewById(R.id.jyxq_rl02_tv02);
		jyxq_rl03_tv02 = findViewById(R.id.jyxq_rl03_tv02);
		jyxq_rl04_tv02 = findViewById(R.id.jyxq_rl04_tv02);
		jyxq_rl05_tv02 = findViewById(R.id.jyxq_rl05_tv02);
		jyxq_rl06_tv02 = findViewById(R.id.jyxq_rl06_tv02);
		jyxq_rl07_tv02 = findViewById(R.id.jyxq_rl07_tv02);

	}
	
	@Override
	public void show() {
		super.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// img_cancel is the only view wired to this listener.
		case R.id.img_cancel: //关闭弹出框
			this.dismiss();
			break;

		default:
			break;
		}
	}
	
}
