/*
 * Mutable cell for a number grid: two string parts kept separately, plus a checked flag that
 * starts false and changes only through setCheckd.
 */
package com.allenex.cn.home.bean;

/**
 * 靓号网格中的一格：号码（str1、str2 拼成）与是否选中。
 */
public class LhBean {
    private String str1;
    private String str2;
    private boolean checkd;

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public String getStr2() {
        return str2;
    }

    public void setStr2(String str2) {
        this.str2 = str2;
    }

    public boolean isCheckd() {
        return checkd;
    }

    public void setCheckd(boolean checkd) {
        this.checkd = checkd;
    }
}
