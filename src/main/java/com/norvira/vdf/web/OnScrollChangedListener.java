package com.norvira.vdf.web;

import android.view.View;

/**
 * 包含原生的Scroll事件
 */
public interface OnScrollChangedListener
{

    /**
     * Called when the scroll position of the target view changes.
     *
     * @param target The scrolled view.
     * @param l Current horizontal scroll origin.
     * @param t Current vertical scroll origin.
     * @param oldl Previous horizontal scroll origin.
     * @param oldt Previous vertical scroll origin.
     */
    void onScrollChanged(View target, int l, int t, int oldl, int oldt);

    /**
     * Called when the target view is over-scrolled and clamped in at least one direction.
     *
     * @param target
     *            The over-scrolled view.
     * @param deltaX
     *            Change in X
     * @param deltaY
     *            Change in Y
     * @param clampedX
     *            true if scrollX was clamped to an over-scroll boundary
     * @param clampedY
     *            true if scrollY was clamped to an over-scroll boundary
     */
    void onOverScrolled(View target, int deltaX, int deltaY, boolean clampedX, boolean clampedY);
}
