/*
 * Serializable holder for two lists, loanAmount of MoneyBean and loanUsed of YongTuBean, filled
 * either by the two-list constructor or by the no-argument constructor and setters; the getters
 * return the stored lists themselves.
 */
package com.norvira.vdf.welcome;

import java.io.Serializable;
import java.util.List;

public class MoneyAndYTData implements Serializable{
    private List<MoneyBean> loanAmount;
    private List<YongTuBean> loanUsed;

    public MoneyAndYTData(List<MoneyBean> loanAmount, List<YongTuBean> loanUsed) {
        this.loanAmount = loanAmount;
        this.loanUsed = loanUsed;
    }
    /**
     * Leaves both lists null until the setters run.
     */
    public MoneyAndYTData(){}

    public List<MoneyBean> getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(List<MoneyBean> loanAmount) {
        this.loanAmount = loanAmount;
    }

    public List<YongTuBean> getLoanUsed() {
        return loanUsed;
    }

    public void setLoanUsed(List<YongTuBean> loanUsed) {
        this.loanUsed = loanUsed;
    }
}
