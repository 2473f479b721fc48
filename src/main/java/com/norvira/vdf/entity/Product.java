/*
 * Holds one category entry with an image, a name, an explanation text and two int codes, read and
 * written only through plain getters and setters.
 */
package com.norvira.vdf.entity;

/**
 * 首页金刚区的一个分类入口，点击按 indexSearchId 打开分类页
 */
public class Product {

    private String imgUrl;
    private String name;
    private String explain;
    private int indexSearchId;
    /**
     * Both int fields default to 0 when absent; type is carried here, but this class gives it no
     * meaning and never reads it.
     */
    private int type;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getIndexSearchId() {
        return indexSearchId;
    }

    public void setIndexSearchId(int indexSearchId) {
        this.indexSearchId = indexSearchId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
