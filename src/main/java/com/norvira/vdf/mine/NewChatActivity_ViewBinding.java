/*
 * Fills NewChatActivity's view fields from the inflated layout by id and clears them again. Each
 * lookup throws if the id is missing or the view has a different type, so the layout must contain
 * all seven views. After unbind the fields are null, and the binding cannot be used again.
 */
package com.norvira.vdf.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.EmptyRecyclerView;
import com.norvira.vdf.Utils.UI.StateLayout;

public class NewChatActivity_ViewBinding implements Unbinder {
  private NewChatActivity target;

  @UiThread
  public NewChatActivity_ViewBinding(NewChatActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewChatActivity_ViewBinding(NewChatActivity target, View source) {
    this.target = target;

    target.barTvTitle = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'barTvTitle'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", EmptyRecyclerView.class);
    target.emptyNnPic = Utils.findRequiredViewAsType(source, R.id.empty_nn_pic, "field 'emptyNnPic'", ImageView.class);
    target.emptyNnBtn = Utils.findRequiredViewAsType(source, R.id.empty_nn_btn, "field 'emptyNnBtn'", TextView.class);
    target.statelayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'statelayout'", StateLayout.class);
    target.smartrefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshLayout, "field 'smartrefreshLayout'", SmartRefreshLayout.class);
    target.barImgBack = Utils.findRequiredViewAsType(source, R.id.bar_img_back, "field 'barImgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewChatActivity target = this.target;
    // A second unbind call throws. The target reference is cleared before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barTvTitle = null;
    target.listview = null;
    target.emptyNnPic = null;
    target.emptyNnBtn = null;
    target.statelayout = null;
    target.smartrefreshLayout = null;
    target.barImgBack = null;
  }
}
