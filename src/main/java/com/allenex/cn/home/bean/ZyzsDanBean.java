/*
 * Holds one order record with price limits, quantities, a state and a set of id and time strings,
 * all filled from a JSON object whose keys match the upper-case field names exactly. set is the
 * only method that reads JSON; the getters and setters only copy values, and toString prints every
 * field.
 */
package com.allenex.cn.home.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ZyzsDanBean {

    private Double UPPRICE; //上限价格
    private Double DOWNPRICE; //下限价格
    /**
     * The three int fields default to 0 until set stores them, while the Double and String fields
     * stay null.
     */
    private int SERIALNUM; //订单量
    private int CONTNUM; //总量
    private int NUM;  //剩余量
    private String STATE; //状态
    private String REMARK; //备注
    private String BILLNO;
    private String FDATE;
    private String WAREID;
    private String EXECTIME;
    private String SERIALNO;
    private String CANCELTIME;
    private String SETTIME;
    private String VALIDDATE;
    private String BUYORSAL;

    /**
     * Numeric fields are printed bare and string fields inside single quotes, so an unset string
     * shows as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "ZyzsDanBean{" +
                "UPPRICE=" + UPPRICE +
                ", DOWNPRICE=" + DOWNPRICE +
                ", SERIALNUM=" + SERIALNUM +
                ", CONTNUM=" + CONTNUM +
                ", NUM=" + NUM +
                ", STATE='" + STATE + '\'' +
                ", REMARK='" + REMARK + '\'' +
                ", BILLNO='" + BILLNO + '\'' +
                ", FDATE='" + FDATE + '\'' +
                ", WAREID='" + WAREID + '\'' +
                ", EXECTIME='" + EXECTIME + '\'' +
                ", SERIALNO='" + SERIALNO + '\'' +
                ", CANCELTIME='" + CANCELTIME + '\'' +
                ", SETTIME='" + SETTIME + '\'' +
                ", VALIDDATE='" + VALIDDATE + '\'' +
                ", BUYORSAL='" + BUYORSAL + '\'' +
                '}';
    }

    /**
     * Reads the keys in a fixed order and stops at the first missing or wrongly typed key. The
     * exception is dropped without any log, so the caller cannot tell a partial fill from a full
     * one. Fields before the failing key hold new values, and later ones keep what they had.
     */
    public void set(JSONObject j) {
        try {
            // getDouble returns a primitive double that is autoboxed into the Double field, so
            // after a successful read these two fields are not null.
            this.setUPPRICE(j.getDouble("UPPRICE"));
            this.setDOWNPRICE(j.getDouble("DOWNPRICE"));
            // getInt throws for a value that cannot be read as a number, which ends the whole fill
            // at this point.
            this.setSERIALNUM(j.getInt("SERIALNUM"));
            this.setCONTNUM(j.getInt("CONTNUM"));
            this.setNUM(j.getInt("NUM"));
            this.setSTATE(j.getString("STATE"));
            this.setREMARK(j.getString("REMARK"));
            this.setBILLNO(j.getString("BILLNO"));
            this.setFDATE(j.getString("FDATE"));
            this.setWAREID(j.getString("WAREID"));
            this.setEXECTIME(j.getString("EXECTIME"));
            this.setSERIALNO(j.getString("SERIALNO"));
            this.setCANCELTIME(j.getString("CANCELTIME"));
            this.setSETTIME(j.getString("SETTIME"));
            this.setVALIDDATE(j.getString("VALIDDATE"));
            // BUYORSAL is read last, so it is left unset whenever any earlier key fails.
            this.setBUYORSAL(j.getString("BUYORSAL"));

        } catch (JSONException e) {

        }
    }

    public Double getUPPRICE() {
        return UPPRICE;
    }

    public void setUPPRICE(Double UPPRICE) {
        this.UPPRICE = UPPRICE;
    }

    public Double getDOWNPRICE() {
        return DOWNPRICE;
    }

    public void setDOWNPRICE(Double DOWNPRICE) {
        this.DOWNPRICE = DOWNPRICE;
    }

    public int getSERIALNUM() {
        return SERIALNUM;
    }

    public void setSERIALNUM(int SERIALNUM) {
        this.SERIALNUM = SERIALNUM;
    }

    public int getCONTNUM() {
        return CONTNUM;
    }

    public void setCONTNUM(int CONTNUM) {
        this.CONTNUM = CONTNUM;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getBILLNO() {
        return BILLNO;
    }

    public void setBILLNO(String BILLNO) {
        this.BILLNO = BILLNO;
    }

    public String getFDATE() {
        return FDATE;
    }

    public void setFDATE(String FDATE) {
        this.FDATE = FDATE;
    }

    public String getWAREID() {
        return WAREID;
    }

    public void setWAREID(String WAREID) {
        this.WAREID = WAREID;
    }

    public String getEXECTIME() {
        return EXECTIME;
    }

    public void setEXECTIME(String EXECTIME) {
        this.EXECTIME = EXECTIME;
    }

    public String getSERIALNO() {
        return SERIALNO;
    }

    public void setSERIALNO(String SERIALNO) {
        this.SERIALNO = SERIALNO;
    }

    public String getCANCELTIME() {
        return CANCELTIME;
    }

    public void setCANCELTIME(String CANCELTIME) {
        this.CANCELTIME = CANCELTIME;
    }

    public String getSETTIME() {
        return SETTIME;
    }

    public void setSETTIME(String SETTIME) {
        this.SETTIME = SETTIME;
    }

    public String getBUYORSAL() {
        return BUYORSAL;
    }

    public void setBUYORSAL(String BUYORSAL) {
        this.BUYORSAL = BUYORSAL;
    }

    public String getVALIDDATE() {
        return VALIDDATE;
    }

    public void setVALIDDATE(String VALIDDATE) {
        this.VALIDDATE = VALIDDATE;
    }
}
