/*
 * Plain data holder for one new-user product on the home page; every field has a matching getter
 * and setter, and nothing is validated or derived here.
 */
package com.norvira.vdf.newpeopleproduct;

/**
 * 新手专享的一个产品；moneyMin、moneyMax 是整数（150000 显示为 15万），jianjun 是件均
 */
public class NewProduct {

    private String imgUrl;
    private String name;
    private String adver;
    /**
     * Stored as a plain int with no formatting here, so 150000 stays 150000 in this class.
     */
    private int moneyMin;
    private int moneyMax;
    private double rate;
    private String rateTypeStr;
    private String jianjun;
    /**
     * An int identifier; it holds 0 when never set.
     */
    private int productId;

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

    public String getAdver() {
        return adver;
    }

    public void setAdver(String adver) {
        this.adver = adver;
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

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getRateTypeStr() {
        return rateTypeStr;
    }

    public void setRateTypeStr(String rateTypeStr) {
        this.rateTypeStr = rateTypeStr;
    }

    public String getJianjun() {
        return jianjun;
    }

    public void setJianjun(String jianjun) {
        this.jianjun = jianjun;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
