/*
 * Butter Knife binding for FragmentMsgInfo. It stores the four views found in the source layout in
 * the fragment's fields. In unbind it sets them to null so the fragment keeps no reference to a
 * discarded view tree.
 */
package com.norvira.vdf.msg;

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

public class FragmentMsgInfo_ViewBinding implements Unbinder {
  private FragmentMsgInfo target;

  @UiThread
  public FragmentMsgInfo_ViewBinding(FragmentMsgInfo target, View source) {
    this.target = target;

    // The lookup fails fast with an exception if msg_info_list or any other id is absent or has an
    // unexpected type.
    target.myListView = Utils.findRequiredViewAsType(source, R.id.msg_info_list, "field 'myListView'", EmptyRecyclerView.class);
    target.emptyNnPic = Utils.findRequiredViewAsType(source, R.id.empty_nn_pic, "field 'emptyNnPic'", ImageView.class);
    target.emptyNnBtn = Utils.findRequiredViewAsType(source, R.id.empty_nn_btn, "field 'emptyNnBtn'", TextView.class);
    target.smartrefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshLayout, "field 'smartrefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMsgInfo target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myListView = null;
    target.emptyNnPic = null;
    target.emptyNnBtn = null;
    target.smartrefreshLayout = null;
  }
}
