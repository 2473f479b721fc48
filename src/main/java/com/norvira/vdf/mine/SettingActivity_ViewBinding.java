/*
 * Butter Knife view binding for SettingActivity. The constructor finds the title and phone
 * TextViews in the source view and stores them in the activity's fields, then attaches a debounced
 * click listener to five rows that all call SettingActivity.onClick. unbind undoes this by
 * clearing the fields and listeners, and may run only once.
 */
package com.norvira.vdf.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.vdf.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept only so unbind can remove the listeners from the same view objects they were set on.
   */
  private View changeLoginPswView;
  private View forgetPswView;
  private View aboutUsView;
  private View consumerHotlineView;
  private View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no source given, the activity window's decor view is searched, so every id must be
    // present in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a layout
    // mismatch shows up at binding time rather than as a later null.
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'title'", TextView.class);
    target.customerServicePhoneTv = Utils.findRequiredViewAsType(source, R.id.customer_service_phone, "field 'customerServicePhoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_login_psw, "method 'onClick'");
    changeLoginPswView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_psw, "method 'onClick'");
    forgetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.consumer_hotline, "method 'onClick'");
    consumerHotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target first makes a second call throw here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.customerServicePhoneTv = null;

    changeLoginPswView.setOnClickListener(null);
    changeLoginPswView = null;
    forgetPswView.setOnClickListener(null);
    forgetPswView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    consumerHotlineView.setOnClickListener(null);
    consumerHotlineView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
