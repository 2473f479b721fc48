/*
 * Verification-code login page with an optional image captcha. initData fetches the captcha first,
 * and the response code decides whether the captcha row is shown. The code button checks the phone
 * with NumUtils and sends phone, imgKey and the typed image code to LOGINSMSCODE. Login sends
 * phone and SMS code, plus GPS coordinates when available, to VERIFICATIONLOGIN, and handles
 * success the same way as the password page. imgKey is shared state: getImageCode writes it and
 * getSMSVerification reads it.
 */
package com.norvira.vdf.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.MyTBView;
import com.norvira.vdf.Utils.event.EventScreen;
import com.norvira.vdf.Utils.event.EventUtils;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.BitmapUtil;
import com.norvira.vdf.Utils.tool.LocationUtil;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.Utils.tool.NumUtils;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.Utils.tool.ValidateUtils;
import com.norvira.vdf.base.BaseFragment;
import com.norvira.vdf.entity.ImageCodeBean;
import com.norvira.vdf.entity.LoginAndRegisterBean;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class VerificationLoginFragment extends BaseFragment {

    @BindView(R.id.phone_edt)
    EditText phoneEdt;
    @BindView(R.id.verification_edt)
    EditText verificationEdt;
    @BindView(R.id.verification_btn)
    MyTBView verificationBtn;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.image_code_edt)
    EditText imageCodeEdt;
    @BindView(R.id.image_code_img)
    ImageView imageCodeImg;
    @BindView(R.id.image_code_layout)
    LinearLayout imageCodeLayout;
    /**
     * Holds the image string from a code-3 captcha response; BitmapUtil.stringtoBitmap turns it
     * into the bitmap that is shown.
     */
    private String img;
    /**
     * Set only by a code-3 captcha response. Until then it is null, and that null is what gets put
     * into the SMS request map.
     */
    private String imgKey;
    Map<String, String> mmap = new HashMap<>();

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
        return R.layout.fragment_verification_login;
    }

    @Override
    protected void initData() {
        // The captcha is requested as the page initialises, so the row's visibility reflects the
        // server's answer before the user asks for an SMS code.
        getImageCode();
    }

    @Override
    protected void initView(View view) {

        // A null extras bundle or a missing key leaves the defaults of false and -1.
        if (getActivity().getIntent().getExtras() != null) {
            isGoHome = getActivity().getIntent().getExtras().getBoolean("isGoHome");
            goWhere = getActivity().getIntent().getExtras().getInt("goWhere", -1);
        }
        // Done on the SMS code field runs the same validation and login as the login button; only
        // that action is consumed.
        verificationEdt.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                //将输入法软键盘隐藏(软键盘的显示、隐藏由系统决定)
                InputMethodManager imeManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imeManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                String phone = phoneEdt.getText().toString();
                String verification = verificationEdt.getText().toString();
                //判断是否输入了所有的信息
                String msg = ValidateUtils.verificationLogin(phone, verification);
                if ("".equals(msg)) {
                    login(phone, verification);
                } else T.showShortCenterToast(msg);
                return true;
            }
            return false;
        });
    }

    @OnClick({R.id.verification_btn, R.id.login_btn, R.id.image_code_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verification_btn://获取短信验证码
                MobclickAgent.onEvent(getActivity(), "login_getCode");
                //将输入法软键盘隐藏(软键盘的显示、隐藏由系统决定)
                InputMethodManager imeManager = (InputMethodManager) verificationBtn.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imeManager.hideSoftInputFromWindow(verificationBtn.getWindowToken(), 0);
                // When NumUtils.isMobileNO rejects the number, only a toast appears: no SMS
                // request is made and the button's start is not called.
                if (NumUtils.isMobileNO(phoneEdt.getText().toString())) {
                    getSMSVerification(phoneEdt.getText().toString());
                } else T.showShortCenterToast("请输入正确的手机号");
                break;
            case R.id.login_btn://执行登录流程
                MobclickAgent.onEvent(getActivity(), "code_login");
                // Both events are logged on every tap before validation, so the counts include
                // taps that fail the input check.
                MobclickAgent.onEvent(getActivity(), "login");
                //将输入法软键盘隐藏(软键盘的显示、隐藏由系统决定)
                InputMethodManager imm = (InputMethodManager) loginBtn.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(loginBtn.getWindowToken(), 0);
                String phone = phoneEdt.getText().toString();
                String verification = verificationEdt.getText().toString();
                //判断是否输入了所有的信息
                String msg = ValidateUtils.verificationLogin(phone, verification);
                if ("".equals(msg)) {
                    login(phone, verification);
                } else T.showShortCenterToast(msg);
                break;
            case R.id.image_code_img:
                // Tapping the image fetches a fresh captcha through the same path as initData,
                // replacing img and imgKey when the answer is code 3.
                getImageCode();
                break;

            default:
                break;
        }
    }

    /**
     * 获取短信验证码
     *
     * @param num 手机号码
     */
    private void getSMSVerification(String num) {
        // start is called before the request and whatever the response; onPause calls stop to end
        // it.
        verificationBtn.start();
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", num);
        map.put("imgKey", imgKey);
        // The image code is sent as typed, so it is empty when the captcha row is hidden or left
        // blank.
        map.put("imgCode", imageCodeEdt.getText().toString());
        request(UrlUtils.LOGINSMSCODE, map, false, response -> {
            dismissLoadingDialog();
            // Only failures give feedback; a code-0 reply shows nothing.
            if (response.getCode() != 0) {
                T.showShort(response.getMessage());
            }
        });
    }

    /**
     * 登录
     *
     * @param phone 手机号
     * @param code  验证码
     */
    private void login(String phone, String code) {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        LocationManager locationManager = (LocationManager) getActivity().getApplication().getSystemService(Context.LOCATION_SERVICE);
        // When getGpsLocation returns null, the coordinates are left out and the login carries
        // only phone and code.
        Double[] latLng = LocationUtil.getGpsLocation(getActivity().getApplicationContext(), locationManager);
        if (latLng != null) {
            // Index 0 of the returned array is latitude and index 1 is longitude, stored under
            // separate keys.
            Double latitude = latLng[0];
            Double longitude = latLng[1];
            map.put("longitude", longitude);//经度
            map.put("latitude", latitude);//纬度
        }


        request(UrlUtils.VERIFICATIONLOGIN, map, true, new ResponseSuccess<LoginAndRegisterBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<LoginAndRegisterBean> response) {
                dismissLoadingDialog();
                T.showShort(response.getMessage());
                /*
               登录成功，保存用户信息
                 */
                if (response.getCode() == 0) {
                    // Code 0 is treated as success, and getData must carry a token. The phone is
                    // saved first, because setAlias reads it back through SPUtils.getPhone.
                    SPUtils.saveUser(phone, response.getData().getToken());
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAlias(getActivity(), SPUtils.getPhone(), null);

                    // With isGoHome also set, only the home bundle below starts MainActivity.
                    if (goWhere != -1 && !isGoHome) {
                        //如果判断了去其它界面，那么进入主界面时定位到那个界面
                        Bundle bundle = new Bundle();
                        bundle.putInt("goWhere", goWhere);
                        // For example, goWhere 1 with isGoHome false starts MainActivity with
                        // "goWhere" 1, and the else branch below then finishes the host activity.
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

    /**
     * 获得图形验证码
     */
    private void getImageCode() {
        // The captcha request carries no parameters.
        HashMap<String, Object> params = new HashMap<>();
        showLoadingDialog();
        request(UrlUtils.IMAGECODE, params, false, new ResponseSuccess<ImageCodeBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<ImageCodeBean> response) {
                dismissLoadingDialog();
                // Code 0 hides the captcha row. Code 1 shows the message and hides the row. Code 3
                // stores the new image and key and shows the row. Any other code changes nothing,
                // so the row keeps its last state.
                if (response.getCode() == 0) {
                    imageCodeLayout.setVisibility(View.GONE);
                } else if (1 == response.getCode()) {
                    T.showShort(response.getMessage());
                    imageCodeLayout.setVisibility(View.GONE);
                } else if (3 == response.getCode()) {
                    img = response.getData().getImg();
                    imgKey = response.getData().getImgKey();
                    // The bitmap is built from img and shown in imageCodeImg, and the row is made
                    // visible so the user can type the code.
                    Bitmap bitmap = BitmapUtil.stringtoBitmap(img);
                    imgKey = response.getData().getImgKey();
                    imageCodeImg.setImageBitmap(bitmap);
                    imageCodeLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the start call in getSMSVerification, so leaving the page stops the code
        // button.
        verificationBtn.stop();
        MobclickAgent.onPause(getActivity());
    }
}
