/*
 * ButterKnife binding for RegisterActivity. The constructor finds each bound view under the given
 * root, casts it into the activity's fields and routes clicks on five views to the activity's
 * single onClick, which switches on the view id. Each clickable view is also kept here so unbind
 * can detach its listener. unbind clears every field and listener it set, and a second call throws
 * IllegalStateException.
 */
package com.norvira.vdf.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.MyTBView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private RegisterActivity target;

  private View backView;

  private View verificationBtnView;

  private View registerBtnView;

  private View imageCodeImgView;

  private View userAgreementView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The window's decor view is the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the view is missing or of another type, and the
    // description string goes into that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'title'", TextView.class);
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneEdt'", EditText.class);
    target.pswEdt = Utils.findRequiredViewAsType(source, R.id.psw_edt, "field 'pswEdt'", EditText.class);
    target.verificationEdt = Utils.findRequiredViewAsType(source, R.id.verification_edt, "field 'verificationEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verification_btn, "field 'verificationBtn' and method 'onClick'");
    target.verificationBtn = Utils.castView(view, R.id.verification_btn, "field 'verificationBtn'", MyTBView.class);
    verificationBtnView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, which limits double taps running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onClick'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageCodeEdt = Utils.findRequiredViewAsType(source, R.id.image_code_edt, "field 'imageCodeEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_code_img, "field 'imageCodeImg' and method 'onClick'");
    target.imageCodeImg = Utils.castView(view, R.id.image_code_img, "field 'imageCodeImg'", ImageView.class);
    imageCodeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageCodeLayout = Utils.findRequiredViewAsType(source, R.id.image_code_layout, "field 'imageCodeLayout'", LinearLayout.class);
    target.isReadUserAgreementCB = Utils.findRequiredViewAsType(source, R.id.is_read_user_agreement, "field 'isReadUserAgreementCB'", CheckBox.class);
    // Only a listener is bound for this view and the agreement text; the activity has no fields
    // for them.
    view = Utils.findRequiredView(source, R.id.bar_img_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement_tv, "method 'onClick'");
    userAgreementView = view;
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
    RegisterActivity target = this.target;
    // The field is read and cleared before anything else, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.phoneEdt = null;
    target.pswEdt = null;
    target.verificationEdt = null;
    target.verificationBtn = null;
    target.coordinatorLayout = null;
    target.registerBtn = null;
    target.imageCodeEdt = null;
    target.imageCodeImg = null;
    target.imageCodeLayout = null;
    target.isReadUserAgreementCB = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    verificationBtnView.setOnClickListener(null);
    verificationBtnView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    imageCodeImgView.setOnClickListener(null);
    imageCodeImgView = null;
    backView.setOnClickListener(null);
    backView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
  }
}
