/*
 * Stand-in for TakePhoto 4.x (com.jph.takephoto.model.TContextWrap): the activity that
 * permission requests go through.
 */
package com.jph.takephoto.model;

import android.app.Activity;

/**
 * 发起请求的页面
 */
public class TContextWrap {
    private final Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
