/*
 * Holds one entry (a name, a code and two money amounts) read from a JSON object, and is
 * Serializable so it can be passed whole. set copies each key through the setters in order, and
 * code02 is derived from code rather than read from its own key.
 */
package com.allenex.cn.home.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ZixuanBean02 implements Serializable {

    private String          name;
    private String          code;
    private String          code02;
    private Double          bailmoney;
    private Double          tmpmoney;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode02() {
        return code02;
    }

    public void setCode02(String code02) {
        this.code02 = code02;
    }

    public Double getBailmoney() {
        return bailmoney;
    }

    public void setBailmoney(Double bailmoney) {
        this.bailmoney = bailmoney;
    }

    public Double getTmpmoney() {
        return tmpmoney;
    }

    public void setTmpmoney(Double tmpmoney) {
        this.tmpmoney = tmpmoney;
    }

    /**
     * Reads the keys in order. A JSONException on any key prints its stack trace and returns, so
     * earlier fields keep their new values and later ones keep their old ones.
     */
    public void set(JSONObject j) {
        try {
            this.setName(j.getString("name"));
            this.setCode(j.getString("code"));
            // Keeps the part after the first underscore, so code "AB_123" gives "123". A code with
            // no underscore has no index 1 and throws ArrayIndexOutOfBoundsException, which this
            // catch does not take.
            this.setCode02(j.getString("code").split("_")[1]);
            this.setBailmoney(j.getDouble("bailmoney"));
            this.setTmpmoney(j.getDouble("tmpmoney"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
