/*
 * Binds MainActivity's layoutFrame to the CustomViewPager with id viewpager, searched in the
 * window's decor view unless another root view is given. unbind clears that field and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package com.norvira.vdf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.vdf.Utils.UI.CustomViewPager;

/**
 * 主页
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        target.layoutFrame = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'layoutFrame'", CustomViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.layoutFrame = null;
    }
}
