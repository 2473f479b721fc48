/*
 * Holds one partner entry: an int id plus four display and target strings, read and written only
 * through plain accessors.
 */
package com.norvira.vdf.entity;

/**
 * 合作机构，点击打开 link
 */
public class CooperationBean {

    /**
     * Defaults to 0 when absent from the source data, so 0 cannot be told apart from a missing id;
     * the class itself never reads it.
     */
    private int cooperationId;
    private String name;
    private String imgUrl;
    private String content;
    private String link;

    public int getCooperationId() {
        return cooperationId;
    }

    public void setCooperationId(int cooperationId) {
        this.cooperationId = cooperationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
