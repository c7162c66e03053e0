/*
 * Mutable news record filled field by field through setters, holding both the list-level fields
 * and the detail fields. It implements Serializable so a whole instance can be put in an Intent
 * extra or Bundle; every field is a String, long or boolean, all of which serialize. No
 * serialVersionUID is declared, so Java derives one from the class shape and adding or renaming a
 * field makes previously serialized copies fail to load.
 */
package com.allenex.cn.home.bean;

import java.io.Serializable;

/**
 * 一条资讯：列表字段与详情（正文、来源、计数与本人的赞/踩/收藏/已读标记）。
 */
public class News implements Serializable {

    private String id;
    private String type;
    private String special;
    private String title;
    private String summary;
    private String content;
    private String source;
    private String digest;
    private String url;
    /**
     * Its accessors are getpUrl and setpUrl, with a lower-case p after get and set.
     */
    private String pUrl;
    private String surl;
    /**
     * The five counts are kept as strings as received, so any arithmetic on them needs parsing
     * first, which fails on null or non-numeric text.
     */
    private String commentNum;
    private String praiseNum;
    private String opposeNum;
    /**
     * The getter and setter keep the same spelling: getWacthNum and setWacthNum.
     */
    private String wacthNum;
    private String collectNum;
    private String author;
    private String authorAvatar;
    private String tagIds;
    private String wxh;
    private String date;
    /**
     * time is a long set on its own; nothing in this class derives it from date or keeps the two
     * in step.
     */
    private long time;
    /**
     * These per-user flags start false on a new instance and travel with the object when it is
     * serialized.
     */
    private boolean praise;
    private boolean watch;
    private boolean collect;
    private boolean oppose;
    /**
     * Changes only through setLoadDetails; filling content or other detail fields does not set it.
     */
    private boolean loadDetails;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getpUrl() {
        return pUrl;
    }

    public void setpUrl(String pUrl) {
        this.pUrl = pUrl;
    }

    public String getSurl() {
        return surl;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getOpposeNum() {
        return opposeNum;
    }

    public void setOpposeNum(String opposeNum) {
        this.opposeNum = opposeNum;
    }

    public String getWacthNum() {
        return wacthNum;
    }

    public void setWacthNum(String wacthNum) {
        this.wacthNum = wacthNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public String getTagIds() {
        return tagIds;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public String getWxh() {
        return wxh;
    }

    public void setWxh(String wxh) {
        this.wxh = wxh;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public boolean isWatch() {
        return watch;
    }

    public void setWatch(boolean watch) {
        this.watch = watch;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isOppose() {
        return oppose;
    }

    public void setOppose(boolean oppose) {
        this.oppose = oppose;
    }

    public boolean isLoadDetails() {
        return loadDetails;
    }

    public void setLoadDetails(boolean loadDetails) {
        this.loadDetails = loadDetails;
    }
}
