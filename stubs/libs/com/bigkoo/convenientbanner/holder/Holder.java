/*
 * Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner.holder.Holder): makes one
 * banner page and fills it with its item.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播页
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
