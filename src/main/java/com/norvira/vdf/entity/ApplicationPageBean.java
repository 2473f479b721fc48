/*
 * Holds a single page value kept as a String, so checks on it compare text, not numbers.
 */
package com.norvira.vdf.entity;

/**
 * 版面：page 为 "0" 时用正常的密钥，其它值用审核（AUDIT）密钥
 */
public class ApplicationPageBean {

    private String page;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
