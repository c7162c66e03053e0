/*
 * Holds one item with an int type and four strings, filled from a JSON object whose keys are the
 * camel-case field names.
 */
package com.allenex.cn.home.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class main_zyxx_Bean {

    private int             type;
    private String          digest;
    private String          updateTime;
    private String          analystName;
    private String          title;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Passes JSONException up to the caller. The keys are read in the order type, digest,
     * updateTime, analystName, title, so a failure leaves the fields after it unchanged.
     */
    public void set(JSONObject j) throws JSONException {
        // getInt needs a numeric value; until set succeeds here, type keeps its default of 0.
        this.setType(j.getInt("type"));
        this.setDigest(j.getString("digest"));
        this.setUpdateTime(j.getString("updateTime"));
        this.setAnalystName(j.getString("analystName"));
        this.setTitle(j.getString("title"));
    }

    /**
     * Only type is printed unquoted; the four strings are single-quoted.
     */
    @Override
    public String
    toString() {
        return "main_zyxx_Bean{" +
                "type=" + type +
                ", digest='" + digest + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", analystName='" + analystName + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAnalystName() {
        return analystName;
    }

    public void setAnalystName(String analystName) {
        this.analystName = analystName;
    }
}
