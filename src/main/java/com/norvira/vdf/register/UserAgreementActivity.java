/*
 * Shows the user agreement and, whenever it finishes, returns result code 2 so RegisterActivity
 * ticks its agreement checkbox.
 */
package com.norvira.vdf.register;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.base.BaseActivity;

/**
 * @类描述:用户协议
 */
public class UserAgreementActivity extends BaseActivity {

    @BindView(R.id.bar_tv_title)
    TextView title;

    @BindView(R.id.registration_tv)
    TextView registrationTv;

    /**
     * RegisterActivity.onActivityResult compares against this constant, so both screens share one
     * value.
     */
    public static final int REGISTER_RESULT_CODE = 2;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initView(View view) {
        title.setText("用户协议");
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.bar_img_back)
    public void onClick() {
        ActivityUtil.goBack(UserAgreementActivity.this);
    }

    @Override
    public void finish() {
        // Set inside finish, so every exit that finishes the activity, not just the back icon,
        // returns the code.
        setResult(REGISTER_RESULT_CODE);
        super.finish();
    }
}
