/*
 * Wraps the list of Product entries; the getter hands back the stored list, so callers share it
 * with the bean.
 */
package com.norvira.vdf.entity;

import java.util.List;

/**
 * 首页金刚区
 */
public class ProductBean {

    private List<Product> dataList;

    public List<Product> getDataList() {
        return dataList;
    }

    public void setDataList(List<Product> dataList) {
        this.dataList = dataList;
    }
}
