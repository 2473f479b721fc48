/*
 * Wires a CooperationActivity to its layout views: the constructors look up each required view by
 * id, cast it to the field's type and store it on the activity. They also attach a debounced click
 * listener to the back image that calls the activity's onViewClicked. unbind reverses this once,
 * nulling every field and detaching the listener.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.EmptyRecyclerView;
import com.norvira.vdf.Utils.UI.StateLayout;

public class CooperationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private CooperationActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the back image.
   */
  private View barImgBackView;

  @UiThread
  public CooperationActivity_ViewBinding(CooperationActivity target) {
    // Uses the window's decor view as the search root, so every id must be inside the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CooperationActivity_ViewBinding(final CooperationActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.cooperation_rv, "field 'rv'", EmptyRecyclerView.class);
    target.smartrefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshLayout, "field 'smartrefreshLayout'", SmartRefreshLayout.class);
    target.statelayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'statelayout'", StateLayout.class);
    // Looked up as a plain View first because the same view is needed both as a typed field and as
    // the click source.
    view = Utils.findRequiredView(source, R.id.bar_img_back, "field 'barImgBack' and method 'onViewClicked'");
    target.barImgBack = Utils.castView(view, R.id.bar_img_back, "field 'barImgBack'", ImageView.class);
    barImgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.barTvTitle = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'barTvTitle'", TextView.class);
    target.barTvOther = Utils.findRequiredViewAsType(source, R.id.bar_tv_other, "field 'barTvOther'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.emptyNnPic = Utils.findRequiredViewAsType(source, R.id.empty_nn_pic, "field 'emptyNnPic'", ImageView.class);
    target.emptyNnBtn = Utils.findRequiredViewAsType(source, R.id.empty_nn_btn, "field 'emptyNnBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CooperationActivity target = this.target;
    // A second unbind fails at once instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.smartrefreshLayout = null;
    target.statelayout = null;
    target.barImgBack = null;
    target.barTvTitle = null;
    target.barTvOther = null;
    target.viewLine = null;
    target.emptyNnPic = null;
    target.emptyNnBtn = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    barImgBackView.setOnClickListener(null);
    barImgBackView = null;
  }
}
