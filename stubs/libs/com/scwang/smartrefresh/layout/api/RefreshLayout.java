/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout): the
 * view the refresh and load-more listeners are handed.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

/**
 * 刷新布局
 */
public interface RefreshLayout {

    /**
     * 布局本身
     */
    ViewGroup getLayout();

    /**
     * 结束刷新，收起头部
     */
    RefreshLayout finishRefresh();

    /**
     * 结束加载，收起底部
     */
    RefreshLayout finishLoadmore();

    /**
     * true：没有更多数据，不再加载更多
     */
    RefreshLayout setLoadmoreFinished(boolean finished);
}
