/*
 * Password login page. initView reads "isGoHome" and "goWhere" from the host activity's intent and
 * makes the keyboard's Done action on the password field behave like the login button. Both paths
 * hide the keyboard and check the input with ValidateUtils.isLogin. An empty result means the
 * input is valid; any other text is shown as a toast. login posts phone and password to PSWLOGIN.
 * On code 0 it saves the phone and token and sets the JPush alias to the stored phone. It then
 * either opens MainActivity with a target or home flag, or finishes the host activity. The other
 * two buttons open the register and forgot-password screens.
 */
package com.norvira.vdf.login;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.event.EventScreen;
import com.norvira.vdf.Utils.event.EventUtils;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.Utils.tool.ValidateUtils;
import com.norvira.vdf.base.BaseFragment;
import com.norvira.vdf.entity.LoginAndRegisterBean;
import com.norvira.vdf.forgetpsw.ForgetPswActivity;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.register.RegisterActivity;
import com.norvira.vdf.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class PswLoginFragment extends BaseFragment {
    @BindView(R.id.phone)
    EditText phoneEdt;
    @BindView(R.id.psw_edt)
    EditText pswEdt;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.login_btn)
    Button loginBtn;

    /*
    是不是要跳转至主界面
     */
    private boolean isGoHome = false;
    /**
     * -1 means no target page: the intent has no "goWhere" key.
     */
    private int goWhere = -1;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_psw_login;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        // These are the extras of the activity hosting this page. When they are null, the defaults
        // false and -1 stay; getInt also falls back to -1 when only the key is missing.
        if (getActivity().getIntent().getExtras() != null) {
            isGoHome = getActivity().getIntent().getExtras().getBoolean("isGoHome");
            goWhere = getActivity().getIntent().getExtras().getInt("goWhere", -1);
        }

        pswEdt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the Done action is handled, and returning true consumes it. Other actions
            // return false, so the editor keeps its default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                //将输入法软键盘隐藏(软键盘的显示、隐藏由系统决定)
                InputMethodManager imeManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imeManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                String phone = phoneEdt.getText().toString();
                String psw = pswEdt.getText().toString();
                // An empty string means phone and password passed the check and the request is
                // sent; any other string is the message shown, and no request is made.
                String msg = ValidateUtils.isLogin(phone, psw);
                if ("".equals(msg)) {
                    login(phone, psw);
                } else T.showShortCenterToast(msg);

                return true;
            }
            return false;
        });
    }

    @OnClick({R.id.fast_register, R.id.forget_psw, R.id.login_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fast_register://快速注册
                ActivityUtil.next(getActivity(), RegisterActivity.class);
                break;
            case R.id.forget_psw://忘记密码
                ActivityUtil.next(getActivity(), ForgetPswActivity.class);
                break;
            case R.id.login_btn://执行登录流程
                // Both events are logged on every tap before validation, so the counts include
                // taps that fail the input check.
                MobclickAgent.onEvent(getActivity(), "password_login");
                MobclickAgent.onEvent(getActivity(), "login");
                //将输入法软键盘隐藏(软键盘的显示、隐藏由系统决定)
                InputMethodManager imeManager = (InputMethodManager) loginBtn.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden using the button's window token, because the focused
                // field may not be the one tapped.
                imeManager.hideSoftInputFromWindow(loginBtn.getWindowToken(), 0);
                String phone = phoneEdt.getText().toString();
                String psw = pswEdt.getText().toString();

                String msg = ValidateUtils.isLogin(phone, psw);
                if ("".equals(msg)) {
                    login(phone, psw);
                } else T.showShortCenterToast(msg);
                break;
            default:
                break;
        }
    }

    /**
     * 登录接口
     *
     * @param phone 手机号
     * @param psw   密码
     */
    private void login(String phone, String psw) {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        // "phone" and "password" are the parameter names sent to PSWLOGIN.
        map.put("phone", phone);
        map.put("password", psw);
        showLoadingDialog();
        request(UrlUtils.PSWLOGIN, map, true, new ResponseSuccess<LoginAndRegisterBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<LoginAndRegisterBean> response) {

                dismissLoadingDialog();
                // The server message is shown for every response code, for both success and
                // failure.
                T.showShort(response.getMessage());
                /*
                登录成功，保存用户信息
                 */
                if (response.getCode() == 0) {
                    // Code 0 is treated as success, and getData must then carry a token. The phone
                    // is saved before setAlias, because the alias is read back through
                    // SPUtils.getPhone.
                    SPUtils.saveUser(phone, response.getData().getToken());
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAlias(getActivity(), SPUtils.getPhone(), null);
                    // With isGoHome also set, only the home bundle below starts MainActivity.
                    if (goWhere != -1 && !isGoHome) {
                        //如果判断了去其它界面，那么进入主界面时定位到那个界面
                        Bundle bundle = new Bundle();
                        bundle.putInt("goWhere", goWhere);
                        ActivityUtil.next(getActivity(), MainActivity.class, bundle);
                    }
                    if (isGoHome) {
                    /*
                    指定进入主界面的banner的位置
                     */
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isHome", true);
                        ActivityUtil.next(getActivity(), MainActivity.class, bundle);
                        EventScreen eventScreen = new EventScreen("newuser", "");
                        EventUtils.getDefault().forward(eventScreen);
                    } else getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the Umeng session for the host activity while this page is shown; onPause closes
        // it.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }
}
