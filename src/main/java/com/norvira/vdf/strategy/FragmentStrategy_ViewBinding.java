/*
 * Connects FragmentStrategy's six @BindView fields to views under a given root and later clears
 * them. The constructor looks up each view by id and type and writes it straight into the
 * fragment's fields, which is why those fields are package-private. unbind nulls the same six
 * fields and drops the fragment.
 */
package com.norvira.vdf.strategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.EmptyRecyclerView;
import com.norvira.vdf.Utils.UI.StateLayout;

public class FragmentStrategy_ViewBinding implements Unbinder {
  private FragmentStrategy target;

  @UiThread
  public FragmentStrategy_ViewBinding(FragmentStrategy target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name tells which field failed.
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.bar_img_back, "field 'back'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.strategy_rv, "field 'rv'", EmptyRecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.nn_btn, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentStrategy target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.rv = null;
    target.stateLayout = null;
    target.refreshLayout = null;
    target.emptyTv = null;
  }
}
