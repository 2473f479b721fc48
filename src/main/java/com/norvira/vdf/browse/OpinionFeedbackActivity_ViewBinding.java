/*
 * Connects OpinionFeedbackActivity's annotated fields to views in its layout and routes
 * submit-button clicks to onViewClicked. The constructor makes every link at once, and unbind
 * removes them all. Between those two calls, target and submitBtnView hold the state that unbind
 * needs.
 */
package com.norvira.vdf.browse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.EmptyRecyclerView;
import com.norvira.vdf.Utils.UI.StateLayout;

public class OpinionFeedbackActivity_ViewBinding implements Unbinder {
  private OpinionFeedbackActivity target;

  private View submitBtnView;

  @UiThread
  public OpinionFeedbackActivity_ViewBinding(OpinionFeedbackActivity target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpinionFeedbackActivity_ViewBinding(final OpinionFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a wrong view type fails with a message naming
    // the field.
    target.barTvTitle = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'barTvTitle'", TextView.class);
    target.opinionEt = Utils.findRequiredViewAsType(source, R.id.opinion_et, "field 'opinionEt'", EditText.class);
    target.numberWordsTv = Utils.findRequiredViewAsType(source, R.id.number_words_tv, "field 'numberWordsTv'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", EmptyRecyclerView.class);
    target.emptyNnPic = Utils.findRequiredViewAsType(source, R.id.empty_nn_pic, "field 'emptyNnPic'", ImageView.class);
    target.emptyNnBtn = Utils.findRequiredViewAsType(source, R.id.empty_nn_btn, "field 'emptyNnBtn'", TextView.class);
    target.statelayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'statelayout'", StateLayout.class);
    target.smartrefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshLayout, "field 'smartrefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    // The button is kept so unbind can detach its listener.
    submitBtnView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpinionFeedbackActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barTvTitle = null;
    target.opinionEt = null;
    target.numberWordsTv = null;
    target.listview = null;
    target.emptyNnPic = null;
    target.emptyNnBtn = null;
    target.statelayout = null;
    target.smartrefreshLayout = null;

    // Removing the listener stops the button from holding the activity through it.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
