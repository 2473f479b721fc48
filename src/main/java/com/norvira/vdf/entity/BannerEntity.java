/*
 * Describes one banner item: a display image and name, a jump target chosen by an int type, two
 * ids, a link and four share fields. It implements Serializable so a whole instance can be passed
 * along, and every field is a primitive or a String, so serialization needs no other types. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and adding,
 * removing or retyping a field changes it.
 */
package com.norvira.vdf.entity;

import java.io.Serializable;

/**
 * 首页轮播和底部广告的一项，也作为分享数据（"Hot"）传给 MyWebActivity
 * type：0 不跳转，1 网页（按 bannerId 查 link），其它 进入产品详情（inId 是产品 id）
 */
public class BannerEntity implements Serializable {

    /**
     * Unset, this is 0, the first listed case; bannerId and inId are also 0 by default, so a
     * missing id reads the same as id 0.
     */
    private int type;
    private String name;
    private int bannerId;
    private String imgUrl;
    private int inId;
    private String link;
    /**
     * The four share fields are independent of each other and of link and imgUrl; nothing here
     * fills one from another.
     */
    private String shareLink;
    private String shareImgUrl;
    private String shareTitle;
    private String shareContent;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBannerId() {
        return bannerId;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getInId() {
        return inId;
    }

    public void setInId(int inId) {
        this.inId = inId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
}
