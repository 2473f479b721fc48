/*
 * Fakes page-load progress in two timed stages. start() animates the "progress" property from 0 to
 * 800 over 4 s with easing, and onAnimationEnd then chains a second animator from 800 to 980 over
 * 6 s, after which the bar holds at 980. stop() cancels whichever stage is running, jumps to the
 * given progress (getMax() by default) and hides the bar 100 ms later, while stopImmediately()
 * resets and hides it at once. The mProgressAnimator field always holds the stage that is running,
 * and both start() and stopProgressAnimation() check it.
 */
package com.norvira.vdf.web;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * 分步动画进度条
 */
public class AutoStepProgressBar extends ProgressBar implements ILoading, Animator.AnimatorListener
{
    private static final int FIRST_STEP_MAX_VAL    = 800; // 第一步，用于模拟最多进度
    private static final int SECOND_STEP_MAX_VAL   = 980; // 第二部，用于模拟最多进度，大于该值，progress不变
    private static final int FIRST_STEP_DURATION   = 4000;
    private static final int SECOND_STEP_DURATION  = 6000;
    private static final int HIDE_DELAY            = 100; // 动作完成后延时消失的时间
    private ValueAnimator    mProgressAnimator;

    private boolean      mIsStop = false;

    public AutoStepProgressBar(Context context)
    {
        this(context, null);
    }

    public AutoStepProgressBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AutoStepProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void start()
    {
        // A non-null animator means either stage is still running, so repeated start calls are
        // ignored until a stop clears it.
        if (mProgressAnimator == null) {
            // Cancels a hide still pending from an earlier stop, so restarting within 100 ms is
            // not undone by it.
            removeCallbacks(mHideRunnable);

            setVisibility(View.VISIBLE);
            setProgress(0);
            mProgressAnimator = ObjectAnimator.ofInt(this, "progress", 0, FIRST_STEP_MAX_VAL);
            mProgressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mProgressAnimator.setDuration(FIRST_STEP_DURATION);
            // Only the first stage gets this listener, and its end callback starts the second
            // stage.
            mProgressAnimator.addListener(this);
            mProgressAnimator.start();
            mIsStop = false;
        }
    }

    @Override
    public void stop()
    {
        stop(getMax());
    }

    public void stop(int progress)
    {
        stopProgressAnimation();
        setProgress(progress);
        // The bar stays visible at the final value briefly before mHideRunnable resets it to 0 and
        // hides it.
        postDelayed(mHideRunnable, HIDE_DELAY);
    }

    @Override
    public void stopImmediately()
    {
        stopProgressAnimation();
        setProgress(0);
        setVisibility(View.GONE);
    }

    private void stopProgressAnimation()
    {
        removeCallbacks(mHideRunnable);

        if (mProgressAnimator != null) {
            // Listeners are removed before cancel so a cancelled first stage cannot reach
            // onAnimationEnd and start the second stage.
            mProgressAnimator.removeAllListeners();
            mProgressAnimator.cancel();
            mProgressAnimator = null;
            if (!mIsStop) {
                mIsStop = true;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Cancels the animator and any pending hide so neither keeps acting on the view after it
        // leaves the window.
        stopProgressAnimation();
        super.onDetachedFromWindow();
    }

    private Runnable mHideRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            setProgress(0);
            setVisibility(View.GONE);
        }
    };

    @Override
    public void onAnimationStart(Animator animation)
    {

    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // The second animator gets no listener, so the chain ends with it; storing it in
        // mProgressAnimator lets stop still cancel it.
        mProgressAnimator.removeAllListeners();
        mProgressAnimator = ObjectAnimator.ofInt(AutoStepProgressBar.this, "progress", FIRST_STEP_MAX_VAL,
                SECOND_STEP_MAX_VAL);
        mProgressAnimator.setDuration(SECOND_STEP_DURATION);
        mProgressAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {

    }
}
