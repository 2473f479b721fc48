/*
 * A RecyclerView that swaps its own visibility with an optional empty view. One shared observer
 * follows the current adapter and rechecks the count after a full change, an insert or a removal.
 * The count is also checked whenever the adapter or the empty view is set.
 */
package com.norvira.vdf.Utils.UI;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 监听adapter，条目数为0时显示空布局并隐藏列表
 */
public class EmptyRecyclerView extends RecyclerView {

    private View mEmptyView;

    /**
     * One instance is reused across adapters, so setAdapter can unregister exactly what it
     * registered.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void checkIfEmpty() {
        Adapter adapter = getAdapter();
        // A null adapter counts as empty.
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        if (mEmptyView != null) {
            mEmptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        } else {
            // With no empty view the list is forced visible, undoing a GONE left by an earlier
            // empty view.
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregistering first stops a replaced adapter from toggling this view's visibility
            // later.
            oldAdapter.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        checkIfEmpty();
    }

    /**
     * emptyView 可为 null，此时列表总是显示
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkIfEmpty();
    }
}
