/*
 * Stand-in for ViewAnimator (com.github.florent37.viewanimator.AnimationListener): the end callback.
 */
package com.github.florent37.viewanimator;

/**
 * 动画回调
 */
public class AnimationListener {

    public interface Stop {
        void onStop();
    }
}
