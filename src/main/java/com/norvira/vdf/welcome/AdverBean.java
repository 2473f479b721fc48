/*
 * A launch advertisement that can be serialized into an Intent or Bundle extra. It holds a display
 * name, an image address and an optional target link.
 */
package com.norvira.vdf.welcome;

import java.io.Serializable;

/**
 * 启动广告
 * link 为空时广告不能点击
 */
public class AdverBean implements Serializable {

    private String name;
    private String link;
    private String imgUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
