/*
 * Settings screen that shows the customer-service number, opens the change-password,
 * forgot-password and about screens, places a call to the hotline, and logs the user out. initView
 * stores the number read from SPUtils. onClick is wired through SettingActivity_ViewBinding and
 * routes each tapped row by its view id. The hotline path runs showCallDialog, which checks the
 * CALL_PHONE permission and reaches callPhone only when it is granted. Logout clears the stored
 * user and finishes the activity after a confirm dialog.
 */
package com.norvira.vdf.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.AlertDialog;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.forgetpsw.ForgetPswActivity;

/**
 * title : 设置&退出登录
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.bar_tv_title)
    TextView title;
    @BindView(R.id.customer_service_phone)
    TextView customerServicePhoneTv;

    private String customerServicePhone;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View bindView) {
        title.setText("设置");
        // customerServicePhone is what the screen shows and what showCallDialog dials and shows in its
        // dialog.
        customerServicePhone = SPUtils.getAppInfoFromSP().getCustomerServicePhone();
        customerServicePhoneTv.setText(customerServicePhone);
    }

    /**
     * These five ids are the only views that reach this method, each through a debounced listener
     * set in SettingActivity_ViewBinding, and each has its own case below.
     */
    @OnClick({R.id.change_login_psw, R.id.forget_psw, R.id.about_us, R.id.consumer_hotline, R.id.logout})
    public void onClick(View view) {
        switch (view.getId()) {
            //修改登录密码
            case R.id.change_login_psw:
                ActivityUtil.next(this, ChangePswActivity.class);
                MobclickAgent.onEvent(activity, "my_setting_changepwd_click");
                break;
            //忘记密码
            case R.id.forget_psw:
                ActivityUtil.next(this, ForgetPswActivity.class);
                break;
            //关于我们
            case R.id.about_us:
                MobclickAgent.onEvent(activity, "my_setting_about_click");
                ActivityUtil.next(this, AboutUsActivity.class);
                break;
            //服务热线
            case R.id.consumer_hotline:
                //弹出窗口拨打电话
                showCallDialog(customerServicePhone);
                break;
            //退出登录
            case R.id.logout:
                // Only the confirm button clears the stored user and closes this screen; the
                // cancel listener is empty, so declining leaves the login in place.
                new AlertDialog(this).builder()
                        .setMsg("是否要退出当前账号")
                        .setPositiveButton("确认", v1 -> {
                            //清除账号
                            SPUtils.clearUser(SettingActivity.this);
                            finish();
                        }).setNegativeButton("取消", v -> {

                }).show();
                break;
        }
    }

    /**
     * 拨打电话
     * @param customerServicePhone
     */
    public void showCallDialog(final String customerServicePhone){
        // The dialog shows the number as its message. Nothing is dialled until 呼叫 is tapped, and
        // the permission is checked at that moment rather than when the dialog opens.
        AlertDialog alertDialog = new AlertDialog(this).builder()
                .setTitle("即将联系")
                .setMsg(customerServicePhone)
                .setPositiveButton("呼叫", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // There are three outcomes. A granted permission goes straight to
                        // callPhone. A permission the user refused before, where Android says a
                        // rationale should be shown, gets a toast and the app's system settings
                        // page. Any other denied state, such as the first ask, starts the system
                        // request with request code 1.
                        if (ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(SettingActivity.this, Manifest.permission.CALL_PHONE)) {
                                Toast.makeText(SettingActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                                // 帮跳转到该应用的设置界面，让用户手动授权
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package URI names this app, so the settings page that opens
                                // is this app's own details page, where the permission can be
                                // switched on.
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            } else {
                                ActivityCompat.requestPermissions(SettingActivity.this,new String[]{Manifest.permission.CALL_PHONE},1);
                            }
                        } else {
                            callPhone(customerServicePhone);
                        }
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        alertDialog.show();
    }

    /**
     * ACTION_CALL dials at once without a dialer confirmation step and needs CALL_PHONE, which is
     * why it is reached only from the granted branch; a null number becomes the URI tel:null
     * through string concatenation.
     */
    private void callPhone(String phoneNum){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        //url:统一资源定位符
        //uri:统一资源标示符（更广）
        intent.setData(Uri.parse("tel:" + phoneNum));
        //开启系统拨号器
        startActivity(intent);
    }

}
