/*
 * Connects AddCommentsActivity's annotated view fields and its apply click handler to the inflated
 * layout, and disconnects them again. The constructor looks up each id under the root view and
 * assigns the typed view to the activity field. It wraps the apply view's click in a debouncing
 * listener that forwards to onClick. unbind undoes both and may be called only once.
 */
package com.norvira.vdf.loan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.vdf.R;

public class AddCommentsActivity_ViewBinding implements Unbinder {
  private AddCommentsActivity target;

  private View applyView;

  @UiThread
  public AddCommentsActivity_ViewBinding(AddCommentsActivity target) {
    // An activity has no separate root, so the window's decor view is the search root for every
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCommentsActivity_ViewBinding(final AddCommentsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'title'", TextView.class);
    target.commentEdt = Utils.findRequiredViewAsType(source, R.id.comment_edt, "field 'commentEdt'", EditText.class);
    target.commentTextLengthTv = Utils.findRequiredViewAsType(source, R.id.comment_text_length, "field 'commentTextLengthTv'", TextView.class);
    target.loanTitleTv = Utils.findRequiredViewAsType(source, R.id.loan_title, "field 'loanTitleTv'", TextView.class);
    target.loanAdvertTv = Utils.findRequiredViewAsType(source, R.id.loan_advert, "field 'loanAdvertTv'", TextView.class);
    target.loanIconImg = Utils.findRequiredViewAsType(source, R.id.loan_icon, "field 'loanIconImg'", ImageView.class);
    target.interestRateRatingBar = Utils.findRequiredViewAsType(source, R.id.interest_rate_satisfaction, "field 'interestRateRatingBar'", RatingBar.class);
    target.loanLimitRatingBar = Utils.findRequiredViewAsType(source, R.id.loan_limit_satisfaction, "field 'loanLimitRatingBar'", RatingBar.class);
    target.lendingSpeedRatingBar = Utils.findRequiredViewAsType(source, R.id.lending_speed_satisfaction, "field 'lendingSpeedRatingBar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.apply, "method 'onClick'");
    applyView = view;
    // Rapid repeated taps are collapsed, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCommentsActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.commentEdt = null;
    target.commentTextLengthTv = null;
    target.loanTitleTv = null;
    target.loanAdvertTv = null;
    target.loanIconImg = null;
    target.interestRateRatingBar = null;
    target.loanLimitRatingBar = null;
    target.lendingSpeedRatingBar = null;

    // Removing the listener drops the view's reference to the activity, which the anonymous
    // listener captured.
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
