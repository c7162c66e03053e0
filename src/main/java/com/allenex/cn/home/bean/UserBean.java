/*
 * Holds two strings about a user's bank signing, each null until its setter runs; nothing here
 * checks or formats them.
 */
package com.allenex.cn.home.bean;

public class UserBean {
    private String signBankName;//签约银行
    private String bankNo; //签约银行卡号

    public UserBean() {
    }

    public String getSignBankName() {
        return signBankName;
    }

    public void setSignBankName(String signBankName) {
        this.signBankName = signBankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }
}
