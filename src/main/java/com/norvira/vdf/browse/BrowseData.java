/*
 * Holds one list of BrowseBean records as a plain mutable bean; the getter returns the stored list
 * itself, not a copy.
 */
package com.norvira.vdf.browse;

import java.util.List;

/**
 * 浏览记录
 */
public class BrowseData {

    private List<BrowseBean> dataList;

    public List<BrowseBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<BrowseBean> dataList) {
        this.dataList = dataList;
    }
}
