/*
 * Wraps a list of type entries, each a name and an int typeid, in the nested DataList type.
 */
package com.norvira.vdf.entity;

import java.util.List;

/**
 * 贷款类型
 */
public class TypeListBean {

    private List<DataList> dataList;

    public List<DataList> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataList> dataList) {
        this.dataList = dataList;
    }

    /**
     * 一个类型，typeid 0 是本地加的“所有贷款类型”
     */
    public static class DataList {

        private String name;
        /**
         * Defaults to 0 when absent, the same value as the locally added entry, so an incoming
         * entry without an id would look like that entry.
         */
        private int typeid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }
    }
}
