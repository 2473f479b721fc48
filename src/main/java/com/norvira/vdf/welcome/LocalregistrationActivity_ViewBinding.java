/*
 * Binds the registration screen's views from a root view into fields of LocalregistrationActivity
 * and sends clicks on six of them to the activity's one onViewClicked handler. The one-argument
 * constructor uses the window's decor view as the root. The two-argument constructor does the
 * lookups and keeps each clickable view in a private field so unbind can later remove its
 * listener. unbind clears the activity's fields and these references, and may run only once for
 * each binding.
 */
package com.norvira.vdf.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.MyTBView;

public class LocalregistrationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which treats null as the sign that the bindings are already cleared, so
   * a second unbind throws.
   */
  private LocalregistrationActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's llMoney field points to the
   * same view.
   */
  private View llMoneyView;

  private View llYongtuView;

  private View verificationBtnView;

  private View llPhoneandcodeView;

  private View tvbtnView;

  private View imageCodeImgView;

  @UiThread
  public LocalregistrationActivity_ViewBinding(LocalregistrationActivity target) {
    // Lookups run against the decor view, so the layout must already be set on the activity, or
    // the required-view checks below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalregistrationActivity_ViewBinding(final LocalregistrationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from source or the view has the wrong
    // type; the quoted description names the field in that error.
    target.tvmoney = Utils.findRequiredViewAsType(source, R.id.tvmoney, "field 'tvmoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_money, "field 'llMoney' and method 'onViewClicked'");
    target.llMoney = Utils.castView(view, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    llMoneyView = view;
    // The debouncing listener ignores a second click that arrives while an earlier click is still
    // being handled, so a quick double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six clickable views share this handler, so the activity has to tell them apart by
        // the clicked view's id.
        target.onViewClicked(clickedView);
      }
    });
    target.tvyongtu = Utils.findRequiredViewAsType(source, R.id.tvyongtu, "field 'tvyongtu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_yongtu, "field 'llYongtu' and method 'onViewClicked'");
    target.llYongtu = Utils.castView(view, R.id.ll_yongtu, "field 'llYongtu'", LinearLayout.class);
    llYongtuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These two fields get no listener, so no private reference is kept for them.
    target.tvphone = Utils.findRequiredViewAsType(source, R.id.tvphone, "field 'tvphone'", EditText.class);
    target.etcode = Utils.findRequiredViewAsType(source, R.id.etcode, "field 'etcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verification_btn, "field 'verificationBtn' and method 'onViewClicked'");
    target.verificationBtn = Utils.castView(view, R.id.verification_btn, "field 'verificationBtn'", MyTBView.class);
    verificationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phoneandcode, "field 'llPhoneandcode' and method 'onViewClicked'");
    target.llPhoneandcode = Utils.castView(view, R.id.ll_phoneandcode, "field 'llPhoneandcode'", LinearLayout.class);
    llPhoneandcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvbtn, "field 'tvbtn' and method 'onViewClicked'");
    target.tvbtn = Utils.castView(view, R.id.tvbtn, "field 'tvbtn'", TextView.class);
    tvbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imageCodeEdt = Utils.findRequiredViewAsType(source, R.id.image_code_edt, "field 'imageCodeEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_code_img, "field 'imageCodeImg' and method 'onViewClicked'");
    target.imageCodeImg = Utils.castView(view, R.id.image_code_img, "field 'imageCodeImg'", ImageView.class);
    imageCodeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The last lookup has no listener either, so unbind only needs to null the activity field for
    // it.
    target.imageCodeLayout = Utils.findRequiredViewAsType(source, R.id.image_code_layout, "field 'imageCodeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalregistrationActivity target = this.target;
    // The target is copied to a local and cleared before anything else, so a repeated call fails
    // here and does not touch views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvmoney = null;
    target.llMoney = null;
    target.tvyongtu = null;
    target.llYongtu = null;
    target.tvphone = null;
    target.etcode = null;
    target.verificationBtn = null;
    target.llPhoneandcode = null;
    target.tvbtn = null;
    target.imageCodeEdt = null;
    target.imageCodeImg = null;
    target.imageCodeLayout = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // hold the activity and would otherwise keep it reachable from the views.
    llMoneyView.setOnClickListener(null);
    llMoneyView = null;
    llYongtuView.setOnClickListener(null);
    llYongtuView = null;
    verificationBtnView.setOnClickListener(null);
    verificationBtnView = null;
    llPhoneandcodeView.setOnClickListener(null);
    llPhoneandcodeView = null;
    tvbtnView.setOnClickListener(null);
    tvbtnView = null;
    imageCodeImgView.setOnClickListener(null);
    imageCodeImgView = null;
  }
}
