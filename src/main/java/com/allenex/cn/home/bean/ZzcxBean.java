/*
 * Holds one record of nine string fields and a money amount, filled from a JSON object with
 * upper-case keys, and is Serializable so it can be passed whole. Unlike the set methods in
 * ZixuanBean02 and ZyzsDanBean, which catch JSONException, set here passes the exception to its
 * caller.
 */
package com.allenex.cn.home.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ZzcxBean implements Serializable {

    private String STYLE;
    private String CHANGETYPE;
    private String DEALTIME;
    private String MONEYTYPE;
    private String DEALDATE;
    private String BANKWATERID;
    private String FLAG;
    private String FIRMID;
    private String USERID;
    /**
     * The only numeric field; it stays null until set reads it, and set reads it last.
     */
    private Double CHANGEMONEY;

    /**
     * CHANGEMONEY is printed without quotes and every string field inside single quotes.
     */
    @Override
    public String toString() {
        return "ZzcxBean{" +
                "STYLE='" + STYLE + '\'' +
                ", CHANGETYPE='" + CHANGETYPE + '\'' +
                ", DEALTIME='" + DEALTIME + '\'' +
                ", MONEYTYPE='" + MONEYTYPE + '\'' +
                ", DEALDATE='" + DEALDATE + '\'' +
                ", BANKWATERID='" + BANKWATERID + '\'' +
                ", FLAG='" + FLAG + '\'' +
                ", FIRMID='" + FIRMID + '\'' +
                ", USERID='" + USERID + '\'' +
                ", CHANGEMONEY=" + CHANGEMONEY +
                '}';
    }

    /**
     * Declares JSONException instead of catching it, so a missing or non-string key ends the fill
     * and the caller must handle it. Fields set before the failing key keep their new values, so a
     * bean whose set threw may be only half filled.
     */
    public void set(JSONObject jo) throws JSONException {
        this.setSTYLE(jo.getString("STYLE"));
        this.setCHANGETYPE(jo.getString("CHANGETYPE"));
        this.setDEALTIME(jo.getString("DEALTIME"));
        this.setMONEYTYPE(jo.getString("MONEYTYPE"));
        this.setDEALDATE(jo.getString("DEALDATE"));
        this.setBANKWATERID(jo.getString("BANKWATERID"));
        this.setFLAG(jo.getString("FLAG"));
        this.setFIRMID(jo.getString("FIRMID"));
        this.setUSERID(jo.getString("USERID"));
        // getDouble gives a primitive that is autoboxed, so on success CHANGEMONEY is not null. A
        // non-numeric value throws here after all nine strings are already stored.
        this.setCHANGEMONEY(jo.getDouble("CHANGEMONEY"));
    }

    public String getSTYLE() {
        return STYLE;
    }

    public void setSTYLE(String STYLE) {
        this.STYLE = STYLE;
    }

    public String getCHANGETYPE() {
        return CHANGETYPE;
    }

    public void setCHANGETYPE(String CHANGETYPE) {
        this.CHANGETYPE = CHANGETYPE;
    }

    public String getDEALTIME() {
        return DEALTIME;
    }

    public void setDEALTIME(String DEALTIME) {
        this.DEALTIME = DEALTIME;
    }

    public String getMONEYTYPE() {
        return MONEYTYPE;
    }

    public void setMONEYTYPE(String MONEYTYPE) {
        this.MONEYTYPE = MONEYTYPE;
    }

    public String getDEALDATE() {
        return DEALDATE;
    }

    public void setDEALDATE(String DEALDATE) {
        this.DEALDATE = DEALDATE;
    }

    public String getBANKWATERID() {
        return BANKWATERID;
    }

    public void setBANKWATERID(String BANKWATERID) {
        this.BANKWATERID = BANKWATERID;
    }

    public String getFLAG() {
        return FLAG;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }

    public String getFIRMID() {
        return FIRMID;
    }

    public void setFIRMID(String FIRMID) {
        this.FIRMID = FIRMID;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public Double getCHANGEMONEY() {
        return CHANGEMONEY;
    }

    public void setCHANGEMONEY(Double CHANGEMONEY) {
        this.CHANGEMONEY = CHANGEMONEY;
    }
}
