/*
 * Adds a fixed gap between RecyclerView items. With the flag true, the gap goes on each item's
 * right side only. With false, it goes above each item and also below the last one, so the list
 * ends with the same gap.
 */
package com.norvira.vdf.Utils.UI;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * VerticalSpaceItemDecoration 横向滚动项目之间间隔
 */

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Size of the gap in pixels, used for both directions.
     */
    private final int mVerticalSpaceHeight;

    private final boolean mOrientation;// 方向

    public VerticalSpaceItemDecoration(int mVerticalSpaceHeight, boolean mOrientation) {
        this.mVerticalSpaceHeight = mVerticalSpaceHeight;
        this.mOrientation = mOrientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // The horizontal case sets only the right edge, so the first item gets no leading gap.
        if (mOrientation) {
            outRect.right = mVerticalSpaceHeight;
        } else {
            // The last item gets a bottom margin as well as a top margin
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.top = mVerticalSpaceHeight;
                outRect.bottom = mVerticalSpaceHeight;
            } else {
                outRect.top = mVerticalSpaceHeight;
            }

        }
    }
}
