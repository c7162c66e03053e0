/*
 * Immutable record of one commodity's trading details plus its id and name, set once in the
 * constructor and exposed only through getters. Every value, including price, amplitude, multiple
 * and poundage, is kept as the raw string passed in, with no parsing or validation, so callers
 * convert and format it themselves.
 */
package com.allenex.cn.home.bean;

/**
 * 商品交易详情：单位、交易时间、价格、波动、倍数与手续费。
 */
public class JyxqBean {
    private String id;
    private String name;
    private String unit;
    private String time;
    private String price;
    private String amplitude;
    private String multiple;
    private String poundage;

    public JyxqBean(String id, String name, String unit, String time, String price,
                    String amplitude, String multiple, String poundage) {
        this.id = id;
        this.name = name;
        this.unit = unit;
        this.time = time;
        this.price = price;
        this.amplitude = amplitude;
        this.multiple = multiple;
        this.poundage = poundage;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public String getTime() {
        return time;
    }

    public String getPrice() {
        return price;
    }

    public String getAmplitude() {
        return amplitude;
    }

    public String getMultiple() {
        return multiple;
    }

    public String getPoundage() {
        return poundage;
    }
}
