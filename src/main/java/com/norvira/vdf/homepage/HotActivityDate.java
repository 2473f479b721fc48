/*
 * Holds the list of hot topic entries as a plain container; the list is stored and returned
 * exactly as given.
 */
package com.norvira.vdf.homepage;

import java.util.List;

/**
 * 热门话题列表
 */
public class HotActivityDate {

    private List<HotActivityBean> dataList;

    public List<HotActivityBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<HotActivityBean> dataList) {
        this.dataList = dataList;
    }
}
