/*
 * Connects ForgetPswActivity to its layout by finding each required view by id under the source
 * view and storing it in the activity's fields. Four views get debounced listeners: the SMS code
 * button, the next button, the image code picture and the back image. Each listener calls the
 * activity's onClick with the clicked view, and onClick then branches on its id. These four views
 * are also kept here so unbind can detach the listeners and null every field; unbind may run only
 * once.
 */
package com.norvira.vdf.forgetpsw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.MyTBView;

public class ForgetPswActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here makes a second unbind throw.
     */
    private ForgetPswActivity target;

    /**
     * Each of these four views is kept only so unbind can remove its listener.
     */
    private View view2131231295;
    private View view2131230898;
    private View view2131230935;
    private View view2131230772;

    @UiThread
    public ForgetPswActivity_ViewBinding(ForgetPswActivity target) {
        // Searches the window's decor view, so the activity's layout must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPswActivity_ViewBinding(final ForgetPswActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.bar_tv_title, "field 'title'", TextView.class);
        target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneEdt'", EditText.class);
        target.verificationEdt = Utils.findRequiredViewAsType(source, R.id.verification_edt, "field 'verificationEdt'", EditText.class);
        // One lookup serves two uses: the view is cast to MyTBView for the field and reused for
        // the listener.
        view = Utils.findRequiredView(source, R.id.verification_btn, "field 'verificationBtn' and method 'onClick'");
        target.verificationBtn = Utils.castView(view, R.id.verification_btn, "field 'verificationBtn'", MyTBView.class);
        view2131231295 = view;
        // Debounced so rapid repeated taps don't each reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
        view = Utils.findRequiredView(source, R.id.forget_psw_next_btn, "field 'forgetPswNextBtn' and method 'onClick'");
        target.forgetPswNextBtn = Utils.castView(view, R.id.forget_psw_next_btn, "field 'forgetPswNextBtn'", Button.class);
        view2131230898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imageCodeEdt = Utils.findRequiredViewAsType(source, R.id.image_code_edt, "field 'imageCodeEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.image_code_img, "field 'imageCodeImg' and method 'onClick'");
        target.imageCodeImg = Utils.castView(view, R.id.image_code_img, "field 'imageCodeImg'", ImageView.class);
        view2131230935 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imageCodeLayout = Utils.findRequiredViewAsType(source, R.id.image_code_layout, "field 'imageCodeLayout'", LinearLayout.class);
        // The back image needs only a listener; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.bar_img_back, "method 'onClick'");
        view2131230772 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPswActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbind; using them
        // afterwards throws a NullPointerException.
        target.title = null;
        target.phoneEdt = null;
        target.verificationEdt = null;
        target.verificationBtn = null;
        target.coordinatorLayout = null;
        target.forgetPswNextBtn = null;
        target.imageCodeEdt = null;
        target.imageCodeImg = null;
        target.imageCodeLayout = null;

        view2131231295.setOnClickListener(null);
        view2131231295 = null;
        view2131230898.setOnClickListener(null);
        view2131230898 = null;
        view2131230935.setOnClickListener(null);
        view2131230935 = null;
        view2131230772.setOnClickListener(null);
        view2131230772 = null;
    }
}
