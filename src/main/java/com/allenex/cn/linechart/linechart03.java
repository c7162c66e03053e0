/*
 * Stretches the minute chart to five trading days placed back to back, each 1261 slots wide,
 * reusing the parent's line and volume drawing. This setXLabels overload marks each day's first
 * slot with its date.
 */
package com.allenex.cn.linechart;

import android.content.Context;
import android.util.SparseArray;

import com.stockchat.MyBarChart;
import com.stockchat.MyLineChart;

/**
 * 5日图：五个交易日的分钟价格线与成交量柱，每日一个日期标签。
 */
public class linechart03 extends linechart01 {

    public linechart03(Context context, MyLineChart lineChart, MyBarChart barChart) {
        super(context, lineChart, barChart);
        slots = 5 * 1261;
    }

    /** 五个 "MM-dd" 日期，依次标在每日的开头 */
    public SparseArray<String> setXLabels(String d1, String d2, String d3, String d4, String d5) {
        SparseArray<String> labels = new SparseArray<>();
        String[] days = {d1, d2, d3, d4, d5};
        for (int i = 0; i < days.length; i++) {
            // Day i starts at slot i × 1261, e.g. the third day at 2522.
            labels.put(i * 1261, days[i]);
        }
        return labels;
    }
}
