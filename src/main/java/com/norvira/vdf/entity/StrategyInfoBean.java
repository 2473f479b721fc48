/*
 * Holds one article as a title, a start time kept as text, and a text body, each null until set.
 */
package com.norvira.vdf.entity;

/**
 * 攻略详情，text 是 HTML
 */
public class StrategyInfoBean {

    private String title;
    private String startTime;
    /**
     * Kept as raw text; rendering it as HTML is up to whoever reads it.
     */
    private String text;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
