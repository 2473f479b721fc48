/*
 * Computes per-item offsets from each position's column within the span count. A layout manager
 * other than GridLayoutManager is treated as a single column.
 */
package com.norvira.vdf.Utils.UI;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格条目之间相等的间距（列之间和行之间都是 space，四周不留）
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public GridItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items without an adapter position get no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int column = position % spanCount;
        // 每列分到相同的宽度：3列、间距30时左右偏移依次为 0/20、10/10、20/0
        outRect.left = column * mSpace / spanCount;
        // The left and right offsets of each item always add up to less than mSpace, and the gaps
        // between neighbouring columns come out equal.
        outRect.right = mSpace - (column + 1) * mSpace / spanCount;
        // Only rows after the first get a top gap, so the first row sits flush with the top.
        if (position >= spanCount) {
            outRect.top = mSpace;
        }
    }
}
