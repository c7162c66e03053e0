/*
 * Holds one holding record: three strings, two int counts and ten boxed Double values, with
 * getters, setters and a toString. It implements Serializable, so an instance can go through Java
 * serialization or be passed where a Serializable is required. Nothing here derives one value from
 * another; each field holds only what its setter was last given.
 */
package com.allenex.cn.home.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or retyping a field changes it and makes earlier serialized instances unreadable.
 */
public class CcBean implements Serializable {

    private String FIRMID;
    private String SWARENAME;
    private String WAREID;

    /**
     * The two counts are primitive int and read 0 when unset, unlike the Double fields below,
     * which read null.
     */
    private int GOODSNUM;//库存

    private int RHNUMBER;

    /**
     * Each Double field is null until set; unboxing one that is still null throws
     * NullPointerException.
     */
    private Double CONSULTMARKVAL;
    private Double CONSULTFLAT;
    private Double SAVGPRICE;
    private Double RZMONEY;
    private Double CONSULTCOST;
    private Double BAVGPRICE;

    private Double GOODSVALUE;
    private Double RHVALUE;
    private Double FLATSCALE;
    private Double NEWPRICE;

    public String getFIRMID() {
        return FIRMID;
    }

    @Override
    public String toString() {
        return "CcBean{" +
                "FIRMID='" + FIRMID + '\'' +
                ", SWARENAME='" + SWARENAME + '\'' +
                ", WAREID='" + WAREID + '\'' +
                ", GOODSNUM=" + GOODSNUM +
                ", RHNUMBER=" + RHNUMBER +
                ", CONSULTMARKVAL=" + CONSULTMARKVAL +
                ", CONSULTFLAT=" + CONSULTFLAT +
                ", SAVGPRICE=" + SAVGPRICE +
                ", RZMONEY=" + RZMONEY +
                ", CONSULTCOST=" + CONSULTCOST +
                ", BAVGPRICE=" + BAVGPRICE +
                ", GOODSVALUE=" + GOODSVALUE +
                ", RHVALUE=" + RHVALUE +
                ", FLATSCALE=" + FLATSCALE +
                ", NEWPRICE=" + NEWPRICE +
                '}';
    }

    public void setFIRMID(String FIRMID) {
        this.FIRMID = FIRMID;
    }

    public String getSWARENAME() {
        return SWARENAME;
    }

    public void setSWARENAME(String SWARENAME) {
        this.SWARENAME = SWARENAME;
    }

    public String getWAREID() {
        return WAREID;
    }

    public void setWAREID(String WAREID) {
        this.WAREID = WAREID;
    }

    public int getGOODSNUM() {
        return GOODSNUM;
    }

    /**
     * Stores any int, including zero or a negative value; no other field is kept in step with this
     * one.
     */
    public void setGOODSNUM(int GOODSNUM) {
        this.GOODSNUM = GOODSNUM;
    }

    public int getRHNUMBER() {
        return RHNUMBER;
    }

    public void setRHNUMBER(int RHNUMBER) {
        this.RHNUMBER = RHNUMBER;
    }

    public Double getCONSULTMARKVAL() {
        return CONSULTMARKVAL;
    }

    public void setCONSULTMARKVAL(Double CONSULTMARKVAL) {
        this.CONSULTMARKVAL = CONSULTMARKVAL;
    }

    public Double getCONSULTFLAT() {
        return CONSULTFLAT;
    }

    public void setCONSULTFLAT(Double CONSULTFLAT) {
        this.CONSULTFLAT = CONSULTFLAT;
    }

    public Double getSAVGPRICE() {
        return SAVGPRICE;
    }

    public void setSAVGPRICE(Double SAVGPRICE) {
        this.SAVGPRICE = SAVGPRICE;
    }

    public Double getRZMONEY() {
        return RZMONEY;
    }

    public void setRZMONEY(Double RZMONEY) {
        this.RZMONEY = RZMONEY;
    }

    public Double getCONSULTCOST() {
        return CONSULTCOST;
    }

    public void setCONSULTCOST(Double CONSULTCOST) {
        this.CONSULTCOST = CONSULTCOST;
    }

    public Double getBAVGPRICE() {
        return BAVGPRICE;
    }

    public void setBAVGPRICE(Double BAVGPRICE) {
        this.BAVGPRICE = BAVGPRICE;
    }

    public Double getGOODSVALUE() {
        return GOODSVALUE;
    }

    public void setGOODSVALUE(Double GOODSVALUE) {
        this.GOODSVALUE = GOODSVALUE;
    }

    public Double getRHVALUE() {
        return RHVALUE;
    }

    public void setRHVALUE(Double RHVALUE) {
        this.RHVALUE = RHVALUE;
    }

    public Double getFLATSCALE() {
        return FLATSCALE;
    }

    public void setFLATSCALE(Double FLATSCALE) {
        this.FLATSCALE = FLATSCALE;
    }

    public Double getNEWPRICE() {
        return NEWPRICE;
    }

    public void setNEWPRICE(Double NEWPRICE) {
        this.NEWPRICE = NEWPRICE;
    }
}
