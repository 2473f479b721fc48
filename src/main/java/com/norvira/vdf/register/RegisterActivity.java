/*
 * Registration screen: the user enters phone, password and SMS code, fills in an image captcha
 * when the server asks for one, and must tick the agreement box. initData wires the keyboard Done
 * action and fetches the captcha, and the response code decides whether the captcha row shows. The
 * code button sends the phone, the stored imgKey and the typed image code to request an SMS code.
 * Registering validates input, posts it with an optional GPS position, and on success chains into
 * password login, saving the token, setting the push alias and opening MainActivity.
 */
package com.norvira.vdf.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.MyTBView;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.BitmapUtil;
import com.norvira.vdf.Utils.tool.LocationUtil;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.Utils.tool.NumUtils;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.Utils.tool.ValidateUtils;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.entity.ImageCodeBean;
import com.norvira.vdf.entity.LoginAndRegisterBean;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * @类描述:注册
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.phone)
    EditText phoneEdt;
    @BindView(R.id.psw_edt)
    EditText pswEdt;
    @BindView(R.id.verification_edt)
    EditText verificationEdt;
    @BindView(R.id.verification_btn)
    MyTBView verificationBtn;
    @BindView(R.id.register_btn)
    Button registerBtn;
    @BindView(R.id.image_code_edt)
    EditText imageCodeEdt;
    @BindView(R.id.image_code_img)
    ImageView imageCodeImg;
    @BindView(R.id.image_code_layout)
    LinearLayout imageCodeLayout;
    @BindView(R.id.bar_tv_title)
    TextView title;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.is_read_user_agreement)
    CheckBox isReadUserAgreementCB;

    /**
     * Set only when the captcha response has code 3, and sent with every SMS request; it stays
     * null if no such response has arrived.
     */
    private String imgKey;  //验证码图片key
    /**
     * Captcha image string from the last code-3 response, turned into a Bitmap by
     * BitmapUtil.stringtoBitmap.
     */
    private String img;     //验证码图片

    @Override
    protected int getLayoutView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(View view) {
        title.setText("注册");
    }

    @Override
    protected void initData() {
        // Done on the code field runs the same validation and register path as the register
        // button, but records no analytics events.
        verificationEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        String phone = phoneEdt.getText().toString();
                        String psw = pswEdt.getText().toString();
                        String captcha = verificationEdt.getText().toString();
                        // An empty message means the fields passed. The agreement check only
                        // replaces an empty message, so field errors are shown first; valid fields
                        // with an unticked box show "请同意用户协议".
                        String message = ValidateUtils.isRegister(phone, false, null, captcha, psw);
                        boolean isAgreement = isReadUserAgreementCB.isChecked();
                        if (TextUtils.isEmpty(message) && !isAgreement) {
                            message = "请同意用户协议";
                        }
                        if ("".equals(message) && isAgreement) {
                            register(phone, psw, captcha);
                        } else {
                            T.showShortCenterToast(message);
                        }
                        break;
                }
                // Returning false does not consume the action, so the editor's default Done
                // handling still runs.
                return false;
            }
        });
        // A captcha is fetched once when the screen opens; tapping the image fetches a fresh one.
        getImageCode();
    }

    @OnClick({R.id.bar_img_back, R.id.user_agreement_tv, R.id.register_btn, R.id.verification_btn, R.id.image_code_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_agreement_tv:
                Intent userAgreementIntent = new Intent(this, UserAgreementActivity.class);
                // onActivityResult checks only the result code, not this request code.
                startActivityForResult(userAgreementIntent, 1);
                break;
            case R.id.register_btn:
                //自友盟统计：注册-注册
                MobclickAgent.onEvent(this, "register");
                //自友盟统计：注册-立即注册
                MobclickAgent.onEvent(this, "regist_registRightNow");
                InputMethodManager imeManager = (InputMethodManager) registerBtn.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imeManager.hideSoftInputFromWindow(registerBtn.getWindowToken(), 0);
                String phone = phoneEdt.getText().toString();
                String psw = pswEdt.getText().toString();
                String captcha = verificationEdt.getText().toString();
                String message = ValidateUtils.isRegister(phone, false, null, captcha, psw);
                boolean isAgreement = isReadUserAgreementCB.isChecked();
                if (TextUtils.isEmpty(message) && !isAgreement) {
                    message = "请同意用户协议";
                }
                if ("".equals(message) && isAgreement) {
                    register(phone, psw, captcha);
                } else {
                    T.showShortCenterToast(message);
                }
                break;
            case R.id.verification_btn:
                //自友盟统计：注册－获取验证码
                MobclickAgent.onEvent(this, "regist_getCode");
                InputMethodManager imm = (InputMethodManager) verificationBtn.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(verificationBtn.getWindowToken(), 0);
                // Only the phone format is checked here; the image code is sent as typed, even if
                // empty, and the server's response decides.
                if (NumUtils.isMobileNO(phoneEdt.getText().toString())) {
                    getSMSVerification(phoneEdt.getText().toString());
                } else {
                    T.showShortCenterToast("请输入正确的手机号");
                }
                break;
            case R.id.image_code_img:
                getImageCode();
                break;
            default:
                break;
        }
    }

    /**
     * 注册请求
     *
     * @param phone
     * @param psw
     * @param captcha
     */
    private void register(final String phone, final String psw, final String captcha) {
        // The dialog shown here is dismissed in the response callback.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", captcha);
        params.put("password", psw);

        // 获取位置信息
        LocationManager locationManager = (LocationManager) RegisterActivity.this.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Index 0 is latitude and index 1 is longitude; when no fix is returned, neither key is
        // sent.
        Double[] latLng = LocationUtil.getGpsLocation(getApplicationContext(), locationManager);
        if (latLng != null) {
            Double latitude = latLng[0];
            params.put("longitude", latLng[1]);
            params.put("latitude", latitude);
        }

        request(this, UrlUtils.REGISTER, params, true, new ResponseSuccess<LoginAndRegisterBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<LoginAndRegisterBean> response) {
                dismissLoadingDialog();
                // The server message is shown for any code; only code 0 logs in with the same
                // phone and password, so the user need not type them again.
                T.showShort(response.getMessage());
                if (response.getCode() == 0) {
                    login(phone, psw);
                }
            }
        });
    }

    /**
     * 获取短信验证码
     *
     * @param phone
     */
    private void getSMSVerification(final String phone) {
        // Started before the request is sent and whatever the response; onPause stops it.
        verificationBtn.start();
        showLoadingDialog();

        Map params = new HashMap();
        params.put("phone", phone);
        params.put("imgKey", imgKey);
        String imgCode = imageCodeEdt.getText().toString();
        params.put("imgCode", imgCode);
        request(this, UrlUtils.REGISTERSMSCODE, params, false, new ResponseSuccess<BaseResponse>() {
            @Override
            public void onRequestSucceed(BaseResponse response) {
                dismissLoadingDialog();
                // Code 0 shows nothing; any other code shows the server's message.
                if (response.getCode() != 0) {
                    T.showShort(response.getMessage());
                }
            }
        });
    }

    /**
     * 获取图片验证码
     */
    private void getImageCode() {
        // The captcha request carries no parameters.
        HashMap<String, Object> params = new HashMap<>();
        showLoadingDialog();
        request(this, UrlUtils.IMAGECODE, params, false, new ResponseSuccess<ImageCodeBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<ImageCodeBean> response) {
                dismissLoadingDialog();
                // Code 0 hides the captcha row. Code 1 shows the message and hides it. Code 3
                // decodes the image, stores imgKey and shows the row. Any other code leaves the
                // row and imgKey unchanged.
                if (response.getCode() == 0) {
                    imageCodeLayout.setVisibility(View.GONE);
                } else if (1 == response.getCode()) {
                    T.showShort(response.getMessage());
                    imageCodeLayout.setVisibility(View.GONE);
                } else if (3 == response.getCode()) {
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

    /**
     * 注册完直接登录
     *
     * @param phone
     * @param psw
     */
    private void login(final String phone, final String psw) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        //请求phone参数
        params.put("phone", phone);
        params.put("password", psw);

        showLoadingDialog();
        request(this, UrlUtils.PSWLOGIN, params, true, new ResponseSuccess<LoginAndRegisterBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<LoginAndRegisterBean> response) {
                dismissLoadingDialog();
                if (response.getCode() == 0) {
                    // setAlias reads the phone back from SPUtils, so it has to come after
                    // saveUser.
                    SPUtils.saveUser(phone, response.getData().getToken());
                    JPushInterface.setAlias(activity, SPUtils.getPhone(), null);
                    ActivityUtil.next(RegisterActivity.this, MainActivity.class);
                } else {
                    T.showShort(response.getMessage());
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return carrying result code 2 ticks the box, and UserAgreementActivity sets that
        // code whenever it finishes.
        if (resultCode == UserAgreementActivity.REGISTER_RESULT_CODE) {
            isReadUserAgreementCB.setChecked(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause for page tracking.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Stops what getSMSVerification started when the screen leaves the foreground.
        verificationBtn.stop();
    }
}
