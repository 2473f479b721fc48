/*
 * Holds the single forgetKey string that a successful reset check returns.
 */
package com.norvira.vdf.entity;

public class ForgetPswBean {
    private String forgetKey;

    public String getForgetKey() {
        return forgetKey;
    }

    public void setForgetKey(String forgetKey) {
        this.forgetKey = forgetKey;
    }
}
