/*
 * Holds one topic post: author details, a millisecond timestamp, a title, a digest, an image, two
 * counters, and the web link plus id used to build its address. Every field is read and written
 * only through plain accessors, and nothing is derived or checked here.
 */
package com.norvira.vdf.homepage;

/**
 * 热门话题
 * createTime 是发布时间（毫秒），由 TimeUtils.gettime 转成显示的文字
 * 点击打开 h5link + "?id=" + raidersId
 */
public class HotActivityBean {

    private String nickname;
    private String mobilePhone;
    private String userImgUrl;
    /**
     * A long because epoch milliseconds run into the trillions, far above the int limit of
     * 2147483647; it is 0 when absent.
     */
    private long createTime;
    private String title;
    private String digest;
    private String imgUrl;
    /**
     * Both counters are ints and read 0 when the source omits them.
     */
    private int readCount;
    private int commentCount;
    /**
     * Joined with raidersId as h5link + "?id=" + raidersId, so raidersId 7 appends "?id=7". A null
     * h5link turns into the text "null?id=7" under Java string concatenation.
     */
    private String h5link;
    private int raidersId;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getH5link() {
        return h5link;
    }

    public void setH5link(String h5link) {
        this.h5link = h5link;
    }

    public int getRaidersId() {
        return raidersId;
    }

    public void setRaidersId(int raidersId) {
        this.raidersId = raidersId;
    }
}
