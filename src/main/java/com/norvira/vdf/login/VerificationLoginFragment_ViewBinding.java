/*
 * Wires a VerificationLoginFragment to its views. The constructor looks up each required view by
 * id in the source view and stores it in the fragment's field. Three of those views also get
 * debounced click listeners, and every one of them calls the fragment's onClick. Those three views
 * are kept here so that unbind can remove their listeners. unbind clears the fragment's fields and
 * the kept views, and a second call throws IllegalStateException.
 */
package com.norvira.vdf.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.MyTBView;

/**
 * Binder for VerificationLoginFragment. It looks up eight fields from the fragment's root view and
 * routes clicks on the SMS-code button, login and the image code to onClick.
 */
public class VerificationLoginFragment_ViewBinding implements Unbinder {
  private VerificationLoginFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the other two View fields serve the
   * same purpose.
   */
  private View verificationBtnView;

  private View loginBtnView;

  private View imageCodeImgView;

  @UiThread
  public VerificationLoginFragment_ViewBinding(final VerificationLoginFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup fail, and the string names the field
    // in that error.
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phoneEdt'", EditText.class);
    target.verificationEdt = Utils.findRequiredViewAsType(source, R.id.verification_edt, "field 'verificationEdt'", EditText.class);
    // Looked up as a plain View first so the same reference can get the listener and be kept, then
    // cast to MyTBView for the field.
    view = Utils.findRequiredView(source, R.id.verification_btn, "field 'verificationBtn' and method 'onClick'");
    target.verificationBtn = Utils.castView(view, R.id.verification_btn, "field 'verificationBtn'", MyTBView.class);
    verificationBtnView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a fast double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.imageCodeEdt = Utils.findRequiredViewAsType(source, R.id.image_code_edt, "field 'imageCodeEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_code_img, "field 'imageCodeImg' and method 'onClick'");
    target.imageCodeImg = Utils.castView(view, R.id.image_code_img, "field 'imageCodeImg'", ImageView.class);
    imageCodeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageCodeLayout = Utils.findRequiredViewAsType(source, R.id.image_code_layout, "field 'imageCodeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationLoginFragment target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdt = null;
    target.verificationEdt = null;
    target.verificationBtn = null;
    target.loginBtn = null;
    target.coordinatorLayout = null;
    target.imageCodeEdt = null;
    target.imageCodeImg = null;
    target.imageCodeLayout = null;

    // The listeners capture target, so removing them stops the views from keeping the fragment
    // reachable.
    verificationBtnView.setOnClickListener(null);
    verificationBtnView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    imageCodeImgView.setOnClickListener(null);
    imageCodeImgView = null;
  }
}
