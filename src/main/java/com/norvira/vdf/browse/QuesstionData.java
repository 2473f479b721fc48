/*
 * Wraps a single list of QuessionBean items behind a plain getter and setter.
 */
package com.norvira.vdf.browse;

import java.util.List;

class QuesstionData {
    List<QuessionBean> dataList;

    public List<QuessionBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<QuessionBean> dataList) {
        this.dataList = dataList;
    }
}
