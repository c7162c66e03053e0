/*
 * Immutable holder for one financial calendar entry, set in the constructor and read only through
 * getters; publishTime stays the string given and weight is not range-checked.
 */
package com.allenex.cn.home.bean;

/**
 * 财经日历条目：标题、内容、发布时间（yyyyMMddHHmmss）与重要程度（0-5 颗星）。
 */
public class CjrlBean {

    private String title;
    private String content;
    private String publishTime;
    private int weight;

    public CjrlBean(String title, String content, String publishTime, int weight) {
        this.title = title;
        this.content = content;
        this.publishTime = publishTime;
        this.weight = weight;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getWeight() {
        return weight;
    }
}
