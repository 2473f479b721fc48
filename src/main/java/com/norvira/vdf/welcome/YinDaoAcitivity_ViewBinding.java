/*
 * Binds the guide screen's ViewPager into the activity's viewpager field and clears it again.
 * findRequiredViewAsType throws when R.id.viewpager is missing or is not a ViewPager. unbind works
 * once, and a second call throws IllegalStateException.
 */
package com.norvira.vdf.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.vdf.R;

public class YinDaoAcitivity_ViewBinding implements Unbinder {
    private YinDaoAcitivity target;

    @UiThread
    public YinDaoAcitivity_ViewBinding(YinDaoAcitivity target) {
        // The search starts at the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YinDaoAcitivity_ViewBinding(YinDaoAcitivity target, View source) {
        this.target = target;

        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YinDaoAcitivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
    }
}
