/*
 * Connects a FragmentMy to views inside the given source view: four views are stored as fields,
 * and eleven clickable views get debounced listeners that forward to the fragment's onClick. The
 * avatar also calls onViewClicked after onClick. Each clickable view is remembered in its own
 * field so unbind can detach the listener later. unbind may run only once; it nulls the fragment's
 * view fields, clears each listener and drops the stored views.
 */
package com.norvira.vdf.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.vdf.R;

public class FragmentMy_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind relies on that to reject a second call.
   */
  private FragmentMy target;

  /**
   * Views such as browse and problem have no field on the fragment and are kept only here, for
   * unbind.
   */
  private View loginTvView;
  private View userLogoView;
  private View problemView;
  private View setView;
  private View chatCenterView;
  private View shareView;
  private View personalDataView;
  private View msgBtnView;
  private View browseView;
  private View cooperationView;
  private View infoTopView;

  @UiThread
  public FragmentMy_ViewBinding(final FragmentMy target, View source) {
    this.target = target;

    View view;
    // login_tv is both a field and a click target, so it is found as a View, cast, and then given
    // the listener.
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onClick'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.isNewMsgImg = Utils.findRequiredViewAsType(source, R.id.is_new_msg, "field 'isNewMsgImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_logo, "field 'userLogo', method 'onClick', and method 'onViewClicked'");
    target.userLogo = Utils.castView(view, R.id.user_logo, "field 'userLogo'", ImageView.class);
    userLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Avatar clicks run onClick first, which opens login or personal data, and then the empty
        // onViewClicked.
        target.onClick(v);
        target.onViewClicked();
      }
    });
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'dateTv'", TextView.class);
    // Ids without a field are looked up only to attach the listener; onClick's switch tells them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.browse, "method 'onClick'");
    browseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.problem, "method 'onClick'");
    problemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cooperation, "method 'onClick'");
    cooperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_, "method 'onClick'");
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_btn, "method 'onClick'");
    msgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_data, "method 'onClick'");
    personalDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_center, "method 'onClick'");
    chatCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_top, "method 'onClick'");
    infoTopView = view;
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
    FragmentMy target = this.target;
    // Throws if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTv = null;
    target.isNewMsgImg = null;
    target.userLogo = null;
    target.dateTv = null;

    // Each stored view loses its listener, which drops the listener's reference to the fragment
    // along with the view reference.
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    userLogoView.setOnClickListener(null);
    userLogoView = null;
    browseView.setOnClickListener(null);
    browseView = null;
    problemView.setOnClickListener(null);
    problemView = null;
    cooperationView.setOnClickListener(null);
    cooperationView = null;
    setView.setOnClickListener(null);
    setView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    msgBtnView.setOnClickListener(null);
    msgBtnView = null;
    personalDataView.setOnClickListener(null);
    personalDataView = null;
    chatCenterView.setOnClickListener(null);
    chatCenterView = null;
    infoTopView.setOnClickListener(null);
    infoTopView = null;
  }
}
