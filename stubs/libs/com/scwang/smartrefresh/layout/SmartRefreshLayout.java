/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a container around the content
 * from the layout. Pulling down where the content can't scroll up refreshes, pulling up where it
 * can't scroll down loads more (once a load-more listener is set); the header and footer are a
 * line of text drawn in the gap. autoRefresh posts the refresh to the main looper, so it runs
 * after the caller's setup has returned.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 下拉刷新、上拉加载布局
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    /**
     * 头部、底部高度，拉过这个距离松手才触发
     */
    private final int indicatorHeight;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean autoLoadmore;
    private boolean loadmoreWhenContentNotFull;
    private boolean loadmoreFinished;

    private int state = IDLE;
    private boolean autoRefreshPending;
    private int dragMode = DRAG_NONE;
    private float downY;
    private float startY;
    /**
     * 内容的偏移：正数露出头部，负数露出底部
     */
    private int offset;
    private ValueAnimator offsetAnimator;

    /**
     * 内容滚动到底部时自动加载更多
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = () -> {
        if (autoLoadmore && state == IDLE && dragMode == DRAG_NONE && canLoadmore() && canContentScroll(-1)) {
            startLoadmore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /**
     * 惯性滑动到底部时自动加载更多
     */
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        autoLoadmore = enable;
        return this;
    }

    /**
     * 内容不满一页时也可以上拉加载
     */
    public SmartRefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        loadmoreWhenContentNotFull = enable;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /**
     * 设置后才能上拉加载
     */
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    /**
     * 自动刷新：在主线程稍后执行，刷新或加载中时忽略
     */
    public boolean autoRefresh() {
        if (state != IDLE || autoRefreshPending) {
            return false;
        }
        autoRefreshPending = true;
        mainHandler.post(() -> {
            autoRefreshPending = false;
            if (state == IDLE && refreshListener != null) {
                startRefresh();
            }
        });
        return true;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            animateOffsetTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (state == LOADING) {
            state = IDLE;
            animateOffsetTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        return this;
    }

    private void startRefresh() {
        state = REFRESHING;
        animateOffsetTo(indicatorHeight);
        refreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        state = LOADING;
        animateOffsetTo(-indicatorHeight);
        loadmoreListener.onLoadmore(this);
    }

    private boolean canLoadmore() {
        return loadmoreListener != null && !loadmoreFinished && !canContentScroll(1)
                && (loadmoreWhenContentNotFull || canContentScroll(-1));
    }

    /**
     * direction 小于 0 问能否向上滚动（未到顶部），大于 0 问能否向下滚动（未到底部）
     */
    private boolean canContentScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            View scrollable = findScrollable(child);
            if ((scrollable != null ? scrollable : child).canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 内容可能包了一层（StateLayout 等），找里面第一个可见的纵向滚动控件
     */
    private static View findScrollable(View view) {
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof NestedScrollView
                || view instanceof WebView) {
            return view;
        }
        if (view instanceof RecyclerView) {
            RecyclerView.LayoutManager manager = ((RecyclerView) view).getLayoutManager();
            if (manager != null && manager.canScrollVertically()) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE) {
                    View found = findScrollable(child);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 手指移动超过 touchSlop 时决定是否开始下拉或上拉
     */
    private void checkStartDrag(float y) {
        if (state != IDLE || dragMode != DRAG_NONE) {
            return;
        }
        float dy = y - downY;
        if (dy > touchSlop && refreshListener != null && !canContentScroll(-1)) {
            dragMode = DRAG_DOWN;
            startY = downY + touchSlop;
        } else if (dy < -touchSlop && canLoadmore()) {
            dragMode = DRAG_UP;
            startY = downY - touchSlop;
        }
        if (dragMode != DRAG_NONE && offsetAnimator != null) {
            offsetAnimator.cancel();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pulls are picked up only from intercepted touch events. The real SmartRefreshLayout is
        // also a nested-scrolling parent, so a nested-scrolling child such as a RecyclerView can
        // drive the pull there. This stub does not take nested scrolling.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = DRAG_NONE;
                break;
        }
        return dragMode != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 内容没接住按下事件时从这里开始跟踪
                downY = ev.getY();
                dragMode = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev.getY());
                // 阻尼：位移为手指移动的一半，最多两倍头部高度
                int pulled = (int) ((ev.getY() - startY) / 2);
                if (dragMode == DRAG_DOWN) {
                    setOffset(Math.max(0, Math.min(pulled, indicatorHeight * 2)));
                } else if (dragMode == DRAG_UP) {
                    setOffset(Math.min(0, Math.max(pulled, -indicatorHeight * 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int released = dragMode;
                dragMode = DRAG_NONE;
                if (released == DRAG_DOWN && offset >= indicatorHeight) {
                    startRefresh();
                } else if (released == DRAG_UP && -offset >= indicatorHeight) {
                    startLoadmore();
                } else if (released != DRAG_NONE) {
                    animateOffsetTo(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void animateOffsetTo(int target) {
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        offsetAnimator = ValueAnimator.ofInt(offset, target);
        offsetAnimator.setDuration(250);
        offsetAnimator.addUpdateListener(animation -> setOffset((Integer) animation.getAnimatedValue()));
        offsetAnimator.start();
    }

    private void setOffset(int value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Header and footer are only one line of text, drawn into the gap left by the translated
        // content. The real SmartRefreshLayout shows header and footer views (RefreshHeader and
        // RefreshFooter implementations) in that space instead.
        if (offset > 0) {
            String text;
            if (state == REFRESHING) {
                text = "正在刷新...";
            } else if (dragMode == DRAG_DOWN) {
                text = offset >= indicatorHeight ? "释放立即刷新" : "下拉可以刷新";
            } else {
                text = "刷新完成";
            }
            canvas.drawText(text, getWidth() / 2f, offset / 2f + textPaint.getTextSize() / 3, textPaint);
        } else if (offset < 0) {
            String text;
            if (state == LOADING) {
                text = "正在加载...";
            } else if (dragMode == DRAG_UP) {
                text = -offset >= indicatorHeight ? "释放立即加载" : "上拉加载更多";
            } else {
                text = "加载完成";
            }
            canvas.drawText(text, getWidth() / 2f, getHeight() + offset / 2f + textPaint.getTextSize() / 3, textPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        maxWidth = Math.max(maxWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        maxHeight = Math.max(maxHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
