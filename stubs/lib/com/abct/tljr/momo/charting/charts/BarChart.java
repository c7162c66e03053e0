package com.abct.tljr.momo.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the relocated chart library's bar chart (not served): a plain View that draws one
 * bar per slot, each in its own colour, scaled to the highest bar.
 */
public class BarChart extends View {

    private float[] values = new float[0];
    private int[] colors = new int[0];
    private int slots = 1;
    private final Paint paint = new Paint();

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(float[] values, int[] colors, int slots) {
        this.values = values;
        this.colors = colors;
        this.slots = Math.max(slots, 1);
        invalidate();
    }

    public float[] getValues() {
        return values;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float max = 0;
        for (float v : values) {
            max = Math.max(max, v);
        }
        float w = (float) getWidth() / slots, h = getHeight();
        for (int i = 0; i < values.length && max > 0; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i * w + w / 5, h - values[i] / max * h, (i + 1) * w - w / 5 + 0.5f, h, paint);
        }
    }
}
