/*
 * Fills CategoryActivity's bound view fields by looking up each id in a source view and checking
 * its type, and clears them again in unbind. The one-argument constructor uses the activity
 * window's decor view as the source.
 */
package com.norvira.vdf.homepage.category;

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

public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or of another type; the quoted field name
    // identifies the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.category_img, "field 'imageView'", ImageView.class);
    target.myListView = Utils.findRequiredViewAsType(source, R.id.category_rv, "field 'myListView'", EmptyRecyclerView.class);
    target.smartrefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshLayout, "field 'smartrefreshLayout'", SmartRefreshLayout.class);
    target.emptyNnPic = Utils.findRequiredViewAsType(source, R.id.empty_nn_pic, "field 'emptyNnPic'", ImageView.class);
    target.emptyNnBtn = Utils.findRequiredViewAsType(source, R.id.empty_nn_btn, "field 'emptyNnBtn'", TextView.class);
    target.statelayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'statelayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity target = this.target;
    // A second unbind throws rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the bindings no longer keep
    // the activity reachable.
    this.target = null;

    target.title = null;
    target.imageView = null;
    target.myListView = null;
    target.smartrefreshLayout = null;
    target.emptyNnPic = null;
    target.emptyNnBtn = null;
    target.statelayout = null;
  }
}
