/*
 * Looks up the activity's title and registration text views and its back control in a view tree,
 * assigns the text views to the activity's fields, and routes back clicks to its onClick. unbind
 * undoes this and may run only once.
 */
package com.norvira.vdf.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.vdf.R;

public class UserAgreementActivity_ViewBinding implements Unbinder {
  private UserAgreementActivity target;

  private View view2131230772;

  @UiThread
  public UserAgreementActivity_ViewBinding(UserAgreementActivity target) {
    // With no source view given, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAgreementActivity_ViewBinding(final UserAgreementActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'title'", TextView.class);
    target.registrationTv = Utils.findRequiredViewAsType(source, R.id.registration_tv, "field 'registrationTv'", TextView.class);
    // The view is kept in view2131230772 so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.bar_img_back, "method 'onClick'");
    view2131230772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgreementActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.registrationTv = null;

    view2131230772.setOnClickListener(null);
    view2131230772 = null;
  }
}
