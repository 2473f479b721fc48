/*
 * Connects FragmentLoan's twelve view fields and three filter-bar click targets to the fragment's
 * inflated view, then clears them in unbind. Unlike the activity bindings, there is no decor-view
 * constructor, so the caller must pass the root view it inflated. All three click targets forward
 * to the same target.onClick, which receives the clicked view so it can tell them apart. The three
 * click views are kept in fields only so that unbind can detach their listeners.
 */
package com.norvira.vdf.loan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.EmptyRecyclerView;
import com.norvira.vdf.Utils.UI.StateLayout;

public class FragmentLoan_ViewBinding implements Unbinder {
  private FragmentLoan target;

  /**
   * These are held only for unbind. The fragment has no field for these layouts, only for the
   * separate chose_money_tv, chose_type_tv and smart_sorting_tv text views.
   */
  private View choseMoneyLayoutView;

  private View choseTypeLayoutView;

  private View smartSortingLayoutView;

  @UiThread
  public FragmentLoan_ViewBinding(final FragmentLoan target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'title'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.bar_img_back, "field 'backImg'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.choseMoneyTv = Utils.findRequiredViewAsType(source, R.id.chose_money_tv, "field 'choseMoneyTv'", TextView.class);
    target.choseTypeTv = Utils.findRequiredViewAsType(source, R.id.chose_type_tv, "field 'choseTypeTv'", TextView.class);
    target.sortTv = Utils.findRequiredViewAsType(source, R.id.smart_sorting_tv, "field 'sortTv'", TextView.class);
    target.conditionContainer = Utils.findRequiredViewAsType(source, R.id.condition_container, "field 'conditionContainer'", LinearLayout.class);
    // The list is the custom EmptyRecyclerView type, so a layout that declares a plain
    // RecyclerView under loan_rv fails this type check at bind time.
    target.rv = Utils.findRequiredViewAsType(source, R.id.loan_rv, "field 'rv'", EmptyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_nn_btn, "field 'emptyTv'", TextView.class);
    target.emptyImg = Utils.findRequiredViewAsType(source, R.id.empty_nn_pic, "field 'emptyImg'", ImageView.class);
    // This is a click-only lookup: the view must exist but is not cast, since no field receives
    // it.
    view = Utils.findRequiredView(source, R.id.chose_money_layout, "method 'onClick'");
    choseMoneyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chose_type_layout, "method 'onClick'");
    choseTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.smart_sorting_layout, "method 'onClick'");
    smartSortingLayoutView = view;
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
    FragmentLoan target = this.target;
    // A second call throws; the null target is what marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.backImg = null;
    target.titleLayout = null;
    target.choseMoneyTv = null;
    target.choseTypeTv = null;
    target.sortTv = null;
    target.conditionContainer = null;
    target.rv = null;
    target.refreshLayout = null;
    target.stateLayout = null;
    target.emptyTv = null;
    target.emptyImg = null;

    // Listeners are removed before the references are dropped. After this the fragment's bound
    // fields are all null, so code that touches them after unbind hits a NullPointerException.
    choseMoneyLayoutView.setOnClickListener(null);
    choseMoneyLayoutView = null;
    choseTypeLayoutView.setOnClickListener(null);
    choseTypeLayoutView = null;
    smartSortingLayoutView.setOnClickListener(null);
    smartSortingLayoutView = null;
  }
}
