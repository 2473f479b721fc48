/*
 * Holds four aggregate scores plus one page of comment entries in the nested DataList type. The
 * aggregates are stored as given; nothing here recomputes them from the entries, so they can
 * differ from an average of the current page. Each entry carries its own comprehensiveScore,
 * separate from the outer field of the same name.
 */
package com.norvira.vdf.entity;

import java.util.List;

/**
 * 产品评论：所有评论的平均分和当前页的评论
 */
public class LoanDetailCommentBean {

    /**
     * All four scores default to 0.0 when absent, so a product without score data reads as 0.0
     * rather than as missing.
     */
    private double comprehensiveScore;
    private double rateScore;
    private double quotaScore;
    private double speedScore;
    private List<DataList> dataList;

    public double getComprehensiveScore() {
        return comprehensiveScore;
    }

    public void setComprehensiveScore(double comprehensiveScore) {
        this.comprehensiveScore = comprehensiveScore;
    }

    public double getRateScore() {
        return rateScore;
    }

    public void setRateScore(double rateScore) {
        this.rateScore = rateScore;
    }

    public double getQuotaScore() {
        return quotaScore;
    }

    public void setQuotaScore(double quotaScore) {
        this.quotaScore = quotaScore;
    }

    public double getSpeedScore() {
        return speedScore;
    }

    public void setSpeedScore(double speedScore) {
        this.speedScore = speedScore;
    }

    public List<DataList> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataList> dataList) {
        this.dataList = dataList;
    }

    /**
     * 一条评论，comprehensiveScore 是这条评论三项分数的平均
     */
    public static class DataList {

        private String userPhone;
        private String evaluateTime;
        private String content;
        /**
         * A per-entry average: for sub-scores 4, 5 and 3 it is (4 + 5 + 3) / 3 = 4.0. The value is
         * taken as supplied, because this class holds no sub-scores to compute it from.
         */
        private double comprehensiveScore;

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getEvaluateTime() {
            return evaluateTime;
        }

        public void setEvaluateTime(String evaluateTime) {
            this.evaluateTime = evaluateTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public double getComprehensiveScore() {
            return comprehensiveScore;
        }

        public void setComprehensiveScore(double comprehensiveScore) {
            this.comprehensiveScore = comprehensiveScore;
        }
    }
}
