/*
 * Signs a user in with a phone number and SMS code after they choose an amount and a purpose.
 * Pickers for amount and purpose are filled from lists saved in SPUtils, and each choice is also
 * written back to SPUtils. On start the screen asks for an image code. The server's reply decides
 * whether imageCodeLayout is visible, and that visibility then controls both when the next button
 * is enabled and which validation runs. The SMS request sends the image key and the typed image
 * code. Login sends the phone, the code and an optional GPS fix. On success it stores the user,
 * sets the push alias and opens MainActivity. Touching outside the focused EditText hides the
 * keyboard.
 */
package com.norvira.vdf.welcome;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.pickerview.OptionsPickerView;
import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.MyTBView;
import com.norvira.vdf.Utils.config.ConfigUtils;
import com.norvira.vdf.Utils.event.EventScreen;
import com.norvira.vdf.Utils.event.EventUtils;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.BitmapUtil;
import com.norvira.vdf.Utils.tool.LocationUtil;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.Utils.tool.NumUtils;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.Utils.tool.ValidateUtils;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.entity.ImageCodeBean;
import com.norvira.vdf.entity.LoginAndRegisterBean;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalregistrationActivity extends BaseActivity {
    @BindView(R.id.tvbtn)//下一步
            TextView tvbtn;
    @BindView(R.id.tvmoney)//金额选择
            TextView tvmoney;
    @BindView(R.id.tvyongtu)//用途选择
            TextView tvyongtu;
    @BindView(R.id.etcode)//验证码
            EditText etcode;
    @BindView(R.id.tvphone)//手机号
            EditText tvphone;
    @BindView(R.id.verification_btn)//倒数计时
            MyTBView verificationBtn;
    @BindView(R.id.ll_money)//先出金额选择
            LinearLayout llMoney;
    @BindView(R.id.ll_yongtu)//先出用途选择
            LinearLayout llYongtu;
    @BindView(R.id.ll_phoneandcode)
    LinearLayout llPhoneandcode;
    @BindView(R.id.image_code_edt)
    EditText imageCodeEdt;
    @BindView(R.id.image_code_img)
    ImageView imageCodeImg;
    @BindView(R.id.image_code_layout)
    LinearLayout imageCodeLayout;
    /**
     * Set to true once the SMS code request returns code 0.
     */
    private boolean bcode=false;

    private String img;
    /**
     * Both come from the IMAGECODE response. imgKey goes with the SMS request so the server can
     * match the typed image code, and it stays null if code 3 was never returned.
     */
    private String imgKey;
    /**
     * Both pickers stay null unless initData finds both saved lists non-empty, which is why the
     * click handler checks them before show().
     */
    OptionsPickerView MoneyPop;
    OptionsPickerView YongTuPop;
    private List<MoneyBean>moneyBeanList =new ArrayList<>();
    private List<YongTuBean>yongTuBeanList=new ArrayList<>();
    /**
     * Picker rows share their index with SPUtils.getmoneylist() and getyongtulist(), so a picker's
     * options1 selects from both.
     */
    List<String> listmoney = new ArrayList<>();
    List<String> listyongtu = new ArrayList<>();
    @Override
    protected int getLayoutView() {
        return R.layout.localregistration;
    }

    @Override
    protected void initView(View v) {
        // Starts disabled and is enabled only by buttonChange.
        tvbtn.setEnabled(false);
        // The watchers are attached before the default texts below are set, so each of those
        // setText calls already runs buttonChange. With the phone still empty, the button stays
        // disabled.
        initevent();
        // Fetched at once, because the layout's visibility decides which fields count as required.
        getImageCode();
        tvmoney.setText("10000元");
        tvyongtu.setText("购物");
    }

    private void getImageCode() {
        Map<String, Object> map=new HashMap<>();
        request(activity, UrlUtils.IMAGECODE, map, false, new ResponseSuccess<ImageCodeBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<ImageCodeBean> baseResponse) {
                // Code 0 hides the image-code row. Code 1 shows the server message and hides it.
                // Code 3 decodes the returned image and shows the row. Any other code leaves the
                // visibility as it was.
                if (baseResponse.getCode()==0){
                    imageCodeLayout.setVisibility(View.GONE);
                }else  if (1==baseResponse.getCode()){
                    com.norvira.vdf.Utils.tool.T.showShort(baseResponse.getMessage());
                    imageCodeLayout.setVisibility(View.GONE);
                }else if (3==baseResponse.getCode()){
                    img = baseResponse.getData().getImg();
                    imgKey = baseResponse.getData().getImgKey();
                    Bitmap bitmap = BitmapUtil.stringtoBitmap(img);//得到返回的验证码
                    imgKey = baseResponse.getData().getImgKey();
                    imageCodeImg.setImageBitmap(bitmap);
                    imageCodeLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Each of the five inputs runs buttonChange after every edit, so the button always matches the
     * current field contents.
     */
    private void initevent() {
        tvmoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                buttonChange();
            }
        });
        tvyongtu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                buttonChange();
            }
        });
        etcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                buttonChange();
            }
        });
        tvphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                buttonChange();
            }
        });
        imageCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                buttonChange();
            }
        });
    }

    /**
     * Enables the button and gives it the red background only when every required field is
     * non-empty after trimming. The image code is required only while its row is shown. Example:
     * the row is shown and all fields are filled except the image code, so the button is disabled
     * and gets the gray background.
     */
    private void buttonChange() {
        String money=tvmoney.getText().toString().trim();
        String yongtu=tvyongtu.getText().toString().trim();
        String phone=tvphone.getText().toString().trim();
        String code=etcode.getText().toString().trim();
        String imagecode=imageCodeEdt.getText().toString().trim();
        // isShown is true only if the view and all of its ancestors are visible, so a row that is
        // still GONE skips the image-code check.
        if(imageCodeLayout.isShown()){//当前图形验证码是否显示
            if (!TextUtils.isEmpty(money)&&!TextUtils.isEmpty(yongtu)&&
                    !TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(code)&&!TextUtils.isEmpty(imagecode)){//（用途，金额，手机，验证码，图形验证码）
                tvbtn.setEnabled(true);
                tvbtn.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));
            }else {
                tvbtn.setEnabled(false);
                tvbtn.setBackground(getResources().getDrawable(R.drawable.shape_gray1_bg));
            }
        }else {
            if (!TextUtils.isEmpty(money)&&!TextUtils.isEmpty(yongtu)&&
            !TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(code)){//（用途，金额，手机，验证码）
                tvbtn.setEnabled(true);
                tvbtn.setBackground(getResources().getDrawable(R.drawable.shape_btn_red));
            }else {
                tvbtn.setEnabled(false);
                tvbtn.setBackground(getResources().getDrawable(R.drawable.shape_gray1_bg));
            }
        }
    }

    @Override
    protected void initData() {
        // If either saved list is empty, no picker is built and the amount and purpose keep their
        // default texts.
        if(SPUtils.getmoneylist().size()>0&&SPUtils.getyongtulist().size()>0){
            for(int i=0;i<SPUtils.getmoneylist().size();i++){
                // Every amount except the last gets the "元" suffix. For example, names
                // ["1000","2000","3000"] become "1000元", "2000元", "3000".
                if(i==SPUtils.getmoneylist().size()-1){
                    listmoney.add(SPUtils.getmoneylist().get(i).getName());
                }else {
                    listmoney.add(SPUtils.getmoneylist().get(i).getName()+"元");
                }
            }
            for(int j=0;j<SPUtils.getyongtulist().size();j++){
                listyongtu.add(SPUtils.getyongtulist().get(j).getName());
            }
            initpop();
        }

    }

    private void initpop() {
        // Shows the chosen row's text and stores that item's value, not its name, under
        // ConfigUtils.MONEY.
        MoneyPop = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            tvmoney.setText(listmoney.get(options1));
            SPUtils.saveToApp(activity, ConfigUtils.MONEY,SPUtils.getmoneylist().get(options1).getValue()+"");
        })
                .setOutSideCancelable(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.hint3_text_color))
                .setTextColorCenter(0xff000000)
                .setContentTextSize(20)
                .build();
        YongTuPop=new OptionsPickerView.Builder(this,(options1, option2, options3, v) -> {
            tvyongtu.setText(listyongtu.get(options1));
            // For the purpose, the item's name is stored under ConfigUtils.TYPE.
            SPUtils.saveToApp(activity, ConfigUtils.TYPE,SPUtils.getyongtulist().get(options1).getName()+"");
        })
                .setOutSideCancelable(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.hint3_text_color))
                .setTextColorCenter(0xff000000)
                .setContentTextSize(20)
                .build();
        MoneyPop.setPicker(listmoney);
        YongTuPop.setPicker(listyongtu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @OnClick({R.id.tvbtn, R.id.verification_btn,R.id.ll_money,R.id.ll_yongtu,R.id.image_code_img,R.id.ll_phoneandcode})
    public void onViewClicked(View view) {
        // All four values are read before the switch, even for cases that do not use them.
        String phone = tvphone.getText().toString().trim();
        String code = etcode.getText().toString().trim();
        String money = tvmoney.getText().toString().trim();
        String yongtu = tvyongtu.getText().toString().trim();
        switch (view.getId()) {
            case R.id.image_code_img:
                getImageCode();
                break;
            case R.id.ll_money:
                if(MoneyPop!=null)
                    MoneyPop.show();
                break;
            case R.id.ll_yongtu:
                if(YongTuPop!=null)
                    YongTuPop.show();
                break;
            case R.id.tvbtn://下一步
                // The same visibility rule as buttonChange chooses whether the image code is
                // included in validation.
                if(imageCodeLayout.isShown()){
                    if (ValidateUtils.isgotonext(money,yongtu,phone,code,imageCodeEdt.getText().toString().trim())){
                        // The analytics event is logged before the request, so it counts attempts,
                        // not successful sign-ins.
                        MobclickAgent.onEvent(activity, "newbie_apply");//登录
                        login(phone,code);
                    }
                }else {
                    if (ValidateUtils.isgotonext(money,yongtu,phone,code)){
                        MobclickAgent.onEvent(activity, "newbie_apply");//登录
                        login(phone,code);
                    }
                }
                break;
            case R.id.verification_btn://获取验证码
                MobclickAgent.onEvent(this, "newbie_getCode");//获取验证码
                // The countdown and the SMS request start only after the phone passes isgetcode.
                // The event above is logged either way.
                if (isgetcode(phone)) {
                    getcode(phone);
                }
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are paired across the two lifecycle callbacks.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Sends the phone and code, plus coordinates when a GPS fix is returned. latLng[0] goes out as
     * latitude and latLng[1] as longitude. The dialog is dismissed and the message shown for every
     * response. Only code 0 signs in and closes this screen.
     */
    private void login(final String phone,String code) {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("phone",phone);
        map.put("code",code);
        // Whether a fix is found depends on LocationUtil. Coordinates go out only when it returns
        // non-null.
        LocationManager service = (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);
        Double[] latLng = LocationUtil.getGpsLocation(getApplicationContext(), service);
        if(latLng != null) {
            map.put("longitude", latLng[1]);
            map.put("latitude", latLng[0]);
        }
        request(activity, UrlUtils.VERIFICATIONLOGIN, map, true, new ResponseSuccess<LoginAndRegisterBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<LoginAndRegisterBean> baseResponse) {
                dismissLoadingDialog();
                com.norvira.vdf.Utils.tool.T.showShort(baseResponse.getMessage());
                if(baseResponse.getCode()==0){
                    // Stores SPUtils.getmoney() under a key equal to the phone number, then saves
                    // the phone and token.
                    SPUtils.saveToApp(activity,phone, SPUtils.getmoney());
                    SPUtils.saveUser(phone,baseResponse.getData().getToken());
                    // The alias is set after saveUser, so SPUtils.getPhone() is read once the new
                    // user has been stored.
                    JPushInterface.setAlias(activity,SPUtils.getPhone(),null);
                    ActivityUtil.next(activity, MainActivity.class);
                    // A "newuser" EventScreen is forwarded before this screen finishes.
                    EventScreen event=new EventScreen("newuser","");
                    EventUtils.getDefault().forward(event);
                    finish();
                }
            }
        });
    }

    private void getcode(String phone) {
        // The countdown starts before the request and is stopped if the reply code is not 0, which
        // lets the user ask again.
        verificationBtn.start();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("imgKey",imgKey);
        // The image code is sent untrimmed, while validation uses the trimmed text.
        map.put("imgCode",imageCodeEdt.getText().toString());
        request(activity, UrlUtils.LOGINSMSCODE, map, false, new ResponseSuccess() {
            @Override
            public void onRequestSucceed(BaseResponse baseResponse) {
                if(baseResponse.getCode()==0){
                    bcode=true;
                }else {
                    verificationBtn.stop();
                }
                com.norvira.vdf.Utils.tool.T.showShortToast(baseResponse.getMessage());
            }
        });
    }

    /**
     * An empty number and a malformed number each get their own toast. Only a number accepted by
     * NumUtils.isMobileNO returns true.
     */
    private boolean isgetcode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            com.norvira.vdf.Utils.tool.T.showShortToast("请输入手机号码");
            return false;
        } else if (!NumUtils.isMobileNO(phone)) {
            com.norvira.vdf.Utils.tool.T.showShortToast("请输入正确的手机号码");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, the keyboard is hidden when the touch falls outside the focused
        // EditText. The event is then dispatched as usual, so the touched view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // The activity's own onTouchEvent runs only when no view in the window consumed the event.
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the EditText's bounds taken from getLocationInWindow plus its
     * width and height. The strict comparisons count an edge as outside. Example: left 40 and
     * width 200 give right 240. A touch at x 100 with y inside returns false, so the keyboard
     * stays; a touch at x 240 returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // A null focus or a focused view that is not an EditText never hides the keyboard.
        return false;
    }
}
