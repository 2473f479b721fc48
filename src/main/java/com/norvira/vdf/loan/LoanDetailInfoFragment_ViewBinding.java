/*
 * ButterKnife binding for LoanDetailInfoFragment. The constructor finds the thirteen bound views
 * in the inflated layout by id and assigns them to the fragment's package-private fields: two
 * lists, the WebView and ten TextViews. unbind later sets the same fields back to null. The
 * fragment reads these fields in initView, so the binding must exist before that call.
 */
package com.norvira.vdf.loan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.vdf.R;

public class LoanDetailInfoFragment_ViewBinding implements Unbinder {
    private LoanDetailInfoFragment target;

    @UiThread
    public LoanDetailInfoFragment_ViewBinding(LoanDetailInfoFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view has another type, so
        // the layout must define all thirteen views.
        target.conditionRv = Utils.findRequiredViewAsType(source, R.id.condition_rv, "field 'conditionRv'", RecyclerView.class);
        target.guideRv = Utils.findRequiredViewAsType(source, R.id.guide_rv, "field 'guideRv'", RecyclerView.class);
        target.processWeb = Utils.findRequiredViewAsType(source, R.id.process_web, "field 'processWeb'", WebView.class);
        target.crowdOrientedTv = Utils.findRequiredViewAsType(source, R.id.crowd_oriented_tv, "field 'crowdOrientedTv'", TextView.class);
        target.auditModeTv = Utils.findRequiredViewAsType(source, R.id.audit_mode_tv, "field 'auditModeTv'", TextView.class);
        target.wayToArrivalTv = Utils.findRequiredViewAsType(source, R.id.way_to_arrival_tv, "field 'wayToArrivalTv'", TextView.class);
        target.serviceChargeTv = Utils.findRequiredViewAsType(source, R.id.service_charge_tv, "field 'serviceChargeTv'", TextView.class);
        target.actualArrivalTv = Utils.findRequiredViewAsType(source, R.id.actual_arrival_tv, "field 'actualArrivalTv'", TextView.class);
        target.repaymentMethodsTv = Utils.findRequiredViewAsType(source, R.id.repayment_methods_tv, "field 'repaymentMethodsTv'", TextView.class);
        target.isPrepaymentTv = Utils.findRequiredViewAsType(source, R.id.is_prepayment_tv, "field 'isPrepaymentTv'", TextView.class);
        target.overdueAlgorithmTv = Utils.findRequiredViewAsType(source, R.id.overdue_algorithm_tv, "field 'overdueAlgorithmTv'", TextView.class);
        target.isCheckTheCreditTv = Utils.findRequiredViewAsType(source, R.id.is_check_the_credit_tv, "field 'isCheckTheCreditTv'", TextView.class);
        target.isRaiseOrNotTv = Utils.findRequiredViewAsType(source, R.id.is_raise_or_not_tv, "field 'isRaiseOrNotTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local and clears the field before nulling the views. A second
        // unbind finds null and throws IllegalStateException.
        LoanDetailInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.conditionRv = null;
        target.guideRv = null;
        // Clears only the fragment's reference. The WebView object itself is torn down in the
        // fragment's onDestroy.
        target.processWeb = null;
        target.crowdOrientedTv = null;
        target.auditModeTv = null;
        target.wayToArrivalTv = null;
        target.serviceChargeTv = null;
        target.actualArrivalTv = null;
        target.repaymentMethodsTv = null;
        target.isPrepaymentTv = null;
        target.overdueAlgorithmTv = null;
        target.isCheckTheCreditTv = null;
        target.isRaiseOrNotTv = null;
    }
}
