/*
 * Holds the full description of one loan product: amount and term ranges with their step sizes, a
 * rate and its type, summary figures, display lists and a block of descriptive strings. It
 * implements Serializable so a whole instance can be passed between screens. Its nested AdverList
 * does too, which is required because adverList holds AdverList objects and Java serialization
 * walks every reachable object. No serialVersionUID is declared, so the runtime derives one from
 * the class shape, and adding, removing or retyping a field changes it. The list getters return
 * the stored references without copying.
 */
package com.norvira.vdf.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 产品详情，也整个传给详情的信息页
 * rateType：1 月利率（期限按月），2 日利率（期限按天）
 * moneyIncreasing、termIncreasing 是选择器的步长
 */
public class LoanDetailBean implements Serializable {

    /**
     * Amounts are doubles here, while LoanListBean.DataList uses ints for fields of the same
     * names, so values moved between the two need an explicit conversion. Nothing here checks that
     * moneyMin is at most moneyMax.
     */
    private double moneyMin;
    private double moneyMax;
    /**
     * With moneyMin 1000, moneyMax 5000 and a step of 500, the range spans (5000 - 1000) / 500 + 1
     * = 9 evenly spaced amounts. The step is 0 when unset, and integer division by it throws
     * ArithmeticException.
     */
    private int moneyIncreasing;
    /**
     * Term bounds and step are ints and follow the same range arithmetic: min 3, max 12 and step 3
     * span 3, 6, 9 and 12. A range that does not divide evenly, such as min 3, max 10 and step 3,
     * stops at 9.
     */
    private int termMin;
    private int termMax;
    private int termIncreasing;
    /**
     * Rate and rateType travel together; rate alone carries no unit, and an unset rateType is 0,
     * which is neither of the two documented values.
     */
    private double rate;
    private int rateType;
    /**
     * A double here, while LoanListBean.DataList keeps successRate as a String, so one cannot be
     * assigned to the other without parsing or formatting.
     */
    private double successRate;
    private String applyPeople;
    private String loanTime;
    private int commentTotal;
    private String applyUrl;
    private String imgUrl;
    private String name;
    private String adver;
    /**
     * Null until set, and iterating a null list throws NullPointerException, so readers check it
     * first.
     */
    private List<AdverList> adverList;
    /**
     * These three lists of plain strings are also null until set; empty and absent lists are
     * different states.
     */
    private List<String> loanTyprList;
    private List<String> applyCondition;
    private List<String> newGuidance;
    /**
     * The descriptive strings from here through overdueAlgorithm are held as given, with no
     * parsing or checks.
     */
    private String appProcess;
    private String peopleType;
    private String examineType;
    private String wayArrival;
    private String serviceCharge;
    private String actualArrival;
    private String repaymentMethods;
    private String prepaymentWhether;
    private String overdueAlgorithm;
    /**
     * These two flags are ints, while the similarly named prepaymentWhether is a String, so they
     * are compared with different types.
     */
    private int creditWhether;
    private int withdrawalsWhether;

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

    public int getMoneyIncreasing() {
        return moneyIncreasing;
    }

    public void setMoneyIncreasing(int moneyIncreasing) {
        this.moneyIncreasing = moneyIncreasing;
    }

    public int getTermMin() {
        return termMin;
    }

    public void setTermMin(int termMin) {
        this.termMin = termMin;
    }

    public int getTermMax() {
        return termMax;
    }

    public void setTermMax(int termMax) {
        this.termMax = termMax;
    }

    public int getTermIncreasing() {
        return termIncreasing;
    }

    public void setTermIncreasing(int termIncreasing) {
        this.termIncreasing = termIncreasing;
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

    public double getSuccessRate() {
        return successRate;
    }

    public void setSuccessRate(double successRate) {
        this.successRate = successRate;
    }

    public String getApplyPeople() {
        return applyPeople;
    }

    public void setApplyPeople(String applyPeople) {
        this.applyPeople = applyPeople;
    }

    public String getLoanTime() {
        return loanTime;
    }

    public void setLoanTime(String loanTime) {
        this.loanTime = loanTime;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public void setApplyUrl(String applyUrl) {
        this.applyUrl = applyUrl;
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

    public String getAdver() {
        return adver;
    }

    public void setAdver(String adver) {
        this.adver = adver;
    }

    public List<AdverList> getAdverList() {
        return adverList;
    }

    public void setAdverList(List<AdverList> adverList) {
        this.adverList = adverList;
    }

    public List<String> getLoanTyprList() {
        return loanTyprList;
    }

    public void setLoanTyprList(List<String> loanTyprList) {
        this.loanTyprList = loanTyprList;
    }

    public List<String> getApplyCondition() {
        return applyCondition;
    }

    public void setApplyCondition(List<String> applyCondition) {
        this.applyCondition = applyCondition;
    }

    public List<String> getNewGuidance() {
        return newGuidance;
    }

    public void setNewGuidance(List<String> newGuidance) {
        this.newGuidance = newGuidance;
    }

    public String getAppProcess() {
        return appProcess;
    }

    public void setAppProcess(String appProcess) {
        this.appProcess = appProcess;
    }

    public String getPeopleType() {
        return peopleType;
    }

    public void setPeopleType(String peopleType) {
        this.peopleType = peopleType;
    }

    public String getExamineType() {
        return examineType;
    }

    public void setExamineType(String examineType) {
        this.examineType = examineType;
    }

    public String getWayArrival() {
        return wayArrival;
    }

    public void setWayArrival(String wayArrival) {
        this.wayArrival = wayArrival;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getActualArrival() {
        return actualArrival;
    }

    public void setActualArrival(String actualArrival) {
        this.actualArrival = actualArrival;
    }

    public String getRepaymentMethods() {
        return repaymentMethods;
    }

    public void setRepaymentMethods(String repaymentMethods) {
        this.repaymentMethods = repaymentMethods;
    }

    public String getPrepaymentWhether() {
        return prepaymentWhether;
    }

    public void setPrepaymentWhether(String prepaymentWhether) {
        this.prepaymentWhether = prepaymentWhether;
    }

    public String getOverdueAlgorithm() {
        return overdueAlgorithm;
    }

    public void setOverdueAlgorithm(String overdueAlgorithm) {
        this.overdueAlgorithm = overdueAlgorithm;
    }

    public int getCreditWhether() {
        return creditWhether;
    }

    public void setCreditWhether(int creditWhether) {
        this.creditWhether = creditWhether;
    }

    public int getWithdrawalsWhether() {
        return withdrawalsWhether;
    }

    public void setWithdrawalsWhether(int withdrawalsWhether) {
        this.withdrawalsWhether = withdrawalsWhether;
    }

    /**
     * 详情页的广告位，adverUrl 为空时不能点击
     */
    public static class AdverList implements Serializable {

        /**
         * All three AdverList fields are Strings and null until set; the class stays Serializable
         * because LoanDetailBean serializes these objects through adverList.
         */
        private String name;
        private String adverUrl;
        private String imgUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAdverUrl() {
            return adverUrl;
        }

        public void setAdverUrl(String adverUrl) {
            this.adverUrl = adverUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
