/*
 * Runs a two-step booking wizard inside one container. Step 0 is the number picker,
 * LHKaihu01Fragment, whose choice is read from its static LH. Step 1 is the form,
 * LHKaihu02Fragment. currentIndex records the visible step: show swaps the fragments by hiding and
 * showing them, and checkd keeps the two radio titles in sync. The main button advances from step
 * 0 once a number is chosen. On step 1 it validates the form and opens MyDialog_lhyy filled with
 * the values. finish also clears MyApplication's LHKH flag.
 */
package com.allenex.cn.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allenex.cn.config.MyApplication;
import com.allenex.cn.home.ui.fragment.LHKaihu01Fragment;
import com.allenex.cn.home.ui.fragment.LHKaihu02Fragment;
import com.allenex.cn.view.JiazaiDialong;
import com.allenex.cn.view.MyDialog_Kefu;
import com.allenex.cn.view.MyDialog_lhyy;
import com.allenex.cn.view.Toast;
import com.allenex.metal.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LianghaoKaihuActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * -1 means no step is shown yet, so the first show(0) always runs and its hide switch hides
	 * nothing.
	 */
	private int currentIndex = -1;
	private TextView kaihu_text03;
	private ImageView kaihu_image01;
	private RadioButton but01;
	private RadioButton but02;
	private LHKaihu01Fragment frag1 = null;
	private LHKaihu02Fragment frag2;
	private JiazaiDialong dialong;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lianghaokaihu);
		but01 = findViewById(R.id.kaihu_title01);
		but02 = findViewById(R.id.kaihu_title02);
		kaihu_text03 = findViewById(R.id.kaihu_text03);
		kaihu_image01 = findViewById(R.id.kaihu_image01);
		kaihu_text03.setOnClickListener(this);
		kaihu_image01.setOnClickListener(this);
		findViewById(R.id.kaihu_text02).setOnClickListener(this);
		dialong = new JiazaiDialong(this, "正在开户...");
		if (savedInstanceState != null) {
			// 重建时沿用系统恢复的步骤页，不再另加一份
			frag1 = (LHKaihu01Fragment) getSupportFragmentManager().findFragmentByTag("0");
			frag2 = (LHKaihu02Fragment) getSupportFragmentManager().findFragmentByTag("1");
		}
		// currentIndex is -1 again after recreation, so show re-applies the saved step instead of
		// skipping it.
		show(savedInstanceState == null ? 0 : savedInstanceState.getInt("currentIndex"));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentIndex", currentIndex);
	}
	
	@Override
	public void finish() {
		MyApplication.getInstance().LHKH = false;
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kaihu_image01:
			// 返回上一步，已在第一步时关闭页面
			if (currentIndex > 0) {
				show(currentIndex - 1);
				checkd(currentIndex);
			}else {
				finish();
			}
			break;

		case R.id.kaihu_text02:
			// 弹出客服对话框
			MyDialog_Kefu dialog = new MyDialog_Kefu(this);
			dialog.show();
			break;

		case R.id.kaihu_text03:
			switch (currentIndex) {
			case 0:
				// 进入第二步
				if (LHKaihu01Fragment.LH.length() > 0) {
					show(currentIndex + 1);
					checkd(currentIndex);
				}else {
					Toast.show(getApplication(), "请选择靓号！", android.widget.Toast.LENGTH_SHORT);
				}
				break;
			case 1:
				
				// The checks below read frag2's fields right after setkh02.
				frag2.setkh02();
				if (!personIdValidation(frag2.sfz)) {
					Toast.show(getApplication(), "身份证不符合规范请验证后输入！", android.widget.Toast.LENGTH_SHORT);
					return;
				}
				if (!isMobileNO(frag2.phone)) {
					Toast.show(getApplication(), "手机号不符合规范请验证后输入！", android.widget.Toast.LENGTH_SHORT);
					return;
				}
				// This check runs after the format checks, so an empty ID number is reported by
				// the ID-format toast, because "" matches none of its patterns.
				if (frag2.name.length() < 1 || frag2.sfz.length() < 1
						|| frag2.ckname.length() < 1 || frag2.kahao.length() < 1
						|| frag2.phone.length() < 1) {
					Toast.show(getApplication(), "请填写完整信息！", android.widget.Toast.LENGTH_SHORT);
					return;
				}
				// This local dialog shadows the loading-dialog field. It is shown before its views
				// are filled.
				MyDialog_lhyy dialong = new MyDialog_lhyy(this,
						R.style.MyDialog);
				dialong.show();
				dialong.jyxq_rl_tv02.setText(LHKaihu01Fragment.LH);
				dialong.jyxq_rl02_tv02.setText(frag2.name);
				dialong.jyxq_rl03_tv02.setText(frag2.sfz);
				dialong.jyxq_rl04_tv02.setText(frag2.ckname);
				dialong.jyxq_rl05_tv02.setText(frag2.signbankname);
				dialong.jyxq_rl06_tv02.setText(frag2.kahao);
				dialong.jyxq_rl07_tv02.setText(frag2.phone);
				dialong.bankcode = frag2.bankcode;
				break;
			}
			break;
		}
	}

	/**
	 * Does nothing if index is already shown. Moving from 0 to 1 adds frag2 on first use with tag
	 * "1", shows it, hides frag1 and commits all of this in one transaction.
	 */
	public void show(int index) {
		if (currentIndex != index) {
			// 开启事务
			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			switch (index) {
			case 0:
				if (frag1 == null) {
					frag1 = new LHKaihu01Fragment();
					fragmentTransaction.add(R.id.kaihu_container, frag1, "0");
				}
				fragmentTransaction.show(frag1);
				kaihu_text03.setText("下一步");
				break;
			case 1:
				if (frag2 == null) {
					frag2 = new LHKaihu02Fragment();
					fragmentTransaction.add(R.id.kaihu_container, frag2, "1");
				}
				fragmentTransaction.show(frag2);
				kaihu_text03.setText("完成预约");
				break;
			default:
				break;
			}
			// 使用switch语句隐藏当前Fragment
			switch (currentIndex) {
			case 0:
				fragmentTransaction.hide(frag1);
				break;
			case 1:
				fragmentTransaction.hide(frag2);
				break;
			default:
				break;
			}
			// 提交事务
			fragmentTransaction.commit();
			currentIndex = index;
		}
	}

	/**
	 * Clears both titles first, so an index other than 0 or 1 leaves neither checked.
	 */
	public void checkd(int i) {
		but01.setChecked(false);
		but02.setChecked(false);
		switch (i) {
		case 0:
			but01.setChecked(true);
			break;
		case 1:
			but02.setChecked(true);
			break;
		default:
			break;
		}
	}
	/**
	 * Accepts 15 digits, 18 digits, or 17 digits followed by x or X. Only the length and
	 * characters are checked, not the digits' meaning, so "1234" fails.
	 */
	public boolean personIdValidation(String text) {
	       String regx = "[0-9]{17}[xX]";
	       String reg1 = "[0-9]{15}";
	       String regex = "[0-9]{18}";
	       return text.matches(regx) || text.matches(reg1) || text.matches(regex);
	}
	/**验证手机格式
	 */
	public static boolean isMobileNO(String mobiles) {  
	    // An 11-digit mobile starting 13x, 14x, 15x except 154, or 16x to 19x, e.g. "13812345678".
	    // Also a landline like "010-12345678" or "0755-1234567".
	    String telRegex="^(((1[346-9][0-9])|(15([0-3]|[5-9])))\\d{8})|(0\\d{2}-\\d{8})|(0\\d{3}-\\d{7})$";
	    // Matcher.matches requires the whole string to match, so the anchors inside the
	    // alternation do not change the result.
	    Pattern p = Pattern.compile(telRegex); 
	    Matcher m = p.matcher(mobiles); 
	    return m.matches();   
	}
}
