/*
 * Draws a minute price line on a fixed number of x slots, 421 here, with the base value as the
 * line's reference. Subclasses widen slots and add volume bars. The axis labels sent are whatever
 * stringSparseArray holds; setXLabels only builds and returns a new map.
 */
package com.allenex.cn.linechart;

import android.content.Context;
import android.util.SparseArray;

import com.stockchat.MyLineChart;
import com.stockchat.bean.DataParse;

import java.util.List;

/**
 * 一个交易时段（7 小时，421 个分钟点）的分时价格线，基准为昨收。
 */
public class linechart02 {

    public SparseArray<String> stringSparseArray = new SparseArray<>();
    protected Context context;
    protected MyLineChart lineChart;
    /** x 轴的分钟格数 */
    protected int slots = 421;

    public linechart02(Context context, MyLineChart lineChart) {
        this.context = context;
        this.lineChart = lineChart;
    }

    /** 空图：只有坐标 */
    public void initChart() {
        lineChart.setData(new float[0], 0, slots, stringSparseArray);
    }

    /** 时段首尾的时间标签，如 "09:00"、"16:00" */
    public SparseArray<String> setXLabels(String from, String to) {
        SparseArray<String> labels = new SparseArray<>();
        labels.put(0, from);
        // The closing label goes on the last index, 420 with the default slots.
        labels.put(slots - 1, to);
        return labels;
    }

    public void setData(DataParse data) {
        List<DataParse.Minute> points = data.getDatas();
        float[] values = new float[points.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) points.get(i).last;
        }
        lineChart.setData(values, (float) data.getBaseValue(), slots, stringSparseArray);
    }
}
