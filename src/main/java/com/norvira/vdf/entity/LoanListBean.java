/*
 * Carries a product list response: a banner image, a link with four share fields, and a list of
 * product entries in the nested DataList type. Nothing here ties the top-level link and share
 * fields to dataList, and any of them may be null. DataList keeps amounts as ints and the success
 * rate as a String, unlike LoanDetailBean, which uses doubles for both. The getters return stored
 * references, so changing the returned list changes the bean's own list.
 */
package com.norvira.vdf.entity;

import java.util.List;

/**
 * 贷款产品列表（首页新品/热门、贷款页、分类页）
 * 分类不是列表时，link 和分享字段给出要打开的网页
 */
public class LoanListBean {

    private String bannerImgUrl;
    private String link;
    private String shareLink;
    private String shareImgUrl;
    private String shareTitle;
    private String shareContent;
    private List<DataList> dataList;

    public String getBannerImgUrl() {
        return bannerImgUrl;
    }

    public void setBannerImgUrl(String bannerImgUrl) {
        this.bannerImgUrl = bannerImgUrl;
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

    public List<DataList> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataList> dataList) {
        this.dataList = dataList;
    }

    /**
     * 一个产品；successRate 是数字字符串，moneyMin、moneyMax 是整数（150000 显示为 15万）
     */
    public static class DataList {

        private String name;
        private String adver;
        private String imgUrl;
        private int rateType;
        private double rate;
        /**
         * A number kept as text, so using it as a number needs parsing. Double.parseDouble throws
         * NumberFormatException on non-numeric text and NullPointerException on null.
         */
        private String successRate;
        /**
         * A ready-made label held beside the int rateType; nothing here keeps the two in
         * agreement.
         */
        private String rateTypeStr;
        /**
         * Integer amounts: in ten-thousand units 150000 / 10000 = 15, but 15000 / 10000 gives 1
         * under int division, dropping the 5000 remainder unless the division is done in decimals.
         */
        private int moneyMin;
        private int moneyMax;
        /**
         * An int flag, 0 when absent from the source data.
         */
        private int hotWhether;
        /**
         * Defaults to 0 when absent, and that cannot be told apart from a real id of 0.
         */
        private int productId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAdver() {
            return adver;
        }

        public void setAdver(String adver) {
            this.adver = adver;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getRateType() {
            return rateType;
        }

        public void setRateType(int rateType) {
            this.rateType = rateType;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public String getSuccessRate() {
            return successRate;
        }

        public void setSuccessRate(String successRate) {
            this.successRate = successRate;
        }

        public String getRateTypeStr() {
            return rateTypeStr;
        }

        public void setRateTypeStr(String rateTypeStr) {
            this.rateTypeStr = rateTypeStr;
        }

        public int getMoneyMin() {
            return moneyMin;
        }

        public void setMoneyMin(int moneyMin) {
            this.moneyMin = moneyMin;
        }

        public int getMoneyMax() {
            return moneyMax;
        }

        public void setMoneyMax(int moneyMax) {
            this.moneyMax = moneyMax;
        }

        public int getHotWhether() {
            return hotWhether;
        }

        public void setHotWhether(int hotWhether) {
            this.hotWhether = hotWhether;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }
    }
}
