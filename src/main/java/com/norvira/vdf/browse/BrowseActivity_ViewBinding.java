/*
 * Looks up each view that BrowseActivity marks with a binding annotation by its id in a root view,
 * casts it and stores it in the activity's field. It also wires the back arrow and the bar's
 * right-hand text to onViewClicked through debouncing listeners. unbind nulls those fields and
 * removes the listeners, and may be called only once.
 */
package com.norvira.vdf.browse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.EmptyRecyclerView;
import com.norvira.vdf.Utils.UI.StateLayout;

public class BrowseActivity_ViewBinding implements Unbinder {
  private BrowseActivity target;

  private View barImgBackView;

  private View barTvOtherView;

  @UiThread
  public BrowseActivity_ViewBinding(BrowseActivity target) {
    // The window's decor view is the search root, so every view in the layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowseActivity_ViewBinding(final BrowseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view has this id; the message names the field and the method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.bar_img_back, "field 'barImgBack' and method 'onViewClicked'");
    target.barImgBack = Utils.castView(view, R.id.bar_img_back, "field 'barImgBack'", ImageView.class);
    // Kept so unbind can remove its click listener.
    barImgBackView = view;
    // The debouncing listener drops a click arriving right after another, so a double tap does not
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.barTvTitle = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'barTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bar_tv_other, "field 'barTvOther' and method 'onViewClicked'");
    target.barTvOther = Utils.castView(view, R.id.bar_tv_other, "field 'barTvOther'", TextView.class);
    barTvOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", EmptyRecyclerView.class);
    target.smartrefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshLayout, "field 'smartrefreshLayout'", SmartRefreshLayout.class);
    target.statelayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'statelayout'", StateLayout.class);
    target.emptyNnPic = Utils.findRequiredViewAsType(source, R.id.empty_nn_pic, "field 'emptyNnPic'", ImageView.class);
    target.emptyNnBtn = Utils.findRequiredViewAsType(source, R.id.empty_nn_btn, "field 'emptyNnBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseActivity target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barImgBack = null;
    target.barTvTitle = null;
    target.barTvOther = null;
    target.listview = null;
    target.smartrefreshLayout = null;
    target.statelayout = null;
    target.emptyNnPic = null;
    target.emptyNnBtn = null;

    barImgBackView.setOnClickListener(null);
    barImgBackView = null;
    barTvOtherView.setOnClickListener(null);
    barTvOtherView = null;
  }
}
