/*
 * Base URLs; callers append a path such as user/findPwd or csrpme/listdata.
 */
package com.allenex.cn.config;

/**
 * 服务器地址：url 为交易与用户接口，getUrl 为行情接口（同一服务器）。
 */
public class MyConfig {
    public static String url = "http://203.0.113.10:8080/epay/";
    public static String getUrl = "http://203.0.113.10:8080/quote/";
}
