/*
 * Stand-in for FlowLayout (com.zhy.view.flowlayout.TagFlowLayout): shows one view per
 * TagAdapter item, in wrapped rows.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标签流式布局
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 换掉旧的标签，按适配器重新添加
     */
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
