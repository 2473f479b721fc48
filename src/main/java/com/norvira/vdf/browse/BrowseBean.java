/*
 * Data holder for one browse-history entry: product id, name, image URL, rate with its type, and
 * an amount range, plus two display fields that are set after loading. All fields are private with
 * plain getters and setters.
 */
package com.norvira.vdf.browse;

/**
 * 一条浏览记录，browseTimeString 相同的记录归为一组
 * count 和 isshowtitle 只在本地用：组的第一条显示标题和这一组的个数
 */
public class BrowseBean {

    private String browseTimeString;
    private String imgUrl;
    private String name;
    /**
     * Numeric fields default to 0, so a rate or amount that was never set reads as 0 rather than
     * null.
     */
    private double rate;
    private int rateType;
    private double moneyMin;
    private double moneyMax;
    private int productId;

    /**
     * Meaningful only on the first entry of a group; it stays 0 until setCount runs.
     */
    private int count;
    /**
     * Defaults to false, so an entry shows no group title unless setIsshowtitle(true) is called.
     */
    private boolean isshowtitle;

    public String getBrowseTimeString() {
        return browseTimeString;
    }

    public void setBrowseTimeString(String browseTimeString) {
        this.browseTimeString = browseTimeString;
    }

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

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getRateType() {
        return rateType;
    }

    public void setRateType(int rateType) {
        this.rateType = rateType;
    }

    public double getMoneyMin() {
        return moneyMin;
    }

    public void setMoneyMin(double moneyMin) {
        this.moneyMin = moneyMin;
    }

    public double getMoneyMax() {
        return moneyMax;
    }

    public void setMoneyMax(double moneyMax) {
        this.moneyMax = moneyMax;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isshowtitle() {
        return isshowtitle;
    }

    public void setIsshowtitle(boolean isshowtitle) {
        this.isshowtitle = isshowtitle;
    }
}
