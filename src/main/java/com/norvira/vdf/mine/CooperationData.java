/*
 * Holds a list of CooperationBean entries, storing and returning the same list reference with no
 * null checks.
 */
package com.norvira.vdf.mine;

import com.norvira.vdf.entity.CooperationBean;

import java.util.List;

public class CooperationData {
    List<CooperationBean> dataList;

    public List<CooperationBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<CooperationBean> dataList) {
        this.dataList = dataList;
    }
}
