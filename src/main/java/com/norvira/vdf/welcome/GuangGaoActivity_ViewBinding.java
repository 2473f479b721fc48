/*
 * Connects the three views that GuangGaoActivity declares with @BindView to its layout, as
 * ButterKnife's Unbinder. The constructor looks up each id in the source view and assigns the
 * result to the activity's field. findRequiredViewAsType fails if a view is missing or has the
 * wrong type. unbind clears those fields and the target, so it can succeed only once.
 */
package com.norvira.vdf.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.norvira.vdf.R;

public class GuangGaoActivity_ViewBinding implements Unbinder {
    private GuangGaoActivity target;

    @UiThread
    public GuangGaoActivity_ViewBinding(GuangGaoActivity target) {
        // With no source view given, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuangGaoActivity_ViewBinding(GuangGaoActivity target, View source) {
        this.target = target;

        target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.llGoing = Utils.findRequiredViewAsType(source, R.id.ll_going, "field 'llGoing'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuangGaoActivity target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.convenientBanner = null;
        target.tvNum = null;
        target.llGoing = null;
    }
}
