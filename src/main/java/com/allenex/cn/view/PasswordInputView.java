/*
 * Draws a six-cell numeric password field: the EditText holds the digits, and onDraw paints only
 * the cell borders and one dot per digit entered.
 */
package com.allenex.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六位支付密码输入框：六个格子，每输入一位画一个圆点。
 */
public class PasswordInputView extends EditText {

    private static final int LENGTH = 6;
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The length filter caps input at LENGTH characters, so length() never exceeds the number
        // of cells.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setBackgroundColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2);
        border.setColor(Color.GRAY);
        dot.setColor(Color.BLACK);
    }

    /**
     * super.onDraw is not called, so the digits never show. Each cell is w wide and inset by 1 px.
     * For example, width 600 and height 80 give w = 100 and a dot radius of min(100, 80) / 8 = 10.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) LENGTH;
        float h = getHeight();
        for (int i = 0; i < LENGTH; i++) {
            canvas.drawRect(i * w + 1, 1, (i + 1) * w - 1, h - 1, border);
            if (i < length()) {
                canvas.drawCircle(i * w + w / 2, h / 2, Math.min(w, h) / 8, dot);
            }
        }
    }
}
