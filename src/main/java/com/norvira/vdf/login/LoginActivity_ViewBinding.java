/*
 * Connects LoginActivity's annotated fields and its back-button handler to real views. The
 * constructor looks up each required id under the source view and assigns it to the activity's
 * fields. It then wraps onClick in a debouncing click listener on the back button. unbind reverses
 * this: it clears the fields, detaches the listener and drops the target, so a second unbind
 * throws.
 */
package com.norvira.vdf.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.StateLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks that the bindings are already
   * cleared.
   */
  private LoginActivity target;

  /**
   * Keeps the back-button view so that unbind can remove its click listener.
   */
  private View view2131230772;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no source view given, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has the wrong type; the
    // quoted text names the field in that error.
    target.login_layout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'login_layout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'title'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.login_vp, "field 'vp'", ViewPager.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.login_tab, "field 'tab'", TabLayout.class);
    target.statelayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'statelayout'", StateLayout.class);
    view = Utils.findRequiredView(source, R.id.bar_img_back, "method 'onClick'");
    view2131230772 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding a click to onClick.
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
    LoginActivity target = this.target;
    // The target is checked and then nulled before anything else, so a repeated unbind fails at
    // once instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_layout = null;
    target.title = null;
    target.vp = null;
    target.tab = null;
    target.statelayout = null;

    view2131230772.setOnClickListener(null);
    view2131230772 = null;
  }
}
