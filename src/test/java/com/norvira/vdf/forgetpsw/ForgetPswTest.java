/*
 * Runs password recovery end to end through AppRunner against the stub server. One test starts
 * from Settings while signed in, where the phone field is masked and locked. The other starts from
 * the login screen while signed out, where the phone is typed. Both pass through verifyPhone,
 * which fetches the SMS code, sees a wrong code refused and reaches the reset screen. After the
 * reset the user is signed out on the login screen, the old password fails and the new one works.
 */
package com.norvira.vdf.forgetpsw;

import static com.norvira.vdf.login.AccountSteps.sms;
import static com.norvira.vdf.login.AccountSteps.toast;
import static com.norvira.vdf.login.AccountSteps.wrong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.widget.EditText;

import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.login.AccountSteps;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.mine.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 找回密码（J37）和重置密码（J38）
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPswTest {

    /**
     * This number is registered at the start of each test and used for every SMS and login step.
     */
    private static final String PHONE = "13800138003";

    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    /** 取短信验证码并下一步，到重置密码页 */
    private void verifyPhone() {
        app.click(R.id.verification_btn);
        // Fetches the code sent for the "forget" purpose. wrong(code) must not match, as the error
        // toast awaited next confirms.
        String code = sms(app, PHONE, "forget");
        app.type(R.id.verification_edt, wrong(code));
        app.click(R.id.forget_psw_next_btn);
        app.waitForToast("验证码错误");
        app.type(R.id.verification_edt, code);
        app.click(R.id.forget_psw_next_btn);
        app.waitFor(ResetPswActivity.class);
    }

    @Test
    public void signedInUserResetsThePasswordFromSettingsAndSignsInWithIt() {
        AccountSteps.registerFromStart(app, PHONE, "abc12345");
        app.click(R.id.btn_my);
        app.click(R.id.set_);
        app.waitFor(SettingActivity.class);
        app.click(R.id.forget_psw);
        ForgetPswActivity forget = app.waitFor(ForgetPswActivity.class);
        EditText phone = forget.findViewById(R.id.phone);
        // When signed in, the stored phone is shown with its middle four digits masked, and the
        // field cannot take focus.
        assertEquals("138****8003", phone.getText().toString());
        assertFalse(phone.isFocusable());
        verifyPhone();

        app.click(R.id.reset_psw);
        // An empty password is refused before any format rule is applied. "new123" is then refused
        // with the format message.
        assertEquals("请输入密码", toast());
        app.type(R.id.new_psw, "new123");
        app.click(R.id.reset_psw);
        assertEquals("请输入6-18位数字和字母组合的密码", toast());
        app.type(R.id.new_psw, "new12345");
        app.click(R.id.reset_psw);
        app.waitFor(LoginActivity.class);
        assertEquals("密码重置成功，请重新登录", toast());
        assertFalse(SPUtils.getIsLogin());
        // The login screen opens on its second tab, at index 1.
        assertEquals(1, ((TabLayout) app.top().findViewById(R.id.login_tab)).getSelectedTabPosition());

        AccountSteps.passwordLogin(app, PHONE, "abc12345");
        // After the reset, the old password is refused.
        app.waitForToast("手机号或密码错误");
        AccountSteps.passwordLogin(app, PHONE, "new12345");
        app.waitFor(MainActivity.class);
        assertTrue(SPUtils.getIsLogin());
        // isGoHome：回到首页
        assertTrue(app.top().findViewById(R.id.btn_home).isSelected());
        // Only MainActivity remains open, so the recovery and login screens have all closed.
        assertEquals("[MainActivity]", app.openScreens().toString());
    }

    @Test
    public void signedOutUserTypesThePhoneAndLeavingLoginAfterTheResetOpensMain() {
        AccountSteps.registerFromStart(app, PHONE, "abc12345");
        SPUtils.clearUser(app.top());
        app.click(R.id.btn_my);
        app.waitFor(LoginActivity.class);
        app.click(AccountSteps.passwordPage(app).findViewById(R.id.forget_psw));
        ForgetPswActivity forget = app.waitFor(ForgetPswActivity.class);
        // When signed out, the phone field can be edited.
        assertTrue(forget.findViewById(R.id.phone).isFocusable());
        app.type(R.id.phone, "1380013800");
        app.click(R.id.verification_btn);
        assertEquals("请输入正确的手机号", toast());
        app.type(R.id.phone, "13800138999");
        app.click(R.id.verification_btn);
        // The number is well formed, but the server does not know it.
        app.waitForToast("该手机号未注册");
        // Lets 60 seconds of scheduled time pass before the next code is requested.
        app.run(60000);

        app.type(R.id.phone, PHONE);
        verifyPhone();
        app.type(R.id.new_psw, "new12345");
        app.click(R.id.reset_psw);
        app.waitFor(LoginActivity.class);
        // 不登录就离开登录页（结果 0）：重置密码页打开首页
        app.click(R.id.bar_img_back);
        app.waitFor(MainActivity.class);
        // Leaving the login screen did not sign the user in.
        assertFalse(SPUtils.getIsLogin());
    }
}
