/*
 * Drives the forgotten-password screen: it collects a phone number, an optional image code and an
 * SMS code, and checks them before moving on to ResetPswActivity. Starting the screen fetches an
 * image code, and the server's reply decides whether the image-code row is shown. The phone field
 * holds the stored number when the user is logged in; otherwise it takes the input text, and both
 * the SMS request and the reset check send it. A passing reset check hands the returned forgetKey
 * to ResetPswActivity in a Bundle.
 */
package com.norvira.vdf.forgetpsw;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.MyTBView;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.BitmapUtil;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.Utils.tool.NumUtils;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.Utils.tool.ValidateUtils;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.entity.ForgetPswBean;
import com.norvira.vdf.entity.ImageCodeBean;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class ForgetPswActivity extends BaseActivity {
    @BindView(R.id.bar_tv_title)
    TextView title;
    @BindView(R.id.phone)
    EditText phoneEdt;
    @BindView(R.id.verification_edt)
    EditText verificationEdt;
    @BindView(R.id.verification_btn)
    MyTBView verificationBtn;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.forget_psw_next_btn)
    Button forgetPswNextBtn;
    @BindView(R.id.image_code_edt)
    EditText imageCodeEdt;
    @BindView(R.id.image_code_img)
    ImageView imageCodeImg;
    @BindView(R.id.image_code_layout)
    LinearLayout imageCodeLayout;


    /**
     * Real number used in requests; when logged in, the input shows only a masked copy, so
     * requests use this field and not the input text.
     */
    private String phone;
    private String img = "";
    /**
     * Both keep their initial values until a reply with code 3 arrives; the SMS request sends
     * whatever they hold.
     */
    private String imgKey ="";

    @Override
    protected int getLayoutView() {
        return R.layout.activity_forget_psw;
    }

    @Override
    protected void initView(View view) {
        title.setText("找回登录密码");

        boolean isLogin = SPUtils.getIsLogin();
        if (isLogin) {//已登录
            phone = SPUtils.getPhone();
            // Masks the middle four digits, so 13812345678 becomes 138****5678; the stored phone
            // must be at least seven characters long or substring throws.
            String customerNum = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            phoneEdt.setText(customerNum);
            phoneEdt.setFocusable(false);
            phoneEdt.setFocusableInTouchMode(false);
        } else {//未登录
            phoneEdt.setHint("请输入手机号");
            phoneEdt.setFocusableInTouchMode(true);
            phoneEdt.setFocusable(true);
            phoneEdt.requestFocus();
        }
        // Pressing Done on the SMS code field hides the keyboard and runs the same check as the
        // next button; any other IME action returns false, so default handling applies.
        verificationEdt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                goResetPsw();
                return true;
            }
            return false;
        });
    }

    @Override
    protected void initData() {
        // Fetched once when data is set up; tapping the image fetches a new one.
        getImageCode();
    }


    /**
     * Each case matches a view id, so an id added to the annotation needs its own case or its
     * click does nothing.
     */
    @OnClick({R.id.verification_btn, R.id.bar_img_back, R.id.forget_psw_next_btn,R.id.image_code_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verification_btn://获取短信验证码
                InputMethodManager imm = (InputMethodManager) verificationBtn.getContext().getSystemService
                        (Context
                                .INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(verificationBtn.getWindowToken(), 0);
                MobclickAgent.onEvent(activity, "my_setting_findpwd_getverify");
                // When logged out, the latest input text replaces phone before validation; when
                // logged in, the stored number from initView is used.
                boolean isLogin = SPUtils.getIsLogin();
                if (!isLogin) {//未登录
                    phone = phoneEdt.getText().toString();
                }
                if (NumUtils.isMobileNO(phone)) {
                    getSMSVerificationCode(phone);
                } else {
                    T.showShortCenterToast("请输入正确的手机号");
                }
                break;
            case R.id.bar_img_back://返回
                ActivityUtil.goBack(ForgetPswActivity.this);
                break;
            case R.id.forget_psw_next_btn:
                goResetPsw();
                break;
            case R.id.image_code_img:
                getImageCode();
                break;
        }
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void getSMSVerificationCode(String phone) {
        // The button's countdown starts before the request is sent, and the loading dialog closes
        // in the callback whatever code comes back.
        verificationBtn.start();
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("imgKey", imgKey);
        // Sends the typed image code with the key from the latest image-code reply.
        map.put("imgCode", imageCodeEdt.getText().toString());
        request(ForgetPswActivity.this, UrlUtils.FORGETSMSCODE, map, false, response -> {
            dismissLoadingDialog();
            // Only a nonzero code shows the server message; code 0 shows nothing more.
            if(response.getCode()!=0){
                T.showShort(response.getMessage());
            }
        });
    }

    //进入重置密码页面前的验证
    private void goResetPsw() {
        InputMethodManager imm = (InputMethodManager) forgetPswNextBtn.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(forgetPswNextBtn.getWindowToken(), 0);

        boolean isLogin = SPUtils.getIsLogin();
        if (!isLogin) {//未登录
            phone = phoneEdt.getText().toString();
        }

        String smsCode = verificationEdt.getText().toString();
        // An empty result from the validator lets the request go ahead; any other value is shown
        // to the user as the message.
        String result = ValidateUtils.verificationLogin(phone, smsCode);
        if ("".equals(result)) {
            MobclickAgent.onEvent(activity, "my_setting_findpwd_nextstep");
            Map<String, Object> map = new HashMap<>();
            map.put("phone", phone);
            map.put("code", verificationEdt.getText().toString());
            showLoadingDialog();
            request(this, UrlUtils.FORGETPSW, map, true, new ResponseSuccess<ForgetPswBean>() {
                @Override
                public void onRequestSucceed(BaseResponse<ForgetPswBean> response) {
                    dismissLoadingDialog();
                    // Code 0 carries a ForgetPswBean whose forgetKey is passed to ResetPswActivity
                    // under the key "forgetKey"; any other code shows the server message.
                    if(response.getCode()==0){
                        Bundle bundle = new Bundle();
                        bundle.putString("forgetKey", response.getData().getForgetKey());
                        ActivityUtil.next(ForgetPswActivity.this, ResetPswActivity.class, bundle);
                    }else {
                        T.showShort(response.getMessage());
                    }
                }
            });
        } else {
            T.showShortCenterToast(result);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The countdown is stopped here, and onResume doesn't restart it.
        verificationBtn.stop();
        MobclickAgent.onPause(this);
    }


    /**
     * 获取图片验证码
     */
    private void getImageCode() {
        HashMap<String, Object> imageCodeRequest = new HashMap<>();
        showLoadingDialog();
        request(this, UrlUtils.IMAGECODE, imageCodeRequest, false, new ResponseSuccess<ImageCodeBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<ImageCodeBean> response) {
                dismissLoadingDialog();
                // Codes 0 and 1 hide the image-code row, and code 1 also shows the message; code 3
                // decodes img into a bitmap and shows the row; any other code leaves the row as it
                // was.
                if (response.getCode() == 0) {
                    imageCodeLayout.setVisibility(View.GONE);
                }//无验证码
                else if (1 == response.getCode()) {
                    T.showShort(response.getMessage());
                    imageCodeLayout.setVisibility(View.GONE);
                }//验证码错误
                else if (3 == response.getCode()) {
                    img = response.getData().getImg();
                    imgKey = response.getData().getImgKey();
                    Bitmap bitmap = BitmapUtil.stringtoBitmap(img);
                    imgKey = response.getData().getImgKey();
                    imageCodeImg.setImageBitmap(bitmap);
                    imageCodeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
