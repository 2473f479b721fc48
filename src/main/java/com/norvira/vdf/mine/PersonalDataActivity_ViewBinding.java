/*
 * Connects PersonalDataActivity's annotated fields to views found under a source view and sends
 * clicks on nine of them to onViewClicked. unbind undoes both steps. The one-argument constructor
 * uses the activity's decor view as the source. Each clickable view is also stored in a field of
 * its own, so unbind can remove its listener after the activity's fields are cleared. The title is
 * bound without a listener and has no such field.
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
import com.norvira.vdf.Utils.UI.CommonListItemView;

public class PersonalDataActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private PersonalDataActivity target;

    private View view2131231293;
    private View view2131231057;
    private View view2131230930;
    private View view2131230870;
    private View view2131230957;
    private View view2131230849;
    private View view2131231324;
    private View view2131230942;
    private View view2131230775;

    @UiThread
    public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
        // Uses the window's decor view, so views are searched across the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalDataActivity_ViewBinding(final PersonalDataActivity target,
                                            View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // description string names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'title'", TextView.class);
        // The view is looked up once and used both for the field and for the click listener; the
        // description names both uses.
        view = Utils.findRequiredView(source, R.id.user_face_iv, "field 'userFaceIv' and method 'onViewClicked'");
        target.userFaceIv = Utils.castView(view, R.id.user_face_iv, "field 'userFaceIv'", ImageView.class);
        view2131231293 = view;
        // Clicks go through DebouncingOnClickListener, which filters rapid repeat clicks before
        // calling onViewClicked with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nickname_civ, "field 'nicknameCiv' and method 'onViewClicked'");
        target.nicknameCiv = Utils.castView(view, R.id.nickname_civ, "field 'nicknameCiv'",
                CommonListItemView.class);
        view2131231057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_civ, "field 'idCiv' and method 'onViewClicked'");
        target.idCiv = Utils.castView(view, R.id.id_civ, "field 'idCiv'", CommonListItemView.class);
        view2131230930 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.education_civ, "field 'educationCiv' and method 'onViewClicked'");
        target.educationCiv = Utils.castView(view, R.id.education_civ, "field 'educationCiv'",
                CommonListItemView.class);
        view2131230870 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.jobtype_civ, "field 'jobtypeCiv' and method 'onViewClicked'");
        target.jobtypeCiv = Utils.castView(view, R.id.jobtype_civ, "field 'jobtypeCiv'",
                CommonListItemView.class);
        view2131230957 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.credit_card_civ,
                "field 'creditCardCiv' and method 'onViewClicked'");
        target.creditCardCiv = Utils.castView(view, R.id.credit_card_civ,
                "field 'creditCardCiv'", CommonListItemView.class);
        view2131230849 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zm_civ, "field 'zmCiv' and method 'onViewClicked'");
        target.zmCiv = Utils.castView(view, R.id.zm_civ, "field 'zmCiv'",
                CommonListItemView.class);
        view2131231324 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.income_civ, "field 'incomeCiv' and method 'onViewClicked'");
        target.incomeCiv = Utils.castView(view, R.id.income_civ, "field 'incomeCiv'",
                CommonListItemView.class);
        view2131230942 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The confirm button has no handler of its own; onViewClicked sends its click on to
        // submitData.
        view = Utils.findRequiredView(source, R.id.bar_tv_other, "field 'barTvOther' and method 'onViewClicked'");
        target.barTvOther = Utils.castView(view, R.id.bar_tv_other, "field 'barTvOther'", TextView.class);
        view2131230775 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalDataActivity target = this.target;
        // Reads target into a local before clearing it, so a second unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so the activity no longer holds references to its
        // views.
        target.title = null;
        target.userFaceIv = null;
        target.nicknameCiv = null;
        target.idCiv = null;
        target.educationCiv = null;
        target.jobtypeCiv = null;
        target.creditCardCiv = null;
        target.zmCiv = null;
        target.incomeCiv = null;
        target.barTvOther = null;

        // Listeners are removed through the stored view fields, because the activity's own fields
        // were nulled just above.
        view2131231293.setOnClickListener(null);
        view2131231293 = null;
        view2131231057.setOnClickListener(null);
        view2131231057 = null;
        view2131230930.setOnClickListener(null);
        view2131230930 = null;
        view2131230870.setOnClickListener(null);
        view2131230870 = null;
        view2131230957.setOnClickListener(null);
        view2131230957 = null;
        view2131230849.setOnClickListener(null);
        view2131230849 = null;
        view2131231324.setOnClickListener(null);
        view2131231324 = null;
        view2131230942.setOnClickListener(null);
        view2131230942 = null;
        view2131230775.setOnClickListener(null);
        view2131230775 = null;
    }
}
