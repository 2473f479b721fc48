/*
 * ButterKnife binding for ResetPswActivity: the constructor looks up each view by ID in the source
 * view, stores it in the activity's fields and routes clicks on the reset button and the back icon
 * to onClick through debouncing listeners. unbind reverses this by clearing the fields and
 * listeners, and it may run only once.
 */
package com.norvira.vdf.forgetpsw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.vdf.R;

public class ResetPswActivity_ViewBinding implements Unbinder {
  private ResetPswActivity target;

  /**
   * Kept so unbind can remove the listeners, which hold a reference to the activity.
   */
  private View resetPswClick;
  private View barImgBackClick;

  @UiThread
  public ResetPswActivity_ViewBinding(ResetPswActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPswActivity_ViewBinding(final ResetPswActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'title'", TextView.class);
    target.newPswEdt = Utils.findRequiredViewAsType(source, R.id.new_psw, "field 'newPswEdt'", EditText.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // If the ID is missing, findRequiredView throws, and this description, naming the field and
    // method, goes into the error message.
    view = Utils.findRequiredView(source, R.id.reset_psw, "field 'resetPswBtn' and method 'onClick'");
    target.resetPswBtn = Utils.castView(view, R.id.reset_psw, "field 'resetPswBtn'", Button.class);
    resetPswClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_img_back, "method 'onClick'");
    barImgBackClick = view;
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
    ResetPswActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of calling
    // setOnClickListener on the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.newPswEdt = null;
    target.coordinatorLayout = null;
    target.resetPswBtn = null;

    resetPswClick.setOnClickListener(null);
    resetPswClick = null;
    barImgBackClick.setOnClickListener(null);
    barImgBackClick = null;
  }
}
