/*
 * Wires a QuessionActivity to its layout. The constructor finds each required view by id under the
 * source view and stores it in the activity's fields. It also gives the back image and the
 * feedback view click handlers that both call the activity's onViewClicked with the clicked view.
 * Those two views are kept in this object so unbind can detach their listeners and drop every
 * reference, after which the binding can't be used again.
 */
package com.norvira.vdf.browse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.EmptyRecyclerView;
import com.norvira.vdf.Utils.UI.StateLayout;

public class QuessionActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; unbind sets it to null and uses that null to
     * detect a second call.
     */
    private QuessionActivity target;

    /**
     * Kept only so unbind can remove the listener it set on this view.
     */
    private View view2131230772;
    private View view2131231074;

    @UiThread
    public QuessionActivity_ViewBinding(QuessionActivity target) {
        // Searches the window's decor view, so the activity's content must already be set when
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuessionActivity_ViewBinding(final QuessionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.bar_img_back, "field 'barImgBack' and method 'onViewClicked'");
        target.barImgBack = Utils.castView(view, R.id.bar_img_back, "field 'barImgBack'", ImageView.class);
        view2131230772 = view;
        // Debounced so rapid repeated taps don't each reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.barTvTitle = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'barTvTitle'", TextView.class);
        target.barTvOther = Utils.findRequiredViewAsType(source, R.id.bar_tv_other, "field 'barTvOther'", TextView.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", EmptyRecyclerView.class);
        target.smartrefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshLayout, "field 'smartrefreshLayout'", SmartRefreshLayout.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'stateLayout'", StateLayout.class);
        target.emptyNnPic = Utils.findRequiredViewAsType(source, R.id.empty_nn_pic, "field 'emptyNnPic'", ImageView.class);
        target.emptyNnBtn = Utils.findRequiredViewAsType(source, R.id.empty_nn_btn, "field 'emptyNnBtn'", TextView.class);
        // Only the listener is needed here; the activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.opinion_feedback, "method 'onViewClicked'");
        view2131231074 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuessionActivity target = this.target;
        // A second unbind throws rather than repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barImgBack = null;
        target.barTvTitle = null;
        target.barTvOther = null;
        target.viewLine = null;
        target.listview = null;
        target.smartrefreshLayout = null;
        target.stateLayout = null;
        target.emptyNnPic = null;
        target.emptyNnBtn = null;

        view2131230772.setOnClickListener(null);
        view2131230772 = null;
        view2131231074.setOnClickListener(null);
        view2131231074 = null;
    }
}
