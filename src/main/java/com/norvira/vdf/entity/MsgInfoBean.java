/*
 * Serves two roles: a message record with display fields, and an xUtils database row. Only the two
 * fields annotated with @Column map to columns of the message table; the other eight fields are
 * plain data and are not stored. The public no-argument constructor lets xUtils create instances
 * by reflection when it reads rows back.
 */
package com.norvira.vdf.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 消息：列表的一项，也是消息详情
 * messageType：0 打开 link，其它 显示 text（HTML）
 * 也是本地消息表的一行（Dbutils）：只存 id（messageId）和 state（"1" 建表时已有的，"0" 之后新来的）
 */
@Table(name = "message")
public class MsgInfoBean {

    /**
     * Primary key with autoGen false, so the id must be set before saving. It is a String while
     * messageId is an int, so storing a message converts the number to text, for example 42
     * becomes "42".
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    /**
     * Stored as text, so checks on it compare strings such as "0" and "1", not numbers.
     */
    @Column(name = "state")
    private String state;

    /**
     * Not persisted: after rows are read back from the table, this field and each field below keep
     * their defaults, 0 or null.
     */
    private int messageId;
    private int messageType;
    private String startTime;
    private String title;
    private String imgUrl;
    private String messageDescribe;
    private String link;
    private String text;

    public MsgInfoBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMessageDescribe() {
        return messageDescribe;
    }

    public void setMessageDescribe(String messageDescribe) {
        this.messageDescribe = messageDescribe;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
