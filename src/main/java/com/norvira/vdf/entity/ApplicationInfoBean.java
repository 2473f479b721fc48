/*
 * Carries application-wide settings: share link, image, title and text, about-us and agreement
 * URLs, a service phone and working time, three int counters, and the strings qqGroup, qqGroupKey
 * and wechatPublic. Each of the fourteen fields has a plain getter and setter with no checks, and
 * toString prints all of them.
 */
package com.norvira.vdf.entity;

public class  ApplicationInfoBean {
    private String shareLink;
    private String shareImgUrl;
    private String shareTitle;
    private String shareContent;
    private String aboutUsUrl;
    private String customerServicePhone;
    private String workTime;
    private String agreementUrl;
    /**
     * An int can't be null, so a counter that is never set reads as its constructor value rather
     * than as missing.
     */
    private int bombBoxNum;
    private int questionnaireTime;
    private int questionnaireNum;
    private String qqGroup;
    private String qqGroupKey;
    private String wechatPublic;

    /**
     * Starts questionnaireTime at 30 and the two other counters at 0; the three strings it names
     * stay null, as do the other eight strings, which it leaves alone. A fresh instance therefore
     * prints questionnaireTime=30, bombBoxNum=0 and questionnaireNum=0 before any setter runs.
     */
    public ApplicationInfoBean() {
        bombBoxNum = 0;
        questionnaireTime = 30;
        questionnaireNum = 0;
        qqGroup = null;
        qqGroupKey = null;
        wechatPublic = null;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public void setQqGroupKey(String qqGroupKey) {
        this.qqGroupKey = qqGroupKey;
    }

    public void setWechatPublic(String wechatPublic) {
        this.wechatPublic = wechatPublic;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public String getQqGroupKey() {
        return qqGroupKey;
    }

    public String getWechatPublic() {
        return wechatPublic;
    }

    public int getQuestionnaireNum() {
        return questionnaireNum;
    }

    public void setQuestionnaireNum(int questionnaireNum) {
        this.questionnaireNum = questionnaireNum;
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

    public String getAboutUsUrl() {
        return aboutUsUrl;
    }

    public void setAboutUsUrl(String aboutUsUrl) {
        this.aboutUsUrl = aboutUsUrl;
    }

    public String getCustomerServicePhone() {
        return customerServicePhone;
    }

    public void setCustomerServicePhone(String customerServicePhone) {
        this.customerServicePhone = customerServicePhone;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public int getBombBoxNum() {
        return bombBoxNum;
    }

    public void setBombBoxNum(int bombBoxNum) {
        this.bombBoxNum = bombBoxNum;
    }

    public int getQuestionnaireTime() {
        return questionnaireTime;
    }

    /**
     * No range check: zero or negative values are stored as given.
     */
    public void setQuestionnaireTime(int questionnaireTime) {
        this.questionnaireTime = questionnaireTime;
    }

    /**
     * String fields print inside single quotes, so a null one shows as 'null' and an empty one as
     * ''; the three ints print bare.
     */
    @Override
    public String toString() {
        return "ApplicationInfoBean{" +
                "shareLink='" + shareLink + '\'' +
                ", shareImgUrl='" + shareImgUrl + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", aboutUsUrl='" + aboutUsUrl + '\'' +
                ", customerServicePhone='" + customerServicePhone + '\'' +
                ", workTime='" + workTime + '\'' +
                ", agreementUrl='" + agreementUrl + '\'' +
                ", bombBoxNum=" + bombBoxNum +
                ", questionnaireTime=" + questionnaireTime +
                ", questionnaireNum=" + questionnaireNum +
                ", qqGroup='" + qqGroup + '\'' +
                ", qqGroupKey='" + qqGroupKey + '\'' +
                ", wechatPublic='" + wechatPublic + '\'' +
                '}';
    }
}
