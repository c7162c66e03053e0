package com.stockchat.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's quote parser (com.stockchat, not served): reads the minute
 * points {time, last, volume} and the K-line bars {time, open, high, low, close, volume} of the
 * quote server's replies.
 */
public class DataParse {

    /** One minute point. */
    public static class Minute {
        public long time;
        public double last, volume;
    }

    /** One K-line bar. */
    public static class KLine {
        public long time;
        public double open, high, low, close, volume;
    }

    private final List<Minute> datas = new ArrayList<>();
    private final List<KLine> kDatas = new ArrayList<>();
    private double baseValue;

    /** Minute points from index {@code from} on, against the baseline {@code preClose}. */
    public void parseMinutes2(JSONArray points, double preClose, int from) throws JSONException {
        datas.clear();
        baseValue = preClose;
        for (int i = Math.max(from, 0); i < points.length(); i++) {
            JSONObject p = points.getJSONObject(i);
            Minute m = new Minute();
            m.time = p.getLong("time");
            m.last = p.getDouble("last");
            m.volume = p.optDouble("volume", 0);
            datas.add(m);
        }
    }

    /** The whole reply {code, result: [bars]}. */
    public void parseKLine2(JSONObject reply) throws JSONException {
        kDatas.clear();
        JSONArray bars = new JSONArray(reply.getString("result"));
        for (int i = 0; i < bars.length(); i++) {
            JSONObject b = bars.getJSONObject(i);
            KLine k = new KLine();
            k.time = b.getLong("time");
            k.open = b.getDouble("open");
            k.high = b.getDouble("high");
            k.low = b.getDouble("low");
            k.close = b.getDouble("close");
            k.volume = b.optDouble("volume", 0);
            kDatas.add(k);
        }
    }

    public List<Minute> getDatas() {
        return datas;
    }

    public List<KLine> getKLineDatas() {
        return kDatas;
    }

    public double getBaseValue() {
        return baseValue;
    }
}
