/*
 * Connects LoanDetailActivity's twenty-three view fields and seven click targets to its layout and
 * releases them in unbind. Three views (the two advert images and the add-comment button) are both
 * fields and click targets. Each is found once, cast to its type for the field, then given a
 * listener. The back, quota, term and apply views are click-only. Every listener forwards to the
 * single target.onClick, which receives the clicked view to tell them apart. Each click view is
 * also stored here so that unbind can remove its listener after nulling the fields.
 */
package com.norvira.vdf.loan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.ObservableScrollView;

public class LoanDetailActivity_ViewBinding implements Unbinder {
  private LoanDetailActivity target;

  /**
   * There is one field per click target, seven in all, each filled in the constructor and nulled
   * in unbind. Adding a click target means adding a field here and both of those steps.
   */
  private View advertImgOneView;

  private View advertImgTwoView;

  private View addCommentView;

  private View goBackView;

  private View quotaLayoutView;

  private View termLayoutView;

  private View applyView;

  @UiThread
  public LoanDetailActivity_ViewBinding(LoanDetailActivity target) {
    // This passes the window's decor view as the root, so ids are searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoanDetailActivity_ViewBinding(final LoanDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view is of another class, and it
    // names the field from the quoted description.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.svContentView = Utils.findRequiredViewAsType(source, R.id.sv_contentView, "field 'svContentView'", ObservableScrollView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.loan_detail_tab, "field 'tabLayout'", TabLayout.class);
    target.ll_fixedView = Utils.findRequiredViewAsType(source, R.id.ll_fixedView, "field 'll_fixedView'", LinearLayout.class);
    target.loanDetailIconImg = Utils.findRequiredViewAsType(source, R.id.loan_detail_icon, "field 'loanDetailIconImg'", ImageView.class);
    target.loanDetailTitleTv = Utils.findRequiredViewAsType(source, R.id.loan_detail_title, "field 'loanDetailTitleTv'", TextView.class);
    target.loanDetailAdvertTv = Utils.findRequiredViewAsType(source, R.id.loan_detail_advert, "field 'loanDetailAdvertTv'", TextView.class);
    target.numOfApplicantsTv = Utils.findRequiredViewAsType(source, R.id.num_of_applicants, "field 'numOfApplicantsTv'", TextView.class);
    target.fastestLenderTimeTv = Utils.findRequiredViewAsType(source, R.id.fastest_lender_time, "field 'fastestLenderTimeTv'", TextView.class);
    target.successRateTv = Utils.findRequiredViewAsType(source, R.id.success_rate, "field 'successRateTv'", TextView.class);
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.loan_detail_advert_img_one, "field 'loanDetailAdvertOneImg' and method 'onClick'");
    // castView checks the view already found against ImageView. The same object then serves as the
    // field, the stored click view and the listener's owner.
    target.loanDetailAdvertOneImg = Utils.castView(view, R.id.loan_detail_advert_img_one, "field 'loanDetailAdvertOneImg'", ImageView.class);
    advertImgOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.loan_detail_advert_img_two, "field 'loanDetailAdvertTwoImg' and method 'onClick'");
    target.loanDetailAdvertTwoImg = Utils.castView(view, R.id.loan_detail_advert_img_two, "field 'loanDetailAdvertTwoImg'", ImageView.class);
    advertImgTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.quotaTv = Utils.findRequiredViewAsType(source, R.id.quota, "field 'quotaTv'", TextView.class);
    target.termTv = Utils.findRequiredViewAsType(source, R.id.term, "field 'termTv'", TextView.class);
    target.interestTv = Utils.findRequiredViewAsType(source, R.id.interest, "field 'interestTv'", TextView.class);
    target.interestRateTv = Utils.findRequiredViewAsType(source, R.id.interest_rate, "field 'interestRateTv'", TextView.class);
    target.quotaSectionTv = Utils.findRequiredViewAsType(source, R.id.quota_section, "field 'quotaSectionTv'", TextView.class);
    target.termSectionTv = Utils.findRequiredViewAsType(source, R.id.term_section, "field 'termSectionTv'", TextView.class);
    target.rateTypeTv = Utils.findRequiredViewAsType(source, R.id.rate_type_tv, "field 'rateTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_comment, "field 'addComment' and method 'onClick'");
    // The add-comment button is typed as FloatingActionButton from the design support library, so
    // a layout that uses another view under add_comment fails here.
    target.addComment = Utils.castView(view, R.id.add_comment, "field 'addComment'", FloatingActionButton.class);
    addCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // SmartRefreshLayout and TagFlowLayout come from libraries, and the inflated classes must
    // match them for these casts to pass.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'flowLayout'", TagFlowLayout.class);
    // From here on the lookups are click-only: these views must exist in the layout, but the
    // activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.ivgoback, "method 'onClick'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.quota_layout, "method 'onClick'");
    quotaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.term_layout, "method 'onClick'");
    termLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply, "method 'onClick'");
    applyView = view;
    // As with the others, the debouncing wrapper collapses rapid repeat taps, so the apply handler
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoanDetailActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same order they were bound, and the activity must not read them
    // after this.
    target.title = null;
    target.svContentView = null;
    target.topLayout = null;
    target.tabLayout = null;
    target.ll_fixedView = null;
    target.loanDetailIconImg = null;
    target.loanDetailTitleTv = null;
    target.loanDetailAdvertTv = null;
    target.numOfApplicantsTv = null;
    target.fastestLenderTimeTv = null;
    target.successRateTv = null;
    target.loanDetailAdvertOneImg = null;
    target.loanDetailAdvertTwoImg = null;
    target.quotaTv = null;
    target.termTv = null;
    target.interestTv = null;
    target.interestRateTv = null;
    target.quotaSectionTv = null;
    target.termSectionTv = null;
    target.rateTypeTv = null;
    target.addComment = null;
    target.refreshLayout = null;
    target.flowLayout = null;

    // Each stored click view loses its listener, which held the final target reference, before the
    // stored field itself is dropped.
    advertImgOneView.setOnClickListener(null);
    advertImgOneView = null;
    advertImgTwoView.setOnClickListener(null);
    advertImgTwoView = null;
    addCommentView.setOnClickListener(null);
    addCommentView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
    quotaLayoutView.setOnClickListener(null);
    quotaLayoutView = null;
    termLayoutView.setOnClickListener(null);
    termLayoutView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
