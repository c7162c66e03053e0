/*
 * Holds one trade record as four text fields and five primitive double fields with plain getters
 * and setters; nothing here parses, checks or derives any value.
 */
package com.allenex.cn.home.bean;

public class CJDBean {

    private String DATE; //交易日期
    private String FTIME; //交易时间

    private String WAREID; //商品代码

    /**
     * The numeric fields are primitive double, so an instance whose setters were never called
     * reads 0.0 rather than null, and a count of 3 is stored as 3.0.
     */
    private double CONTQTY;
    private String BUYORSAL; //合同类型

    private double CONTNUM; //成交笔数

    private double BEFCONTNUM; //前笔成交笔数

    private double CONPRICE; //成交单价

    private double TMPMONEY; //成交金额

    public String getFTIME() {
        return FTIME;
    }

    public void setFTIME(String FTIME) {
        this.FTIME = FTIME;
    }

    public double getCONTQTY() {
        return CONTQTY;
    }

    public void setCONTQTY(double CONTQTY) {
        this.CONTQTY = CONTQTY;
    }

    public double getCONTNUM() {
        return CONTNUM;
    }

    public void setCONTNUM(double CONTNUM) {
        this.CONTNUM = CONTNUM;
    }

    public double getBEFCONTNUM() {
        return BEFCONTNUM;
    }

    public void setBEFCONTNUM(double BEFCONTNUM) {
        this.BEFCONTNUM = BEFCONTNUM;
    }

    public double getCONPRICE() {
        return CONPRICE;
    }

    public void setCONPRICE(double CONPRICE) {
        this.CONPRICE = CONPRICE;
    }

    /**
     * Returned as stored; it is not computed from the other numeric fields, so keeping it
     * consistent with them is up to whoever calls the setters.
     */
    public double getTMPMONEY() {
        return TMPMONEY;
    }

    public void setTMPMONEY(double TMPMONEY) {
        this.TMPMONEY = TMPMONEY;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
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
}
