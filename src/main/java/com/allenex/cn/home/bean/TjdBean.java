/*
 * Holds one record of sixteen fields and fills itself from a JSON object. set reads sixteen keys,
 * one per field, in a fixed order and swallows any JSONException, so a bad or incomplete object
 * leaves the bean partly updated with no sign to the caller. toString prints every field; the rest
 * are plain getters and setters.
 */
package com.allenex.cn.home.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class TjdBean{

    /**
     * Numeric fields are primitives, so on a new instance they read 0 until set, and after a
     * failed fill a 0 that was read cannot be told from one never set.
     */
    private int NUM; //委托数量
    private double TOUCHPRICE; //触发价
    private double PRICE; //委托单价
    private String STATE; //状态
    private String REMARK; //备注
    private String BILLNO;
    private String FDATE; //交易日期
    private String EXECTIME; //执行时间
    private String WAREID; //商品代码
    private String SERIALNO; //合同编号
    private String CONDITION;
    private int CONTNUM; //剩余手数

    private String CANCELTIME; //撤单时间
    private String SETTIME; //设置时间
    private String VALIDDATE; //有效期
    private String BUYORSAL; //类型

    /**
     * Example: if STATE is missing, NUM, TOUCHPRICE and PRICE are updated, getString throws, the
     * empty catch drops it, and the other thirteen fields keep their previous values, null for
     * strings on a new instance. A null j throws NullPointerException, which this catch does not
     * stop.
     */
    public void set(JSONObject j){
        try {
            // getInt truncates a fractional value toward zero, so 4.5 is stored as 4; CONTNUM at
            // the later step is read the same way.
            setNUM(j.getInt("NUM"));
            // getDouble accepts a number or a numeric string; anything else raises JSONException
            // and ends the fill at this step.
            setTOUCHPRICE(j.getDouble("TOUCHPRICE"));
            setPRICE(j.getDouble("PRICE"));
            setSTATE(j.getString("STATE"));
            setREMARK(j.getString("REMARK"));

            setBILLNO(j.getString("BILLNO"));
            setFDATE(j.getString("FDATE"));
            setEXECTIME(j.getString("EXECTIME"));
            setWAREID(j.getString("WAREID"));

            setSERIALNO(j.getString("SERIALNO"));
            setCONDITION(j.getString("CONDITION"));
            setCONTNUM(j.getInt("CONTNUM"));
            setCANCELTIME(j.getString("CANCELTIME"));

            setSETTIME(j.getString("SETTIME"));
            setVALIDDATE(j.getString("VALIDDATE"));
            setBUYORSAL(j.getString("BUYORSAL"));
        } catch (JSONException e) {

        }
    }

    @Override
    public String toString() {
        return "TjdBean{" +
                "NUM=" + NUM +
                ", TOUCHPRICE=" + TOUCHPRICE +
                ", PRICE=" + PRICE +
                ", STATE='" + STATE + '\'' +
                ", REMARK='" + REMARK + '\'' +
                ", BILLNO='" + BILLNO + '\'' +
                ", FDATE='" + FDATE + '\'' +
                ", EXECTIME='" + EXECTIME + '\'' +
                ", WAREID='" + WAREID + '\'' +
                ", SERIALNO='" + SERIALNO + '\'' +
                ", CONDITION='" + CONDITION + '\'' +
                ", CONTNUM='" + CONTNUM + '\'' +
                ", CANCELTIME='" + CANCELTIME + '\'' +
                ", SETTIME='" + SETTIME + '\'' +
                ", VALIDDATE='" + VALIDDATE + '\'' +
                ", BUYORSAL='" + BUYORSAL + '\'' +
                '}';
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public double getTOUCHPRICE() {
        return TOUCHPRICE;
    }

    public void setTOUCHPRICE(double TOUCHPRICE) {
        this.TOUCHPRICE = TOUCHPRICE;
    }

    public double getPRICE() {
        return PRICE;
    }

    /**
     * Stores any double unchecked, including 0, a negative value or NaN; it is not compared with
     * TOUCHPRICE.
     */
    public void setPRICE(double PRICE) {
        this.PRICE = PRICE;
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

    public String getEXECTIME() {
        return EXECTIME;
    }

    public void setEXECTIME(String EXECTIME) {
        this.EXECTIME = EXECTIME;
    }

    public String getWAREID() {
        return WAREID;
    }

    public void setWAREID(String WAREID) {
        this.WAREID = WAREID;
    }

    public String getCONDITION() {
        return CONDITION;
    }

    public void setCONDITION(String CONDITION) {
        this.CONDITION = CONDITION;
    }

    public String getSERIALNO() {
        return SERIALNO;
    }

    public void setSERIALNO(String SERIALNO) {
        this.SERIALNO = SERIALNO;
    }

    public int getCONTNUM() {
        return CONTNUM;
    }

    public void setCONTNUM(int CONTNUM) {
        this.CONTNUM = CONTNUM;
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

    public String getVALIDDATE() {
        return VALIDDATE;
    }

    public void setVALIDDATE(String VALIDDATE) {
        this.VALIDDATE = VALIDDATE;
    }

    public String getBUYORSAL() {
        return BUYORSAL;
    }

    public void setBUYORSAL(String BUYORSAL) {
        this.BUYORSAL = BUYORSAL;
    }
}
