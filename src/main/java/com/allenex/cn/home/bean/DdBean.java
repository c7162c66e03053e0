/*
 * Holds one order record and can fill itself from a JSON object. set reads fifteen keys in a fixed
 * order through the org.json typed getters and writes each through its setter; ORDERSTY is not
 * among them and changes only through setORDERSTY. The remaining getters and setters just store
 * and return values.
 */
package com.allenex.cn.home.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class DdBean {

    private String DATE; //交易日期
    private String TRADERID; //客户代码
    private String SERIALNO; //合同编号
    private String WAREID; //商品代码
    private String BUYORSAL; //合同类型
    private String TIME; //委托时间
    private String CSTATUS; //状态
    private String SCANCLETIME; //废单时间
    private String CGENERATEFLAG; //是否手工单
    private String SOIPADDRESS; //委托地址
    private int NUM; //委托数量
    private int CONTNUM; //剩余手数
    /**
     * Boxed Double, so it is null on a new instance until set or setPRICE runs.
     */
    private Double PRICE; //委托单价
    private Double BAILMONEY; //交易保证金
    private Double TMPMONEY; //合同实际保证金
    /**
     * Not read by set, so after a JSON fill it keeps its previous value, or null on a new
     * instance.
     */
    private String ORDERSTY;

    public String getORDERSTY() {
        return ORDERSTY;
    }

    public void setORDERSTY(String ORDERSTY) {
        this.ORDERSTY = ORDERSTY;
    }

    /**
     * A missing key or a value that cannot be converted throws JSONException out of this method,
     * and fields set before it keep their new values. Example: if NUM is missing, the ten string
     * fields are already updated while NUM, CONTNUM, PRICE, BAILMONEY and TMPMONEY keep their old
     * ones.
     */
    public void set(JSONObject jo) throws JSONException {
        setDATE(jo.getString("DATE"));
        setTRADERID(jo.getString("TRADERID"));
        setSERIALNO(jo.getString("SERIALNO"));
        setWAREID(jo.getString("WAREID"));
        setBUYORSAL(jo.getString("BUYORSAL"));
        setTIME(jo.getString("TIME"));
        setCSTATUS(jo.getString("CSTATUS"));
        setSCANCLETIME(jo.getString("SCANCLETIME"));
        setSOIPADDRESS(jo.getString("SOIPADDRESS"));
        setCGENERATEFLAG(jo.getString("CGENERATEFLAG"));
        // getInt yields a primitive int; a value with a fraction is cut toward zero, so 2.9 is
        // stored as 2.
        setNUM(jo.getInt("NUM"));
        setCONTNUM(jo.getInt("CONTNUM"));
        // getDouble returns a primitive that is boxed on storing, so after a successful fill
        // PRICE, BAILMONEY and TMPMONEY are never null.
        setPRICE(jo.getDouble("PRICE"));
        setBAILMONEY(jo.getDouble("BAILMONEY"));
        setTMPMONEY(jo.getDouble("TMPMONEY"));
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public String getTRADERID() {
        return TRADERID;
    }

    public void setTRADERID(String TRADERID) {
        this.TRADERID = TRADERID;
    }

    public String getSERIALNO() {
        return SERIALNO;
    }

    public void setSERIALNO(String SERIALNO) {
        this.SERIALNO = SERIALNO;
    }

    public String getWAREID() {
        return WAREID;
    }

    public void setWAREID(String WAREID) {
        this.WAREID = WAREID;
    }

    public String getBUYORSAL() {
        return BUYORSAL;
    }

    public void setBUYORSAL(String BUYORSAL) {
        this.BUYORSAL = BUYORSAL;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public String getCSTATUS() {
        return CSTATUS;
    }

    public void setCSTATUS(String CSTATUS) {
        this.CSTATUS = CSTATUS;
    }

    public String getSCANCLETIME() {
        return SCANCLETIME;
    }

    public void setSCANCLETIME(String SCANCLETIME) {
        this.SCANCLETIME = SCANCLETIME;
    }

    public String getCGENERATEFLAG() {
        return CGENERATEFLAG;
    }

    public void setCGENERATEFLAG(String CGENERATEFLAG) {
        this.CGENERATEFLAG = CGENERATEFLAG;
    }

    public String getSOIPADDRESS() {
        return SOIPADDRESS;
    }

    public void setSOIPADDRESS(String SOIPADDRESS) {
        this.SOIPADDRESS = SOIPADDRESS;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public int getCONTNUM() {
        return CONTNUM;
    }

    public void setCONTNUM(int CONTNUM) {
        this.CONTNUM = CONTNUM;
    }

    public Double getPRICE() {
        return PRICE;
    }

    public void setPRICE(Double PRICE) {
        this.PRICE = PRICE;
    }

    public Double getBAILMONEY() {
        return BAILMONEY;
    }

    public void setBAILMONEY(Double BAILMONEY) {
        this.BAILMONEY = BAILMONEY;
    }

    public Double getTMPMONEY() {
        return TMPMONEY;
    }

    public void setTMPMONEY(Double TMPMONEY) {
        this.TMPMONEY = TMPMONEY;
    }
}
