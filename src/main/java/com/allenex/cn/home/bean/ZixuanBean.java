/*
 * Mutable quote holder for one commodity that is updated incrementally: set(JSONObject) copies
 * only the keys present in the message, so a partial tick refreshes just the prices it carries and
 * leaves the rest as they were. Prices and sizes are boxed Doubles, so null means the value has
 * not been received yet, and callers must check for it before unboxing. The added flag is separate
 * state that only setAdded changes.
 */
package com.allenex.cn.home.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品行情：名称、代码、最新价、涨跌、五档买卖盘。set() 把一条行情合并进来，缺的键保留原值。
 */
public class ZixuanBean {

    private String id;
    private String name;
    private String code;
    private String code02;
    /**
     * These fields start null and the getters return them as they are, so unboxing one into a
     * double before any message has supplied it throws NullPointerException.
     */
    private Double last, ud, upRate, open, preClose, high, low;
    private Double bid1, bid2, bid3, bid4, bid5, bidsize1, bidsize2, bidsize3, bidsize4, bidsize5;
    private Double ask1, ask2, ask3, ask4, ask5, asksize1, asksize2, asksize3, asksize4, asksize5;
    private boolean added;

    /**
     * 合并 real 行情或 csrpme/list 条目；code 为 "X_Y" 时 code02 取 Y。
     */
    public void set(JSONObject j) throws JSONException {
        // Text fields are replaced whenever their key exists, without the JSON null check that the
        // numeric fields get.
        if (j.has("id")) {
            id = j.getString("id");
        }
        if (j.has("name")) {
            name = j.getString("name");
        }
        if (j.has("code")) {
            code = j.getString("code");
            // code02 is the second underscore-separated part: "A_B" gives "B" and "A_B_C" also
            // gives "B". A code with no underscore, or ending in one such as "A_", splits to a
            // single element and throws ArrayIndexOutOfBoundsException after code has already been
            // replaced, and then no numeric field is updated.
            code02 = code.split("_")[1];
        }
        // Numbers merge one key at a time, so a JSONException from a non-numeric value stops the
        // merge partway: fields before it are updated and later ones keep their old values.
        last = d(j, "last", last);
        ud = d(j, "ud", ud);
        upRate = d(j, "upRate", upRate);
        open = d(j, "open", open);
        preClose = d(j, "preClose", preClose);
        high = d(j, "high", high);
        low = d(j, "low", low);
        bid1 = d(j, "bid1", bid1);
        bid2 = d(j, "bid2", bid2);
        bid3 = d(j, "bid3", bid3);
        bid4 = d(j, "bid4", bid4);
        bid5 = d(j, "bid5", bid5);
        bidsize1 = d(j, "bidsize1", bidsize1);
        bidsize2 = d(j, "bidsize2", bidsize2);
        bidsize3 = d(j, "bidsize3", bidsize3);
        bidsize4 = d(j, "bidsize4", bidsize4);
        bidsize5 = d(j, "bidsize5", bidsize5);
        ask1 = d(j, "ask1", ask1);
        ask2 = d(j, "ask2", ask2);
        ask3 = d(j, "ask3", ask3);
        ask4 = d(j, "ask4", ask4);
        ask5 = d(j, "ask5", ask5);
        asksize1 = d(j, "asksize1", asksize1);
        asksize2 = d(j, "asksize2", asksize2);
        asksize3 = d(j, "asksize3", asksize3);
        asksize4 = d(j, "asksize4", asksize4);
        asksize5 = d(j, "asksize5", asksize5);
    }

    /**
     * Returns the new number when the key exists and is not JSON null, otherwise the old value;
     * e.g. {"last":3} gives 3.0, {"last":null} or a missing key keeps the previous last. getDouble
     * also accepts numeric strings such as "12.5" and throws on text like "abc".
     */
    private static Double d(JSONObject j, String key, Double old) throws JSONException {
        return j.has(key) && !j.isNull(key) ? Double.valueOf(j.getDouble(key)) : old;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Unlike set(), this leaves code02 untouched, so the two can disagree until setCode02 is also
     * called.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getCode02() {
        return code02;
    }

    public void setCode02(String code02) {
        this.code02 = code02;
    }

    public Double getLast() {
        return last;
    }

    /**
     * Takes a primitive, so it can replace last but never put it back to null.
     */
    public void setLast(double last) {
        this.last = last;
    }

    public Double getUd() {
        return ud;
    }

    public Double getUpRate() {
        return upRate;
    }

    public void setUpRate(double upRate) {
        this.upRate = upRate;
    }

    public Double getOpen() {
        return open;
    }

    public Double getPreClose() {
        return preClose;
    }

    public Double getHigh() {
        return high;
    }

    public Double getLow() {
        return low;
    }

    public Double getBid1() {
        return bid1;
    }

    public Double getBid2() {
        return bid2;
    }

    public Double getBid3() {
        return bid3;
    }

    public Double getBid4() {
        return bid4;
    }

    public Double getBid5() {
        return bid5;
    }

    public Double getBidsize1() {
        return bidsize1;
    }

    public Double getBidsize2() {
        return bidsize2;
    }

    public Double getBidsize3() {
        return bidsize3;
    }

    public Double getBidsize4() {
        return bidsize4;
    }

    public Double getBidsize5() {
        return bidsize5;
    }

    public Double getAsk1() {
        return ask1;
    }

    public Double getAsk2() {
        return ask2;
    }

    public Double getAsk3() {
        return ask3;
    }

    public Double getAsk4() {
        return ask4;
    }

    public Double getAsk5() {
        return ask5;
    }

    public Double getAsksize1() {
        return asksize1;
    }

    public Double getAsksize2() {
        return asksize2;
    }

    public Double getAsksize3() {
        return asksize3;
    }

    public Double getAsksize4() {
        return asksize4;
    }

    public Double getAsksize5() {
        return asksize5;
    }

    /**
     * set() never touches this flag.
     */
    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }
}
