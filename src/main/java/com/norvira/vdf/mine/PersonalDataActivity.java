/*
 * Shows and edits the signed-in user's profile. On load it fetches the profile for the phone
 * number held by SPUtils and fills the rows. The user can pick row values from fixed option lists
 * or replace the avatar, and the edited values are then posted back. Every bound click goes
 * through onViewClicked, which routes to selectValue, selectFace or submitData. Avatar capture is
 * handed to a TakePhoto instance that must exist before super.onCreate and that receives this
 * activity's state, result and permission callbacks; takeSuccess then shows the compressed image
 * and uploads it as Base64. PersonInfo maps between server codes and the labels shown in the rows.
 */
package com.norvira.vdf.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.ActionSheet;
import com.norvira.vdf.Utils.UI.CommonListItemView;
import com.norvira.vdf.Utils.event.EventScreen;
import com.norvira.vdf.Utils.event.EventUtils;
import com.norvira.vdf.Utils.tool.FileHelper;
import com.norvira.vdf.Utils.tool.IDCard;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.network.GlideCircleTransform;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 个人资料页面
 */

public class PersonalDataActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Log tag used by the TakePhoto success, failure and cancel callbacks.
     */
    private static final String TAG = PersonalDataActivity.class.getName();

    @BindView(R.id.bar_tv_title)
    TextView title;
    @BindView(R.id.user_face_iv)
    ImageView userFaceIv;
    @BindView(R.id.nickname_civ)
    CommonListItemView nicknameCiv;
    @BindView(R.id.id_civ)
    CommonListItemView idCiv;
    @BindView(R.id.education_civ)
    CommonListItemView educationCiv;
    @BindView(R.id.jobtype_civ)
    CommonListItemView jobtypeCiv;
    @BindView(R.id.credit_card_civ)
    CommonListItemView creditCardCiv;
    @BindView(R.id.zm_civ)
    CommonListItemView zmCiv;
    @BindView(R.id.income_civ)
    CommonListItemView incomeCiv;
    @BindView(R.id.bar_tv_other)
    TextView barTvOther;

    /**
     * Keeps the last picker built by selectValue, so a picker that is still visible can be
     * dismissed before a new one opens.
     */
    private OptionsPickerView valuesPickerView;

    /**
     * Created lazily by getTakePhoto; selectFace reads this field directly and relies on onCreate
     * having set it already.
     */
    private TakePhoto takePhoto;
    /**
     * Stored by invoke when a permission check answers WAIT, then passed back to PermissionManager
     * in onRequestPermissionsResult so the pending pick can go on; it stays null if no check has
     * waited.
     */
    private InvokeParam invokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the TakePhoto instance exists and restores its saved state
        // before the base class does its own setup.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler through
        // PersonalDataActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its pending pick state so it survives the activity being recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Camera, gallery and crop results go to TakePhoto first, which reports back through
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant result into a permission type; handlePermissionsResult then acts on the
        // call that invoke saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wraps TakePhotoImpl in a proxy from TakePhotoInvocationHandler, so each TakePhoto
            // call first passes through invoke for a permission check; this activity serves as
            // both the context and the result listener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void initView(View view) {
        title.setText("个人资料");
        // The "确定" button in the bar triggers submitData through onViewClicked.
        barTvOther.setText("确定");
        barTvOther.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        getPersonData();
    }

    /**
     * 获取个人资料
     */
    private void getPersonData() {
        Map<String, Object> params = new HashMap<>();
        // The server looks up the profile by the phone number stored locally.
        params.put("phone", SPUtils.getPhone());

        showLoadingDialog();

        // The loading dialog shown above is dismissed in both the success and the failure
        // callback.
        request(this, UrlUtils.GET_PERSONAL_INFO, params, true, new ResponseSuccess<PersonInfo>() {
            @Override
            public void onRequestSucceed(BaseResponse<PersonInfo> response) {
                dismissLoadingDialog();

                PersonInfo data = response.getData();

                // Education, job type, credit card and zm values arrive as codes and are turned
                // into display labels. Monthly income is shown exactly as the server returns it.
                if (response.isSuccess()) {
                    // 昵称
                    nicknameCiv.setInputText(data.getNickname());
                    // 身份证号
                    idCiv.setInputText(data.getIdCard());
                    // 学历
                    educationCiv.setRightText(PersonInfo.getEducationByCode(data.getEducation()));
                    // 职业类型
                    jobtypeCiv.setRightText(PersonInfo.getJobTypesByCode(data.getJobType()));
                    // 信用卡
                    creditCardCiv.setRightText(PersonInfo.getBooleanTypeByCode(data.getCredit()));
                    // 芝麻分
                    zmCiv.setRightText(PersonInfo.getBooleanTypeByCode(data.getZhimaScore()));
                    // 月收入
                    incomeCiv.setRightText(data.getMonthlyIncome());
                    // 头像
                    if (!TextUtils.isEmpty(data.getUserImgUrl())) {
                        // Draws the avatar URL cropped to a circle. An empty URL leaves the image
                        // the layout already shows.
                        Glide.with(PersonalDataActivity.this).load(data.getUserImgUrl())
                                .dontAnimate()
                                .transform(new GlideCircleTransform(PersonalDataActivity.this))
                                .into(userFaceIv);
                    }
                }

            }
        }, (ex, message) -> {
            // 请求失败
            dismissLoadingDialog();
            // On failure the request's error message is shown and the rows stay as they are.
            T.showShortToast(message);
        });


    }

    /**
     * 提交数据
     */
    private void submitData() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the soft keyboard before reading the typed nickname and ID number.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        // All seven values are read as the text on screen, so picker rows yield labels rather than
        // codes.
        String nickname = nicknameCiv.getInputText().toString();
        String idcard = idCiv.getInputText().toString();
        String education = educationCiv.getRightText().toString();
        String jobtype = jobtypeCiv.getRightText().toString();
        String creditCard = creditCardCiv.getRightText().toString();
        String zhimaScore = zmCiv.getRightText().toString();
        String income = incomeCiv.getRightText().toString();

        // If every row is empty, the page closes without sending a request.
        if (TextUtils.isEmpty(nickname) && TextUtils.isEmpty(idcard) && TextUtils.isEmpty(jobtype) && TextUtils.isEmpty(education)
                && TextUtils.isEmpty(creditCard) && TextUtils.isEmpty(zhimaScore) && TextUtils.isEmpty(income)) {
            // 全部为空,直接返回
            finish();
            return;
        }

        if (!TextUtils.isEmpty(idcard)) {
            // 身份证号合法性
            try {
                // Validation runs only when an ID number was typed. IDCardValidate returns "" for
                // a valid number; any other string is shown as the error and stops the submit.
                String result = IDCard.IDCardValidate(idcard);
                if (!"".equals(result)) {
                    T.showShort(result);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("phone", SPUtils.getPhone());    // 手机号
        params.put("nickName", nickname);
        params.put("idCard", idcard);
        // Labels are turned back into codes, for example an education label chosen from
        // getEducations goes through getEducationCodeByStr. Income is sent as the label text.
        params.put("education", PersonInfo.getEducationCodeByStr(education));
        params.put("jobType", PersonInfo.getJobTypesCodeByStr(jobtype));
        params.put("credit", PersonInfo.getBooleanTypeCodeByStr(creditCard));
        params.put("zhimaScore", PersonInfo.getBooleanTypeCodeByStr(zhimaScore));
        params.put("monthlyIncome", income);

        showLoadingDialog();

        request(this, UrlUtils.SUBMIT_PERSONAL_INFO, params, true, new ResponseSuccess<Object>() {
            @Override
            public void onRequestSucceed(BaseResponse<Object> response) {
                dismissLoadingDialog();

                // The server message is shown whether or not the save succeeded. The page closes
                // only on success, after the analytics event is recorded.
                T.showShortToast(response.getMessage());

                if (response.isSuccess()) {
                    MobclickAgent.onEvent(PersonalDataActivity.this.activity, "my_profile_save_click");
                    // 提交成功

                    finish();
                }
            }
        }, (ex, message) -> {
            // 请求失败
            dismissLoadingDialog();
            T.showShortToast(message);
        });

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 个人资料界面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.user_face_iv, R.id.nickname_civ, R.id.id_civ, R.id.education_civ, R.id.jobtype_civ, R.id.credit_card_civ,
            R.id.zm_civ, R.id.income_civ, R.id.bar_tv_other})
    public void onViewClicked(View view) {
        // Each picker row passes its option list to selectValue. The credit card and zm rows share
        // the same boolean option list.
        switch (view.getId()) {
            case R.id.user_face_iv:
                // 用户头像
                List<String> strs = new ArrayList<>();
                strs.add("拍照");
                strs.add("相册");
                // The sheet's which value is the item's index: 0 for "拍照" (camera) and 1 for "相册"
                // (gallery).
                new ActionSheet(this, null, strs, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // 拍照
                                selectFace(true);
                                break;
                            case 1:
                                // 相册
                                selectFace(false);
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
                break;
            // The nickname and ID rows take typed text through setInputText/getInputText, so a
            // click does nothing.
            case R.id.nickname_civ:
                // 昵称
                break;
            case R.id.id_civ:
                // 身份证
                break;
            case R.id.education_civ:
                // 学历
                selectValue(educationCiv, PersonInfo.getEducations());
                break;
            case R.id.jobtype_civ:
                // 职业类型
                selectValue(jobtypeCiv, PersonInfo.getJobTypes());
                break;
            case R.id.credit_card_civ:
                // 信用卡
                selectValue(creditCardCiv, PersonInfo.getbooleanTypes());
                break;
            case R.id.zm_civ:
                // 芝麻分
                selectValue(zmCiv, PersonInfo.getbooleanTypes());
                break;
            case R.id.income_civ:
                // 月收入
                selectValue(incomeCiv, PersonInfo.getIncomeTypes());
                break;
            case R.id.bar_tv_other:
                // 提交
                submitData();
                break;
        }
    }

    /**
     * 选择头像
     * isByTakePhoto是否是拍照
     */
    private void selectFace(boolean isByTakePhoto) {
        // Each pick writes to a new file named by the current time in milliseconds under /temp on
        // external storage. The directory is created first if it is missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        // File URI into which TakePhoto writes the cropped result.
        Uri imageUri = Uri.fromFile(file);
        // 压缩配置
        configCompress(takePhoto);
        // 拍照选项配置
        configTakePhotoOption(takePhoto);

        // Compression and options are applied again before every pick, so the camera path and the
        // gallery path use the same settings.
        if (isByTakePhoto) {
            // 使用拍照
            takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
        } else {
            // 使用相册
            takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
        }
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Turns off TakePhoto's own gallery and its image correction for both pick paths.
        builder.setWithOwnGallery(false);
        builder.setCorrectImage(false);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private void configCompress(TakePhoto takePhoto) {
        // 配置压缩信息
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(800) // 宽或高中较大值
                .enableReserveRaw(true) // 保留原图
                .create();
        // The compressed file's path is what takeSuccess later displays and uploads.
        takePhoto.onEnableCompress(config, true);
    }

    private CropOptions getCropOptions() {
        // An aspect of 800 by 800 is a 1:1 ratio, which gives a square crop box.
        CropOptions.Builder builder = new CropOptions.Builder();

        // 配置裁剪信息
        builder.setAspectX(800).setAspectY(800);  // 指定裁剪框的宽高比例
        builder.setWithOwnCrop(false);// 是否使用自带裁剪工具

        return builder.create();
    }

    /**
     * values are labels. The chosen label is written into the row's right text, and submitData
     * later converts it into a code.
     */
    private void selectValue(CommonListItemView view, String... values) {
        if (values == null || values.length == 0) {
            return;
        }
        // Dismisses the previous picker first, so only one picker is ever on screen.
        if (valuesPickerView != null && valuesPickerView.isShowing()) {
            valuesPickerView.dismiss();
        }
        // options1 is the selected index, so picking the third entry writes values[2]. The lambda
        // keeps view and values, so the result goes back to the row that opened the picker.
        // Tapping outside does not close it.
        valuesPickerView = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> view.setRightText(values[options1]))
                .setOutSideCancelable(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.hint3_text_color))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // One-level list, so only options1 carries a selection.
        valuesPickerView.setPicker(Arrays.asList(values));

        valuesPickerView.show();

    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the compressed path is used; the raw image kept by enableReserveRaw is not used
        // here.
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
        // 拍照或从图库选择成功，就把你选择的图片通过Glide显示在ImageView中
        Glide.with(this).load(new File(result.getImage().getCompressPath()))
                .dontAnimate()
                .transform(new GlideCircleTransform(this))
                .into(userFaceIv);
        // 请求服务器，上传头像
        Map<String, Object> params = new HashMap<>();
        params.put("phone", SPUtils.getPhone());
        // 获取压缩图片的Base64编码
        String imgBase64 = FileHelper.getImageStr(result.getImage().getCompressPath());
        // The request carries the compressed image as a Base64 string built by FileHelper.
        params.put("imgBase64", imgBase64);

        showLoadingDialog();

        request(this, UrlUtils.UPLOAD_USER_IMAGE, params, true, new ResponseSuccess<UserLogo>() {
            @Override
            public void onRequestSucceed(BaseResponse<UserLogo> response) {
                dismissLoadingDialog();

                if (response.isSuccess()) {
                    // 上传成功
                    // 设置头像
                    EventScreen eventObject = new EventScreen("pic", response.getData().getUserImgUrl());
                    // Posts an EventScreen with key "pic" and the new image URL through EventUtils
                    // for any subscriber.
                    EventUtils.getDefault().forward(eventObject);
                    T.showShortToast("头像上传成功");
                } else {
                    // 上传失败
                    T.showShortToast(response.getMessage());
                }
            }
        }, (ex, message) -> {
            // 请求失败
            dismissLoadingDialog();
            // A network failure shows a fixed message and does not use the message from the error
            // callback.
            T.showShortToast("头像上传失败");
        });

    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failure is only logged; the screen stays unchanged.
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        // A cancel is only logged, using the string resource text.
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions that the requested TakePhoto method needs. When the answer is
        // WAIT, the call is stored so onRequestPermissionsResult can resume it.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

}
