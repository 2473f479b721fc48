/*
 * Shows a list of items one at a time as a vertical ticker. Two copies of the item layout are
 * stacked, and on each timer tick the visible copy slides up out of view while the other slides in
 * from below. A java.util.Timer posts a message to a Handler, so the slide itself runs on the
 * thread that built the view. After each slide, the copy that left is rebound to the item two
 * places ahead, so the two copies keep alternating. Call setItemView before setDatas or
 * setChildClick, set the ViewHolder before setDatas, and then call start.
 */
package com.norvira.vdf.Utils.UI;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.florent37.viewanimator.ViewAnimator;
import com.norvira.vdf.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VerticalBannerView<T> extends RelativeLayout {

    private Context mContext;
    private List<T> mDatas;
    private Timer mTimer;
    /**
     * Milliseconds between the starts of two slides; animationTime is how long each slide lasts.
     */
    private int intervalTime = 5000;
    private int animationTime = 500;
    /**
     * Counts finished slides and is never reset except in initChildViews; onStop takes it modulo
     * the list size to pick the next item to bind.
     */
    private int currentIndex = 0;
    private static final int ANIMATE_CHANGE = 1;
    private Handler mHandle;
    private int itemLayoutRes;
    private View childView1;
    private View childView2;
    /**
     * Whichever of the two children is in view at the moment; it swaps to the other child when
     * each slide ends.
     */
    private View mCurrentChildView;
    private ViewHolder mViewHolder;

    public VerticalBannerView(@NonNull Context context) {
        super(context);
        mTimer = new Timer();
        init(context, null, 0);
    }

    public VerticalBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTimer = new Timer();
        init(context, attrs, 0);
    }


    public VerticalBannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTimer = new Timer();
        init(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public VerticalBannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mTimer = new Timer();
        init(context, attrs, defStyleAttr);
    }

    public void setViewHolder(ViewHolder viewHolder) {
        mViewHolder = viewHolder;
    }

    /**
     * 初始化
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        // This Handler is bound to the looper of the thread that constructs the view, so
        // animateChange runs there even though the timer thread sends the message.
        mHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == ANIMATE_CHANGE) {
                    //开始下一个动画
                    animateChange();
                }
            }
        };
    }

    /**
     * 设置item点击
     *
     * @param listener
     */
    public void setChildClick(OnClickListener listener) {
        // Both children are created in setItemView, so this must be called after it.
        childView1.setOnClickListener(listener);
        childView2.setOnClickListener(listener);
    }

    /**
     * 设置 项目布局资源
     *
     * @param layoutRes
     */
    public void setItemView(int layoutRes) {
        itemLayoutRes = layoutRes;
        // The two children are inflated from the same layout and given separate ids so both can
        // sit in this RelativeLayout.
        childView1 = View.inflate(mContext, itemLayoutRes, null);
        childView1.setId(R.id.vertical_banner_chaidl1);
        childView2 = View.inflate(mContext, itemLayoutRes, null);
        childView2.setId(R.id.vertical_banner_chaidl2);
        this.addView(childView1);
        this.addView(childView2);
        //view1设为第一个显示的
        childView1.bringToFront();
    }

    /**
     * 设置数据
     *
     * @param datas
     */
    public void setDatas(List<T> datas) {
        mDatas = datas;
        initChildViews();
    }

    private void initChildViews() {
        // Nothing is bound when the holder is unset or the list is null or empty, so the children
        // keep whatever they last showed.
        if (mViewHolder != null && mDatas != null && mDatas.size() > 0) {
            currentIndex = 0;
            // Resetting the translations puts both children back at rest after any earlier slide,
            // and childView1 is brought to the front as the one shown.
            childView1.setTranslationY(0);
            childView2.setTranslationY(0);
            childView1.bringToFront();
            mCurrentChildView = childView1;
            mViewHolder.initView(mDatas.get(currentIndex), childView1);
            if (mDatas.size() > 1) {
                // The second child is preloaded with item 1 so that the first slide has something
                // to reveal.
                mViewHolder.initView(mDatas.get(currentIndex + 1), childView2);
            }
        }
    }

    /**
     * 开启滚动任务
     */
    public void start() {
        //先取消任务
        stop();
        //新建任务
        mTimer = new Timer();
        // The first tick fires after no delay, so the first slide starts at once, then every
        // intervalTime ms (5000 by default).
        if (mDatas != null && mDatas.size() > 1) {
            //通过handler发送切换动画
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Only a message is sent from the timer thread. With fewer than two items,
                    // start schedules nothing.
                    mHandle.sendEmptyMessage(ANIMATE_CHANGE);
                }
            }, 0, intervalTime);
        }
    }

    /**
     * 动画切换
     */
    private void animateChange() {

        // The incoming child is whichever one is not current.
        View childShow = (mCurrentChildView == childView1) ? childView2 : childView1;
        // Both children move by the banner's height: the current one goes from 0 to -height, and
        // the incoming one from +height to 0.
        ViewAnimator
                //当前显示的
                .animate(mCurrentChildView)
                .translationY(0, -getHeight())
                .andAnimate(childShow)
                .translationY(getHeight(), 0)
                .decelerate()
                .duration(animationTime)
                .start()
                .onStop(() -> {
                    // For items A, B, C: first, view1 shows A and view2 shows B. After slide one,
                    // view1 is rebound to (0+2)%3 = C and currentIndex becomes 1. After slide two,
                    // view2 is rebound to (1+2)%3 = A.
                    mViewHolder.initView(mDatas.get((currentIndex + 2) % mDatas.size()), mCurrentChildView);
                    mCurrentChildView = childShow;
                    currentIndex++;
                });
    }

    /**
     * 停止滚动任务
     */
    public void stop() {
        if (mTimer != null) {
            // This cancels only future ticks; a slide already running still reaches its onStop
            // step.
            mTimer.cancel();
        }
    }

    /**
     * 视图数据绑定接口
     *
     * @param <T>
     */
    public interface ViewHolder<T> {
        /**
         * Binds one data item into one of the two child views; it is called at setup and each time
         * a child leaves view.
         */
        void initView(T data, View view);
    }

}
