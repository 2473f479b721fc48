/*
 * Binds the views of FragmentHome's layout into its fields and routes clicks on adver1 to adver3,
 * llNewproductNext, llHotproduct, newmore, hotmore and llNewhave to onViewClicked. The constructor
 * takes the fragment and the source view to search, and any missing or wrongly typed view makes a
 * lookup throw. unbind clears every bound field and detaches each click listener, and a second
 * call throws IllegalStateException.
 */
package com.norvira.vdf.homepage;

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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.MyGridView;
import com.norvira.vdf.Utils.UI.MyListView;
import com.norvira.vdf.Utils.UI.StateLayout;
import com.norvira.vdf.Utils.UI.VerticalBannerView;

public class FragmentHome_ViewBinding implements Unbinder {
  private FragmentHome target;

  /**
   * Each clickable view is also held here so unbind can still reach it to detach its listener
   * after the target's fields are nulled; without these references, the listeners, which capture
   * the fragment, would stay on the views.
   */
  private View adver1Click;
  private View adver2Click;
  private View adver3Click;
  private View llNewproductNextClick;
  private View llHotproductClick;
  private View newmoreClick;
  private View hotmoreClick;
  private View llNewhaveClick;

  /**
   * source is the root searched for every ID below; if any ID is absent, the ButterKnife lookup
   * throws and the remaining fields stay unset.
   */
  @UiThread
  public FragmentHome_ViewBinding(final FragmentHome target, View source) {
    this.target = target;

    View view;
    // Plain field bindings: findRequiredViewAsType finds the view and casts it to the given class,
    // failing if the type does not match, so any change to these widget types in the layout must
    // be mirrored in FragmentHome's field types.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.verticalBanner = Utils.findRequiredViewAsType(source, R.id.vertical_banner, "field 'verticalBanner'", VerticalBannerView.class);
    target.ll_vertical_banner = Utils.findRequiredViewAsType(source, R.id.ll_vertical_banner, "field 'll_vertical_banner'", LinearLayout.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.myGridView, "field 'myGridView'", MyGridView.class);
    target.subGridViewHot = Utils.findRequiredViewAsType(source, R.id.subGridViewHot, "field 'subGridViewHot'", MyGridView.class);
    target.smartrefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshLayout, "field 'smartrefreshLayout'", SmartRefreshLayout.class);
    target.successfulLoans = Utils.findRequiredViewAsType(source, R.id.successfulLoans, "field 'successfulLoans'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.statelayout, "field 'stateLayout'", StateLayout.class);
    target.Hothuatilistview = Utils.findRequiredViewAsType(source, R.id.Hothuatilistview, "field 'Hothuatilistview'", MyListView.class);
    // For views that are both a field and a click target, the view is found once, cast for the
    // field, remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.adver1, "field 'adver1' and method 'onViewClicked'");
    target.adver1 = Utils.castView(view, R.id.adver1, "field 'adver1'", ImageView.class);
    adver1Click = view;
    // DebouncingOnClickListener is ButterKnife's guard against a quick double tap firing twice;
    // all eight listeners call the same onViewClicked and pass v so the handler can tell the views
    // apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.adver2, "field 'adver2' and method 'onViewClicked'");
    target.adver2 = Utils.castView(view, R.id.adver2, "field 'adver2'", ImageView.class);
    adver2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.adver3, "field 'adver3' and method 'onViewClicked'");
    target.adver3 = Utils.castView(view, R.id.adver3, "field 'adver3'", ImageView.class);
    adver3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llNewproductNext follows the same pattern; its field is a LinearLayout, so the castView type
    // here has to match the layout's element.
    view = Utils.findRequiredView(source, R.id.ll_newproduct_next, "field 'llNewproductNext' and method 'onViewClicked'");
    target.llNewproductNext = Utils.castView(view, R.id.ll_newproduct_next, "field 'llNewproductNext'", LinearLayout.class);
    llNewproductNextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // subGridViewNew sits between click bindings but is a plain field with no listener; the
    // binding order only decides which failure is reported first.
    target.subGridViewNew = Utils.findRequiredViewAsType(source, R.id.subGridViewNew, "field 'subGridViewNew'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_hotproduct, "field 'llHotproduct' and method 'onViewClicked'");
    target.llHotproduct = Utils.castView(view, R.id.ll_hotproduct, "field 'llHotproduct'", LinearLayout.class);
    llHotproductClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.newmore, "field 'newmore' and method 'onViewClicked'");
    target.newmore = Utils.castView(view, R.id.newmore, "field 'newmore'", TextView.class);
    newmoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // newmoney through llAdver3 are bound without listeners; only their references are set on the
    // fragment.
    target.newmoney = Utils.findRequiredViewAsType(source, R.id.newmoney, "field 'newmoney'", TextView.class);
    target.newicon = Utils.findRequiredViewAsType(source, R.id.newicon, "field 'newicon'", ImageView.class);
    target.newname = Utils.findRequiredViewAsType(source, R.id.newname, "field 'newname'", TextView.class);
    target.newgoing = Utils.findRequiredViewAsType(source, R.id.newgoing, "field 'newgoing'", TextView.class);
    target.newcontent = Utils.findRequiredViewAsType(source, R.id.newcontent, "field 'newcontent'", TextView.class);
    target.llNewpeople = Utils.findRequiredViewAsType(source, R.id.ll_newpeople, "field 'llNewpeople'", LinearLayout.class);
    target.llAdver1 = Utils.findRequiredViewAsType(source, R.id.ll_adver1, "field 'llAdver1'", LinearLayout.class);
    target.llAdver2 = Utils.findRequiredViewAsType(source, R.id.ll_adver2, "field 'llAdver2'", LinearLayout.class);
    target.llAdver3 = Utils.findRequiredViewAsType(source, R.id.ll_adver3, "field 'llAdver3'", LinearLayout.class);
    // hotmore and llNewhave, below, are the last two click targets and are bound the same way as
    // newmore.
    view = Utils.findRequiredView(source, R.id.hotmore, "field 'hotmore' and method 'onViewClicked'");
    target.hotmore = Utils.castView(view, R.id.hotmore, "field 'hotmore'", TextView.class);
    hotmoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_newhave, "field 'llNewhave' and method 'onViewClicked'");
    target.llNewhave = Utils.castView(view, R.id.ll_newhave, "field 'llNewhave'", LinearLayout.class);
    llNewhaveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The closing layout fields have no listeners, so unbind only nulls them.
    target.rlHotproduct = Utils.findRequiredViewAsType(source, R.id.rl_hotproduct, "field 'rlHotproduct'", RelativeLayout.class);
    target.rlNewproduct = Utils.findRequiredViewAsType(source, R.id.rl_newproduct, "field 'rlNewproduct'", RelativeLayout.class);
    target.rlHotactivity = Utils.findRequiredViewAsType(source, R.id.rl_hotactivity, "field 'rlHotactivity'", RelativeLayout.class);
    target.llDKnum = Utils.findRequiredViewAsType(source, R.id.ll_DKnum, "field 'llDKnum'", LinearLayout.class);
  }

  /**
   * Drops every reference the binding set, so the fragment no longer holds its old view tree;
   * afterwards the fields read null, so FragmentHome code that runs later must not touch them.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentHome target = this.target;
    // target is cleared right away, so calling unbind twice throws here rather than failing on the
    // already-nulled click fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenientBanner = null;
    target.verticalBanner = null;
    target.ll_vertical_banner = null;
    target.myGridView = null;
    target.subGridViewHot = null;
    target.smartrefreshLayout = null;
    target.successfulLoans = null;
    target.stateLayout = null;
    target.Hothuatilistview = null;
    target.adver1 = null;
    target.adver2 = null;
    target.adver3 = null;
    target.llNewproductNext = null;
    target.subGridViewNew = null;
    target.llHotproduct = null;
    target.newmore = null;
    target.newmoney = null;
    target.newicon = null;
    target.newname = null;
    target.newgoing = null;
    target.newcontent = null;
    target.llNewpeople = null;
    target.llAdver1 = null;
    target.llAdver2 = null;
    target.llAdver3 = null;
    target.hotmore = null;
    target.llNewhave = null;
    target.rlHotproduct = null;
    target.rlNewproduct = null;
    target.rlHotactivity = null;
    target.llDKnum = null;

    // Each listener is removed before its held reference is dropped; reversing the pair would make
    // setOnClickListener run on null.
    adver1Click.setOnClickListener(null);
    adver1Click = null;
    adver2Click.setOnClickListener(null);
    adver2Click = null;
    adver3Click.setOnClickListener(null);
    adver3Click = null;
    llNewproductNextClick.setOnClickListener(null);
    llNewproductNextClick = null;
    llHotproductClick.setOnClickListener(null);
    llHotproductClick = null;
    newmoreClick.setOnClickListener(null);
    newmoreClick = null;
    hotmoreClick.setOnClickListener(null);
    hotmoreClick = null;
    llNewhaveClick.setOnClickListener(null);
    llNewhaveClick = null;
  }
}
