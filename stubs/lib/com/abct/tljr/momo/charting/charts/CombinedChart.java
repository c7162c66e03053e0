/*
 * Draws only from the arrays passed to setData, scaled between the lowest low and highest high;
 * the other arrays must be at least as long as close.
 */
package com.abct.tljr.momo.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the relocated chart library's combined chart (not served): a plain View that
 * draws candlesticks (red rising, green falling) and one moving-average line over them.
 */
public class CombinedChart extends View {

    private float[] open = new float[0], high = open, low = open, close = open, line = open;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(float[] open, float[] high, float[] low, float[] close, float[] line) {
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.line = line;
        invalidate();
    }

    public float[] getClose() {
        return close;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (close.length == 0) {
            return;
        }
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (int i = 0; i < close.length; i++) {
            min = Math.min(min, low[i]);
            max = Math.max(max, high[i]);
        }
        float span = max - min == 0 ? 1 : max - min, h = getHeight(), w = (float) getWidth() / close.length;
        for (int i = 0; i < close.length; i++) {
            paint.setColor(close[i] >= open[i] ? Color.RED : Color.rgb(0, 150, 60));
            float x = i * w + w / 2;
            canvas.drawLine(x, h - (high[i] - min) / span * h, x, h - (low[i] - min) / span * h, paint);
            float top = h - (Math.max(open[i], close[i]) - min) / span * h;
            float bottom = h - (Math.min(open[i], close[i]) - min) / span * h;
            canvas.drawRect(i * w + w / 5, top, (i + 1) * w - w / 5, Math.max(bottom, top + 1), paint);
        }
        paint.setColor(Color.rgb(30, 90, 200));
        for (int i = 1; i < line.length; i++) {
            canvas.drawLine((i - 0.5f) * w, h - (line[i - 1] - min) / span * h, (i + 0.5f) * w, h - (line[i] - min) / span * h, paint);
        }
    }
}
