/*
 * Sizes the list to fit all of its items so it can sit inside a scrolling parent without scrolling
 * itself. With auto-measure off, onMeasure binds and measures every item. It sums item sizes along
 * the orientation, takes the largest across it, and adds padding. An EXACTLY spec on either axis
 * overrides the computed size there.
 */
package com.norvira.vdf.survey;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 测量全部条目的LinearLayoutManager，用于ScrollView中的RecyclerView全部展开
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // 由下面的 onMeasure 决定大小
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int width = 0;
        int height = 0;
        // Every item is bound and measured, so each measure pass costs work for the whole list.
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Padding and margins are subtracted from the parent spec, as in a normal child
            // measure.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight() + p.leftMargin + p.rightMargin, p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom() + p.topMargin + p.bottomMargin, p.height);
            view.measure(childWidthSpec, childHeightSpec);
            int childWidth = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            int childHeight = view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
            // Recycled right away; only the measured size is kept.
            recycler.recycleView(view);
            // Vertical example: items 40 and 60 tall and 100 and 120 wide give a height of 100 and
            // a width of 120 before padding.
            if (getOrientation() == HORIZONTAL) {
                width += childWidth;
                height = Math.max(height, childHeight);
            } else {
                height += childHeight;
                width = Math.max(width, childWidth);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // AT_MOST and UNSPECIFIED keep the summed size, even when it is larger than the AT_MOST
        // limit.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = View.MeasureSpec.getSize(widthSpec);
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = View.MeasureSpec.getSize(heightSpec);
        }
        setMeasuredDimension(width, height);
    }
}
