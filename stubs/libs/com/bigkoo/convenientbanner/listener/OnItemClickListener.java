/*
 * Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner.listener.OnItemClickListener).
 */
package com.bigkoo.convenientbanner.listener;

/**
 * 轮播页点击，position 为数据下标
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
