/*
 * Connects PswLoginFragment's annotated fields and its onClick handler to views found under the
 * fragment's root view. The login button serves as both a field and a click target, so it is
 * looked up once and then cast for the field. The forgot-password and fast-register views only get
 * listeners. Each listener is a debouncing wrapper that forwards to onClick. unbind clears the
 * four fields and the three listeners, and throws if it is called twice.
 */
package com.norvira.vdf.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.vdf.R;

public class PswLoginFragment_ViewBinding implements Unbinder {
  private PswLoginFragment target;

  /**
   * The login button view, kept so that unbind can detach its listener.
   */
  private View view2131231006;

  /**
   * The forgot-password view, kept for detaching its listener in unbind.
   */
  private View view2131230897;

  /**
   * The fast-register view, kept for detaching its listener in unbind.
   */
  private View view2131230890;

  @UiThread
  public PswLoginFragment_ViewBinding(final PswLoginFragment target, View source) {
    this.target = target;

    View view;
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneEdt'", EditText.class);
    target.pswEdt = Utils.findRequiredViewAsType(source, R.id.psw_edt, "field 'pswEdt'", EditText.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    // castView checks that the view already found is a Button, so one lookup serves both the field
    // and the click listener.
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    view2131231006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_psw, "method 'onClick'");
    view2131230897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fast_register, "method 'onClick'");
    view2131230890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PswLoginFragment target = this.target;
    // Nulling the target right after the check makes any later unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdt = null;
    target.pswEdt = null;
    target.coordinatorLayout = null;
    target.loginBtn = null;

    // Each stored view has its listener removed before the reference is dropped, so no click can
    // reach the fragment after unbinding.
    view2131231006.setOnClickListener(null);
    view2131231006 = null;
    view2131230897.setOnClickListener(null);
    view2131230897 = null;
    view2131230890.setOnClickListener(null);
    view2131230890 = null;
  }
}
