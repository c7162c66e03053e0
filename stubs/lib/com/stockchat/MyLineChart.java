package com.stockchat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * Stand-in for the chart library's minute line chart (com.stockchat, not served): a plain View
 * that draws a price line over its baseline on an x axis of a fixed number of slots, with labels
 * at given slots.
 */
public class MyLineChart extends View {

    private float[] values = new float[0];
    private float base;
    private int slots = 1;
    private SparseArray<String> labels = new SparseArray<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** values[i] is drawn in slot i of {@code slots}; the baseline is a grey line. */
    public void setData(float[] values, float base, int slots, SparseArray<String> labels) {
        this.values = values;
        this.base = base;
        this.slots = Math.max(slots, 2);
        this.labels = labels == null ? new SparseArray<String>() : labels;
        invalidate();
    }

    public float[] getValues() {
        return values;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight() - 24;
        float min = base, max = base;
        for (float v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        float span = max - min == 0 ? 1 : max - min;
        paint.setStrokeWidth(1);
        paint.setColor(Color.GRAY);
        float y0 = h - (base - min) / span * h;
        canvas.drawLine(0, y0, w, y0, paint);
        paint.setTextSize(18);
        for (int i = 0; i < labels.size(); i++) {
            canvas.drawText(labels.valueAt(i), Math.min(labels.keyAt(i) * w / (slots - 1), w - 50), h + 20, paint);
        }
        paint.setStrokeWidth(2);
        paint.setColor(Color.rgb(30, 90, 200));
        for (int i = 1; i < values.length; i++) {
            canvas.drawLine((i - 1) * w / (slots - 1), h - (values[i - 1] - min) / span * h,
                    i * w / (slots - 1), h - (values[i] - min) / span * h, paint);
        }
    }
}
