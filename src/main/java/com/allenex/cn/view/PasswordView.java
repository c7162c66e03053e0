/*
 * Lays out one PasswordInputView that fills the panel's width.
 */
package com.allenex.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 支付密码面板：内含一个六位密码输入框（PasswordInputView）。
 */
public class PasswordView extends LinearLayout {

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inner field gets null attributes, so XML attributes on this panel are not passed
        // down to it.
        addView(new PasswordInputView(context, null), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
