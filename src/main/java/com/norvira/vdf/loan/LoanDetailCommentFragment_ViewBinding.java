/*
 * ButterKnife binding for LoanDetailCommentFragment. The constructor finds the list and the
 * refresh layout in the inflated view and stores them on the fragment, and unbind sets both back
 * to null. unbind may run only once.
 */
package com.norvira.vdf.loan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvira.vdf.R;

public class LoanDetailCommentFragment_ViewBinding implements Unbinder {
    private LoanDetailCommentFragment target;

    @UiThread
    public LoanDetailCommentFragment_ViewBinding(LoanDetailCommentFragment target, View source) {
        this.target = target;

        // Fails if the view is missing from the layout or has another type.
        target.rv = Utils.findRequiredViewAsType(source, R.id.loan_detail_comment_rv, "field 'rv'", RecyclerView.class);
        target.smartrefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshLayout, "field 'smartrefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoanDetailCommentFragment target = this.target;
        // The target is cleared on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.smartrefreshLayout = null;
    }
}
