/*
 * A ScrollView that passes each scroll change to a single listener. Setting a new listener
 * replaces the old one, and null turns the forwarding off.
 */
package com.norvira.vdf.Utils.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把滚动变化通知给监听者的ScrollView
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Receives the new and old horizontal (l, oldl) and vertical (t, oldt) scroll offsets.
     */
    public interface OnObservableScrollViewScrollChanged {
        void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnObservableScrollViewScrollChanged mOnObservableScrollViewScrollChanged;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnObservableScrollViewScrollChanged(OnObservableScrollViewScrollChanged listener) {
        mOnObservableScrollViewScrollChanged = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class handles the change before the listener is notified.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnObservableScrollViewScrollChanged != null) {
            mOnObservableScrollViewScrollChanged.onObservableScrollViewScrollChanged(l, t, oldl, oldt);
        }
    }
}
