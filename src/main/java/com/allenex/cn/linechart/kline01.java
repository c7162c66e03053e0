/*
 * Rebuilds the daily, weekly or monthly candlestick chart from a DataParse in one pass. For each
 * bar it copies the prices, keeps a running 5-period average of closes and picks a volume bar
 * colour, then sends the price arrays and volumes to their two charts together, replacing all
 * earlier data. initChart draws the empty state by passing a new DataParse.
 */
package com.allenex.cn.linechart;

import android.content.Context;

import com.abct.tljr.momo.charting.charts.BarChart;
import com.abct.tljr.momo.charting.charts.CombinedChart;
import com.allenex.metal.R;
import com.stockchat.bean.DataParse;

import java.util.List;

/**
 * 日K/周K/月K：蜡烛图加 5 周期均线，下方成交量柱。每次 setData 替换全部数据。
 */
public class kline01 {

    public DataParse mData;
    private Context context;
    private CombinedChart combinedChart;
    private BarChart barChart;

    public kline01(Context context, CombinedChart combinedChart, BarChart barChart) {
        this.context = context;
        this.combinedChart = combinedChart;
        this.barChart = barChart;
    }

    public void initChart() {
        setData(new DataParse());
    }

    public void setData(DataParse data) {
        List<DataParse.KLine> bars = data.getKLineDatas();
        int n = bars.size();
        float[] open = new float[n], high = new float[n], low = new float[n], close = new float[n], ma5 = new float[n];
        float[] volume = new float[n];
        int[] colors = new int[n];
        float sum = 0;
        for (int i = 0; i < n; i++) {
            DataParse.KLine k = bars.get(i);
            open[i] = (float) k.open;
            high[i] = (float) k.high;
            low[i] = (float) k.low;
            close[i] = (float) k.close;
            // Sliding window: add this close and drop the one five bars back, so for closes 1 to 6
            // sum is 15 at i=4 and 20 at i=5.
            sum += close[i] - (i >= 5 ? close[i - 5] : 0);
            // For the first bars the divisor is i+1, so ma5 averages only what exists: closes 2
            // and 4 give 3 at i=1.
            ma5[i] = sum / Math.min(i + 1, 5);
            volume[i] = (float) k.volume;
            // Flat bars, with close equal to open, count as rising and are red.
            colors[i] = context.getResources().getColor(k.close >= k.open ? R.color.red : R.color.green);
        }
        combinedChart.setData(open, high, low, close, ma5);
        // Math.max keeps the volume axis at least one slot wide when there are no bars.
        barChart.setData(volume, colors, Math.max(n, 1));
    }
}
