/*
 * Lets a user set a new password by sending the typed password together with a forgetKey taken
 * from the launching Intent's extras. initView reads that key and wires the keyboard's Done
 * action. onClick handles the back icon and the reset button, and both input paths run the same
 * empty and NumUtils.isPassword checks before calling resetPsw. On a success code, resetPsw opens
 * LoginActivity for a result, and onActivityResult moves on to MainActivity when that activity
 * finishes with result code 0.
 */
package com.norvira.vdf.forgetpsw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.Utils.tool.NumUtils;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class ResetPswActivity extends BaseActivity {

    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.bar_tv_title)
    TextView title;

    @BindView(R.id.new_psw)
    EditText newPswEdt;

    @BindView(R.id.reset_psw)
    Button resetPswBtn;

    /**
     * Token sent with the new password; initView sets it from the "forgetKey" extra, and it stays
     * null when the Intent carries no extras.
     */
    private String forgetKey;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_reset_psw;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initView(View view) {

        title.setText("重置密码");
        if (this.getIntent().getExtras() != null) {
            forgetKey = this.getIntent().getExtras().getString("forgetKey");
        }
        newPswEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed (returns true); any other action returns false,
                // so the editor's default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    if (TextUtils.isEmpty(newPswEdt.getText().toString())) {
                        T.showShortCenterToast("请输入密码");
                    } else if (!NumUtils.isPassword(newPswEdt.getText().toString())) {
                        T.showShortCenterToast("请输入6-18位数字和字母组合的密码");
                    } else {
                        resetPsw(newPswEdt.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }


    @OnClick({R.id.bar_img_back, R.id.reset_psw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_img_back:
                ActivityUtil.goBack(this);
                break;
            // Same checks as the Done action in initView, so a change to the password rules has to
            // be made in both places.
            case R.id.reset_psw:
                InputMethodManager imm = (InputMethodManager) resetPswBtn.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(resetPswBtn.getWindowToken(), 0);
                String pass = newPswEdt.getText().toString();
                if (TextUtils.isEmpty(pass)) {
                    T.showShortCenterToast("请输入密码");
                } else if (!NumUtils.isPassword(pass)) {
                    T.showShortCenterToast("请输入6-18位数字和字母组合的密码");
                } else {
                    resetPsw(pass);
                }
                break;
        }
    }

    private void resetPsw(String pass) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("password", pass);
        maps.put("forgetKey", forgetKey);

        // Posts the password and forgetKey to UrlUtils.RESETPSW through BaseActivity.request. The
        // callback shows the server's message for every response, but only code 0 calls
        // SPUtils.clearUser, logs the analytics event and opens the login screen.
        request(this, UrlUtils.RESETPSW, maps, true, (BaseResponse response) -> {
            T.showShort(response.getMessage());
            if (response.getCode() == 0) {// 成功了
                SPUtils.clearUser(activity);
                Intent intent = new Intent(activity, LoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isGoPswLogin", true);
                bundle.putBoolean("isGoHome", true);
                bundle.putInt("update2login", 3);
                intent.putExtras(bundle);
                MobclickAgent.onEvent(activity, "my_setting_resetpwd_click");
                // Started for a result with request code 1, so onActivityResult runs when the
                // login screen returns.
                activity.startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * 跳转页面 处理返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, so the app goes on to MainActivity when the login screen
        // finishes without setting RESULT_OK, for example when it never calls setResult.
        if (resultCode == 0) {
            ActivityUtil.next(this, MainActivity.class);
        }
    }
}
