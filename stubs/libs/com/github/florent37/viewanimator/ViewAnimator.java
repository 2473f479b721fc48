/*
 * Stand-in for ViewAnimator (com.github.florent37.viewanimator.ViewAnimator): collects the
 * property animations of one or more AnimationBuilders and plays them together as one
 * AnimatorSet, with one duration and interpolator. onStop runs when the set ends, also when it
 * is registered after start().
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合动画
 */
public class ViewAnimator {
    final List<Animator> animators = new ArrayList<>();
    long duration = 300;
    Interpolator interpolator;

    private AnimationListener.Stop stopListener;
    private boolean stopped;

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(new ViewAnimator(), views);
    }

    /**
     * 同时播放所有收集到的动画
     */
    public ViewAnimator start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                stopped = true;
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        set.start();
        return this;
    }

    /**
     * 动画结束回调；已经结束时立即执行
     */
    public ViewAnimator onStop(AnimationListener.Stop stop) {
        stopListener = stop;
        if (stopped) {
            stop.onStop();
        }
        return this;
    }
}
