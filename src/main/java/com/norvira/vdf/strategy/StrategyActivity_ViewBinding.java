/*
 * Connects StrategyActivity's six @BindView fields to views and clears them on unbind. The
 * one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any given root. Both end in the same lookups by id and type, written into the
 * activity's package-private fields.
 */
package com.norvira.vdf.strategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.vdf.R;

public class StrategyActivity_ViewBinding implements Unbinder {
  private StrategyActivity target;

  @UiThread
  public StrategyActivity_ViewBinding(StrategyActivity target) {
    // Delegates with the decor view, so any id anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrategyActivity_ViewBinding(StrategyActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'title'", TextView.class);
    // Each lookup throws if the view is missing or has another type, and the message names the
    // field.
    target.web = Utils.findRequiredViewAsType(source, R.id.strategy_web, "field 'web'", WebView.class);
    target.strategyTitle = Utils.findRequiredViewAsType(source, R.id.strategy_title, "field 'strategyTitle'", TextView.class);
    target.strategyTime = Utils.findRequiredViewAsType(source, R.id.strategy_time, "field 'strategyTime'", TextView.class);
    target.emptyNnPic = Utils.findRequiredViewAsType(source, R.id.empty_nn_pic, "field 'emptyNnPic'", ImageView.class);
    target.emptyNnBtn = Utils.findRequiredViewAsType(source, R.id.empty_nn_btn, "field 'emptyNnBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrategyActivity target = this.target;
    // unbind works only once. target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    // Only the reference is cleared here; destroying the WebView is done in
    // StrategyActivity.onDestroy.
    target.web = null;
    target.strategyTitle = null;
    target.strategyTime = null;
    target.emptyNnPic = null;
    target.emptyNnBtn = null;
  }
}
