/*
 * Holds one snapshot of an account's money figures as fifteen fields: two strings and thirteen
 * boxed Double values. SetAccountMoneyBean.set fills an instance from the first element of a JSON
 * array, calling one setter per field, and callers read the values back through the getters. No
 * field here is derived from another, and nothing is checked or converted, so each getter returns
 * exactly what its setter was last given.
 */
package com.allenex.cn.home.bean;

public class AccountMoneyBean {
    /**
     * Kept as text as received; SetAccountMoneyBean.set reads it with getString, so no date
     * parsing or format check happens.
     */
    private String FDATE;
    private String FIRMID;
    /**
     * The money fields are boxed Double, so each stays null until its setter runs; unboxing one
     * that is still null into a double throws NullPointerException.
     */
    private Double ENABLEOUTMONEY; //可取资金
    private Double OUTMONEY; //出入金
    private Double FINANMARKETVAL;  //交收货款
    private Double INMONEY; //转账入金
    private Double FREEZEMONEY;
    private Double ENABLEMONEY;  //可用资金
    private Double BAILMONEY;  //交易保证金
    private Double PICKGOODVALUE;  //提货开销
    private Double ASSETNETVALUE;
    private Double ASSETTOTALVALUE; //资产总值
    private Double SAFERATE;  //风险率
    private Double BALANCEMONEY;
    private Double FINANCING;

    public String getFDATE() {
        return FDATE;
    }

    @Override
    public String toString() {
        return "AccountMoneyBean{" +
                "FDATE='" + FDATE + '\'' +
                ", FIRMID='" + FIRMID + '\'' +
                ", ENABLEOUTMONEY=" + ENABLEOUTMONEY +
                ", OUTMONEY=" + OUTMONEY +
                ", FINANMARKETVAL=" + FINANMARKETVAL +
                ", INMONEY=" + INMONEY +
                ", FREEZEMONEY=" + FREEZEMONEY +
                ", ENABLEMONEY=" + ENABLEMONEY +
                ", BAILMONEY=" + BAILMONEY +
                ", PICKGOODVALUE=" + PICKGOODVALUE +
                ", ASSETNETVALUE=" + ASSETNETVALUE +
                ", ASSETTOTALVALUE=" + ASSETTOTALVALUE +
                ", SAFERATE=" + SAFERATE +
                ", BALANCEMONEY=" + BALANCEMONEY +
                ", FINANCING=" + FINANCING +
                '}';
    }

    public void setFDATE(String FDATE) {
        this.FDATE = FDATE;
    }

    public String getFIRMID() {
        return FIRMID;
    }

    public void setFIRMID(String FIRMID) {
        this.FIRMID = FIRMID;
    }

    public Double getENABLEOUTMONEY() {
        return ENABLEOUTMONEY;
    }

    /**
     * Any Double is stored unchecked, including null, NaN or a negative amount; every other setter
     * in this class behaves the same way.
     */
    public void setENABLEOUTMONEY(Double ENABLEOUTMONEY) {
        this.ENABLEOUTMONEY = ENABLEOUTMONEY;
    }

    public Double getOUTMONEY() {
        return OUTMONEY;
    }

    public void setOUTMONEY(Double OUTMONEY) {
        this.OUTMONEY = OUTMONEY;
    }

    public Double getFINANMARKETVAL() {
        return FINANMARKETVAL;
    }

    public void setFINANMARKETVAL(Double FINANMARKETVAL) {
        this.FINANMARKETVAL = FINANMARKETVAL;
    }

    public Double getINMONEY() {
        return INMONEY;
    }

    public void setINMONEY(Double INMONEY) {
        this.INMONEY = INMONEY;
    }

    public Double getFREEZEMONEY() {
        return FREEZEMONEY;
    }

    public void setFREEZEMONEY(Double FREEZEMONEY) {
        this.FREEZEMONEY = FREEZEMONEY;
    }

    public Double getENABLEMONEY() {
        return ENABLEMONEY;
    }

    public void setENABLEMONEY(Double ENABLEMONEY) {
        this.ENABLEMONEY = ENABLEMONEY;
    }

    public Double getBAILMONEY() {
        return BAILMONEY;
    }

    public void setBAILMONEY(Double BAILMONEY) {
        this.BAILMONEY = BAILMONEY;
    }

    public Double getPICKGOODVALUE() {
        return PICKGOODVALUE;
    }

    public void setPICKGOODVALUE(Double PICKGOODVALUE) {
        this.PICKGOODVALUE = PICKGOODVALUE;
    }

    public Double getASSETNETVALUE() {
        return ASSETNETVALUE;
    }

    public void setASSETNETVALUE(Double ASSETNETVALUE) {
        this.ASSETNETVALUE = ASSETNETVALUE;
    }

    public Double getASSETTOTALVALUE() {
        return ASSETTOTALVALUE;
    }

    public void setASSETTOTALVALUE(Double ASSETTOTALVALUE) {
        this.ASSETTOTALVALUE = ASSETTOTALVALUE;
    }

    /**
     * Returned exactly as stored; no scaling or rounding is applied, so the value comes back in
     * whatever unit the source used.
     */
    public Double getSAFERATE() {
        return SAFERATE;
    }

    public void setSAFERATE(Double SAFERATE) {
        this.SAFERATE = SAFERATE;
    }

    public Double getBALANCEMONEY() {
        return BALANCEMONEY;
    }

    public void setBALANCEMONEY(Double BALANCEMONEY) {
        this.BALANCEMONEY = BALANCEMONEY;
    }

    public Double getFINANCING() {
        return FINANCING;
    }

    public void setFINANCING(Double FINANCING) {
        this.FINANCING = FINANCING;
    }
}
