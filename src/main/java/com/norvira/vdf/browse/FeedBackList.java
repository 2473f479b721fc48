/*
 * Plain holder for an int total and a list of FeedBack entries, read and written only through its
 * getters and setters.
 */
package com.norvira.vdf.browse;

import java.util.List;

public class FeedBackList {

    private int total;
    private List<FeedBack> dataList;

    public int getTotal() {
        return total;
    }

    public List<FeedBack> getDataList() {
        return dataList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setDataList(List<FeedBack> dataList) {
        this.dataList = dataList;
    }

}
