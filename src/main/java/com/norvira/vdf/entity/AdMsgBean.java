/*
 * Wraps a list of scrolling message entries held in the nested AdMsgEnity type, each with three
 * display strings and an int product id. The outer bean returns its list reference unchanged, so
 * the caller and the bean share one list.
 */
package com.norvira.vdf.entity;

import java.util.List;

/**
 * 首页滚动的借款成功消息
 * dataList 为空时滚动条隐藏
 */
public class AdMsgBean {

    private List<AdMsgEnity> dataList;

    public List<AdMsgEnity> getDataList() {
        return dataList;
    }

    public void setDataList(List<AdMsgEnity> dataList) {
        this.dataList = dataList;
    }

    /**
     * 一条消息：name 是产品名，content、name、money 依次填进 ad_msg_content，点击进入 productId 的详情
     */
    public static class AdMsgEnity {

        private String name;
        private String content;
        private String money;
        /**
         * Stays 0 when the source data omits it, and that cannot be told apart from a real id of
         * 0.
         */
        private int productId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }
    }
}
