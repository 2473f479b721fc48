/*
 * Carries one product questionnaire: product summary fields, a questionnaire id and name, and a
 * list of questions in the nested SurveyQuestion type. The outer class and SurveyQuestion both
 * implement Serializable, which Java serialization needs because problemList holds SurveyQuestion
 * objects. The answer setter lets responses be stored on the same objects that describe the
 * questions, so the whole bean can carry the filled questionnaire. No serialVersionUID is
 * declared, so changing any field's type or set of fields changes the derived one.
 */
package com.norvira.vdf.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 产品问卷，整个传给问卷页
 * rateType：1 月利率，其它 日利率
 */
public class SurveyBean implements Serializable {

    private int productId;
    private String productName;
    private int questionnaireId;
    private String questionnaireName;
    private String productImgUrl;
    /**
     * Amounts and rate are doubles, the same types as in LoanDetailBean, so values copied from it
     * need no conversion.
     */
    private double moneyMin;
    private double moneyMax;
    private double rate;
    /**
     * Only the value 1 is singled out; an unset rateType is 0 and falls into the other case along
     * with 2 and any other number.
     */
    private int rateType;
    private List<SurveyQuestion> problemList;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getQuestionnaireId() {
        return questionnaireId;
    }

    public void setQuestionnaireId(int questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public String getQuestionnaireName() {
        return questionnaireName;
    }

    public void setQuestionnaireName(String questionnaireName) {
        this.questionnaireName = questionnaireName;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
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

    public List<SurveyQuestion> getProblemList() {
        return problemList;
    }

    public void setProblemList(List<SurveyQuestion> problemList) {
        this.problemList = problemList;
    }

    /**
     * 一道题；type：1 单选，2 多选，3 填空
     * option 是 JSON 数组的字符串，answer 是用户的回答（多选用 "&" 连接）
     */
    public static class SurveyQuestion implements Serializable {

        private int problemId;
        private String problem;
        /**
         * Question type as an int; unset, it is 0, which is outside the three listed kinds.
         */
        private int type;
        /**
         * Options arrive as one JSON array string, for example ["A","B","C"], and must be parsed
         * before use; this class does no parsing.
         */
        private String option;
        /**
         * Choosing B and C in a multi-choice question gives "B&C", and splitting on "&" recovers
         * both; an unanswered question keeps null.
         */
        private String answer;

        public int getProblemId() {
            return problemId;
        }

        public void setProblemId(int problemId) {
            this.problemId = problemId;
        }

        public String getProblem() {
            return problem;
        }

        public void setProblem(String problem) {
            this.problem = problem;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
