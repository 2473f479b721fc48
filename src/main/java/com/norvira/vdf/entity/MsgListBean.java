/*
 * Wraps a list of MsgInfoBean entries; the getter returns the stored list itself, not a copy.
 */
package com.norvira.vdf.entity;

import java.util.List;

/**
 * 消息列表
 */
public class MsgListBean {

    private List<MsgInfoBean> dataList;

    public List<MsgInfoBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<MsgInfoBean> dataList) {
        this.dataList = dataList;
    }
}
