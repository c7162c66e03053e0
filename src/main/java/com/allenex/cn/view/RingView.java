/*
 * Draws a progress ring: a light grey full circle with a red arc on top whose sweep is progress
 * percent of 360°, starting from the top.
 */
package com.allenex.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 资产圆环：整圈为 100%，setProgress(0~100) 的份额画成红色弧段，其余为灰色。
 */
public class RingView extends View {

    private float progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float progress) {
        // Clamps to the range 0–100 and redraws, so 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is an eighth of the shorter side, and the oval is inset by it and then
        // squared about the centre. For example, 200×100 gives a stroke of 12.5 and an oval of
        // 175×75, which shrinks by 50 on each side to 75×75.
        float stroke = Math.min(getWidth(), getHeight()) / 8f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        float size = Math.min(oval.width(), oval.height());
        oval.inset((oval.width() - size) / 2, (oval.height() - size) / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        // -90° is the top, at 3.6° per percent, so 25 sweeps 90° clockwise.
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
    }
}
