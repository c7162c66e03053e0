package com.allenex.cn.home.bean;

/**
 * 新闻管理（注册页只创建它，不调用任何方法）。
 */
public class NewsManager {
}
