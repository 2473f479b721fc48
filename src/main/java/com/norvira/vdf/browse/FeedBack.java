/*
 * Carries one feedback entry and its reply as five independent String fields with plain getters
 * and setters. Nothing here links the reply fields to each other or checks their contents.
 */
package com.norvira.vdf.browse;

/**
 * 一条意见反馈和它的回复，没有回复时回复字段为空字符串
 */
public class FeedBack {

    private String feedContent;
    private String feedDate;
    /**
     * Each reply field stays null until a setter runs, so code reading an instance built here must
     * handle null as well as empty text.
     */
    private String replyContent;
    private String replyDate;
    private String replyPerson;

    public String getFeedContent() {
        return feedContent;
    }

    public void setFeedContent(String feedContent) {
        this.feedContent = feedContent;
    }

    public String getFeedDate() {
        return feedDate;
    }

    public void setFeedDate(String feedDate) {
        this.feedDate = feedDate;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }

    public String getReplyPerson() {
        return replyPerson;
    }

    public void setReplyPerson(String replyPerson) {
        this.replyPerson = replyPerson;
    }
}
