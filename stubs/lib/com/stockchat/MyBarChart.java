package com.stockchat;

import android.content.Context;
import android.util.AttributeSet;

import com.abct.tljr.momo.charting.charts.BarChart;

/**
 * Stand-in for the chart library's minute volume chart (com.stockchat, not served): the bar chart
 * stand-in, one bar per minute.
 */
public class MyBarChart extends BarChart {

    public MyBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
