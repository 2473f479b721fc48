/*
 * Immutable row for the customer service list: all three values are set once in the constructor
 * and are only read afterwards.
 */
package com.norvira.vdf.mine;

/**
 * 客服中心的一行（本地数据，不是接口返回的）
 * type：0 QQ群（qqKey 为加群用的 key，可以为 null），其它 微信公众号
 */
public class ChatBean {

    private int type;
    private String showNum;
    private String qqKey;

    public ChatBean(int type, String showNum, String qqKey) {
        this.type = type;
        this.showNum = showNum;
        this.qqKey = qqKey;
    }

    public int getType() {
        return type;
    }

    public String getShowNum() {
        return showNum;
    }

    public String getQqKey() {
        return qqKey;
    }
}
