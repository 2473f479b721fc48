/*
 * Holds an image code as a string in img together with the imgKey sent back alongside the typed
 * code.
 */
package com.norvira.vdf.entity;

public class ImageCodeBean {

    private String imgKey;
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgKey() {
        return imgKey;
    }

    public void setImgKey(String imgKey) {
        this.imgKey = imgKey;
    }
}
