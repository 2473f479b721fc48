/*
 * Pairs a count of successful loans with a list of BannerEntity items; both are read and written
 * as stored, with no checks.
 */
package com.norvira.vdf.entity;

import java.util.List;

public class BannerBean {

        /**
         * Reads as 0 until set.
         */
        private int successfulLoans;

        private List<BannerEntity> dataList;

        public int getSuccessfulLoans() {
            return successfulLoans;
        }

        public void setSuccessfulLoans(int successfulLoans) {
            this.successfulLoans = successfulLoans;
        }

        public List<BannerEntity> getDataList() {
            return dataList;
        }

        public void setDataList(List<BannerEntity> dataList) {
            this.dataList = dataList;
        }
}
