/*
 * Narrows each tab of a TabLayout by giving it dp margins inside the tab strip; this only works
 * while the strip is the layout's first child.
 */
package com.norvira.vdf.Utils.tool;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * TabLayout 指示器宽度
 */
public class TabLayoutWidth {

    /**
     * 给每个 tab 左右加上边距（dp），指示器随 tab 变窄
     * TabLayout 的第一个子 View 是放 tab 的 LinearLayout
     */
    public static void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
        // With no tabs, or with a different child structure, the method returns without changing
        // anything instead of failing a cast.
        if (tabs.getChildCount() == 0 || !(tabs.getChildAt(0) instanceof LinearLayout)) {
            return;
        }
        LinearLayout tabStrip = (LinearLayout) tabs.getChildAt(0);
        // The dp-to-pixel result is truncated, so 10 dp at density 2.75 gives 27 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip,
                context.getResources().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip, and the margins
            // are then taken out of that share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
