/*
 * Carries the new-user product list together with a reason text; both are plain fields that are
 * set and read without any checks.
 */
package com.norvira.vdf.homepage;

import com.norvira.vdf.newpeopleproduct.NewProduct;

import java.util.List;

/**
 * 新手专享产品，reason 显示在首页的产品下面
 */
public class NewProductData {

    private List<NewProduct> dataList;
    private String reason;

    public List<NewProduct> getDataList() {
        return dataList;
    }

    public void setDataList(List<NewProduct> dataList) {
        this.dataList = dataList;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
