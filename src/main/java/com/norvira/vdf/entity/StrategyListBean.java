/*
 * Wraps a list of article entries in the nested DataList type. Each entry carries display strings,
 * a type code that chooses between its link and its raidersId, and both targets side by side.
 * Nothing here checks that the chosen target is actually filled.
 */
package com.norvira.vdf.entity;

import java.util.List;

/**
 * 攻略列表
 */
public class StrategyListBean {

    private List<DataList> dataList;

    public List<DataList> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataList> dataList) {
        this.dataList = dataList;
    }

    /**
     * 一篇攻略；type 0 打开 link，1 按 raidersId 打开详情
     */
    public static class DataList {

        private String imgUrl;
        private String title;
        private String startTime;
        private String link;
        /**
         * Unset, this is 0, so an entry that lacks the value reads the same as one that explicitly
         * has type 0.
         */
        private int type;
        /**
         * Defaults to 0 when absent, and that cannot be told apart from a real id of 0.
         */
        private int raidersId;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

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

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getRaidersId() {
            return raidersId;
        }

        public void setRaidersId(int raidersId) {
            this.raidersId = raidersId;
        }
    }
}
