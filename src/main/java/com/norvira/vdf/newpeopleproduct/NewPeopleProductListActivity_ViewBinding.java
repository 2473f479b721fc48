/*
 * Connects the activity's annotated fields and its click handler to views. The constructor looks
 * up each id in a source view, which defaults to the window's decor view, casts it to the field's
 * type and stores it on the target. The back button, setmoney and empty_nn_btn views get a
 * debouncing listener that forwards to onViewClicked, and they are kept so unbind can detach them.
 * unbind clears every field and listener, and it may run only once.
 */
package com.norvira.vdf.newpeopleproduct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.EmptyRecyclerView;
import com.norvira.vdf.Utils.UI.StateLayout;

public class NewPeopleProductListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as the guard against a second call.
   */
  private NewPeopleProductListActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View barImgBackView;

  private View setmoneyView;

  private View emptyNnBtnView;

  @UiThread
  public NewPeopleProductListActivity_ViewBinding(NewPeopleProductListActivity target) {
    // Using the decor view lets ids anywhere in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPeopleProductListActivity_ViewBinding(final NewPeopleProductListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the message names both the field and the
    // handler bound to it.
    view = Utils.findRequiredView(source, R.id.bar_img_back, "field 'barImgBack' and method 'onViewClicked'");
    target.barImgBack = Utils.castView(view, R.id.bar_img_back, "field 'barImgBack'", ImageView.class);
    barImgBackView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // being debounced, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looks up and casts in one step, throwing if the view is missing or of another type.
    target.barTvClose = Utils.findRequiredViewAsType(source, R.id.bar_tv_close, "field 'barTvClose'", TextView.class);
    target.barTvOther = Utils.findRequiredViewAsType(source, R.id.bar_tv_other, "field 'barTvOther'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.barTvTitle = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'barTvTitle'", TextView.class);
    target.barImgMore = Utils.findRequiredViewAsType(source, R.id.bar_img_more, "field 'barImgMore'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.tvmoney = Utils.findRequiredViewAsType(source, R.id.tvmoney, "field 'tvmoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setmoney, "field 'setmoney' and method 'onViewClicked'");
    target.setmoney = Utils.castView(view, R.id.setmoney, "field 'setmoney'", TextView.class);
    setmoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.newpeoplelistview = Utils.findRequiredViewAsType(source, R.id.newpeoplelistview, "field 'newpeoplelistview'", EmptyRecyclerView.class);
    target.emptyNnPic = Utils.findRequiredViewAsType(source, R.id.empty_nn_pic, "field 'emptyNnPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.empty_nn_btn, "field 'emptyNnBtn' and method 'onViewClicked'");
    target.emptyNnBtn = Utils.castView(view, R.id.empty_nn_btn, "field 'emptyNnBtn'", TextView.class);
    emptyNnBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.statelayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'statelayout'", StateLayout.class);
    target.smartrefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshLayout, "field 'smartrefreshLayout'", SmartRefreshLayout.class);
    target.rlMoneytitle = Utils.findRequiredViewAsType(source, R.id.rl_moneytitle, "field 'rlMoneytitle'", RelativeLayout.class);
    target.tvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPeopleProductListActivity target = this.target;
    // A second unbind throws instead of failing later on the nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views.
    target.barImgBack = null;
    target.barTvClose = null;
    target.barTvOther = null;
    target.tv = null;
    target.barTvTitle = null;
    target.barImgMore = null;
    target.titleLayout = null;
    target.tvmoney = null;
    target.setmoney = null;
    target.newpeoplelistview = null;
    target.emptyNnPic = null;
    target.emptyNnBtn = null;
    target.statelayout = null;
    target.smartrefreshLayout = null;
    target.rlMoneytitle = null;
    target.tvcontent = null;

    // Removing the listeners stops these views from holding the target through the forwarding
    // listeners.
    barImgBackView.setOnClickListener(null);
    barImgBackView = null;
    setmoneyView.setOnClickListener(null);
    setmoneyView = null;
    emptyNnBtnView.setOnClickListener(null);
    emptyNnBtnView = null;
  }
}
