/*
 * Stand-in for ViewAnimator (com.github.florent37.viewanimator.AnimationBuilder): the property
 * animations for a group of views; andAnimate starts a group for other views in the same
 * ViewAnimator. After dp(), values of later property calls are in dp.
 */
package com.github.florent37.viewanimator;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * 一组控件的动画
 */
public class AnimationBuilder {
    private final ViewAnimator viewAnimator;
    private final View[] views;
    private boolean valuesInDp;

    AnimationBuilder(ViewAnimator viewAnimator, View[] views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    public AnimationBuilder andAnimate(View... views) {
        return new AnimationBuilder(viewAnimator, views);
    }

    /**
     * 之后的数值按 dp 换算成像素
     */
    public AnimationBuilder dp() {
        valuesInDp = true;
        return this;
    }

    /**
     * 立即设置旋转缩放中心 X
     */
    public AnimationBuilder pivotX(float pivotX) {
        for (View view : views) {
            view.setPivotX(toPx(view, pivotX));
        }
        return this;
    }

    /**
     * 立即设置旋转缩放中心 Y
     */
    public AnimationBuilder pivotY(float pivotY) {
        for (View view : views) {
            view.setPivotY(toPx(view, pivotY));
        }
        return this;
    }

    public AnimationBuilder scaleY(float... values) {
        return property("scaleY", values, false);
    }

    public AnimationBuilder rotation(float... values) {
        return property("rotation", values, false);
    }

    public AnimationBuilder translationY(float... values) {
        return property("translationY", values, true);
    }

    public AnimationBuilder accelerate() {
        viewAnimator.interpolator = new AccelerateInterpolator();
        return this;
    }

    public AnimationBuilder decelerate() {
        viewAnimator.interpolator = new DecelerateInterpolator();
        return this;
    }

    /**
     * 整组动画的时长
     */
    public AnimationBuilder duration(long duration) {
        viewAnimator.duration = duration;
        return this;
    }

    public ViewAnimator start() {
        return viewAnimator.start();
    }

    /**
     * 只有一个值时从当前值变到该值
     */
    private AnimationBuilder property(String name, float[] values, boolean dimension) {
        for (View view : views) {
            float[] converted = values.clone();
            if (dimension) {
                for (int i = 0; i < converted.length; i++) {
                    converted[i] = toPx(view, converted[i]);
                }
            }
            viewAnimator.animators.add(ObjectAnimator.ofFloat(view, name, converted));
        }
        return this;
    }

    private float toPx(View view, float value) {
        return valuesInDp ? value * view.getResources().getDisplayMetrics().density : value;
    }
}
