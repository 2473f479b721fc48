/*
 * Wires SurveyActivity's annotated views and its click handler through Butter Knife. The
 * constructor looks up each view by id under the source root, casts it into the matching field,
 * and routes the submit and back buttons to onClick through debouncing listeners. unbind nulls
 * those fields and detaches the two listeners.
 */
package com.norvira.vdf.survey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.AutoSizeImageView;

public class SurveyActivity_ViewBinding implements Unbinder {
  private SurveyActivity target;

  private View surveyOkView;
  private View barImgBackView;

  @UiThread
  public SurveyActivity_ViewBinding(SurveyActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurveyActivity_ViewBinding(final SurveyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'title'", TextView.class);
    target.survey_icon = Utils.findRequiredViewAsType(source, R.id.survey_icon, "field 'survey_icon'", AutoSizeImageView.class);
    target.survey_name = Utils.findRequiredViewAsType(source, R.id.survey_name, "field 'survey_name'", TextView.class);
    target.survey_loan = Utils.findRequiredViewAsType(source, R.id.survey_loan, "field 'survey_loan'", TextView.class);
    target.survey_type = Utils.findRequiredViewAsType(source, R.id.survey_type, "field 'survey_type'", TextView.class);
    target.survey_rate = Utils.findRequiredViewAsType(source, R.id.survey_rate, "field 'survey_rate'", TextView.class);
    target.survey_tips = Utils.findRequiredViewAsType(source, R.id.survey_tips, "field 'survey_tips'", TextView.class);
    target.survey_problem = Utils.findRequiredViewAsType(source, R.id.survey_problem, "field 'survey_problem'", LinearLayout.class);
    // survey_ok is both a field and a click target, so it is found once, cast for the field, and
    // kept for unbind; bar_img_back only gets a listener.
    view = Utils.findRequiredView(source, R.id.survey_ok, "field 'survey_ok' and method 'onClick'");
    target.survey_ok = Utils.castView(view, R.id.survey_ok, "field 'survey_ok'", Button.class);
    surveyOkView = view;
    // DebouncingOnClickListener ignores clicks until it re-enables itself on the main thread, so a
    // burst of quick taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_img_back, "method 'onClick'");
    barImgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyActivity target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.survey_icon = null;
    target.survey_name = null;
    target.survey_loan = null;
    target.survey_type = null;
    target.survey_rate = null;
    target.survey_tips = null;
    target.survey_problem = null;
    target.survey_ok = null;

    surveyOkView.setOnClickListener(null);
    surveyOkView = null;
    barImgBackView.setOnClickListener(null);
    barImgBackView = null;
  }
}
