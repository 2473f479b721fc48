/*
 * Wraps a list of AdverBean entries, stored by the setter and returned unchanged by the getter.
 */
package com.norvira.vdf.welcome;

import java.util.List;

class AdverData {

    private List<AdverBean> dataList;

    public List<AdverBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<AdverBean> dataList) {
        this.dataList = dataList;
    }
}
