/*
 * Extends the single-session price line with a volume bar chart on the same x axis, widened to
 * 1261 minute slots. setData draws the price line through the parent, then colours each minute's
 * volume bar by comparing its price with the previous minute's, the first minute being compared
 * with the base value.
 */
package com.allenex.cn.linechart;

import android.content.Context;
import android.util.SparseArray;

import com.allenex.metal.R;
import com.stockchat.MyBarChart;
import com.stockchat.MyLineChart;
import com.stockchat.bean.DataParse;

import java.util.List;

/**
 * 分时图：一个交易日（09:00 起三个 7 小时时段，1261 个分钟点）的价格线与成交量柱。
 */
public class linechart01 extends linechart02 {

    protected MyBarChart barChart;

    public linechart01(Context context, MyLineChart lineChart, MyBarChart barChart) {
        super(context, lineChart);
        this.barChart = barChart;
        // Three 420-minute sessions plus the closing point: 3 × 420 + 1 = 1261, slots 0 to 1260.
        slots = 1261;
    }

    @Override
    public void initChart() {
        super.initChart();
        barChart.setData(new float[0], new int[0], slots);
    }

    /** 各时段起止的固定标签 */
    public SparseArray<String> setXLabels() {
        SparseArray<String> labels = new SparseArray<>();
        labels.put(0, "09:00");
        labels.put(420, "16:00");
        labels.put(840, "23:00");
        labels.put(1260, "06:00");
        return labels;
    }

    /** 价格线，以及每分钟的成交量（比上一分钟涨为红，跌为绿） */
    @Override
    public void setData(DataParse data) {
        super.setData(data);
        List<DataParse.Minute> points = data.getDatas();
        float[] volumes = new float[points.size()];
        int[] colors = new int[volumes.length];
        int red = context.getResources().getColor(R.color.red), green = context.getResources().getColor(R.color.green);
        for (int i = 0; i < volumes.length; i++) {
            volumes[i] = (float) points.get(i).volume;
            // Equal prices count as up: with base 100 and prices 100 then 99, the bars are red
            // then green.
            double before = i == 0 ? data.getBaseValue() : points.get(i - 1).last;
            colors[i] = points.get(i).last >= before ? red : green;
        }
        barChart.setData(volumes, colors, slots);
    }
}
