/*
 * Covers registration and the user agreement. The first test goes from the login screen to the
 * register screen and hits each client-side check in turn: phone format, password rule and
 * agreement. It then reads the agreement, which ticks the box on return, and finishes signed in
 * with only Main open. The second test relies on the server's answers: a wrong SMS code is refused
 * and the user stays logged out, while the right code registers. After the user is cleared,
 * requesting a code for the same phone is refused as already registered. SMS codes and the latest
 * toast come from AccountSteps.
 */
package com.norvira.vdf.register;

import static com.norvira.vdf.login.AccountSteps.sms;
import static com.norvira.vdf.login.AccountSteps.toast;
import static com.norvira.vdf.login.AccountSteps.wrong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.login.AccountSteps;
import com.norvira.vdf.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 注册（J35）和用户协议（J36）
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Phone used by both tests; once the second test registers it, a new code request for it is
     * refused.
     */
    private static final String PHONE = "13800138002";

    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void registerFromTheLoginScreenNeedsTheAgreementThenSignsIn() {
        app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        app.click(R.id.btn_my);
        app.waitFor(LoginActivity.class);
        app.click(AccountSteps.passwordPage(app).findViewById(R.id.fast_register));
        RegisterActivity register = app.waitFor(RegisterActivity.class);

        // Nine digits is too short for a phone number, so the code button refuses it with a toast.
        app.type(R.id.phone, "138001380");
        app.click(R.id.verification_btn);
        assertEquals("请输入正确的手机号", toast());
        app.type(R.id.phone, PHONE);
        app.click(R.id.verification_btn);
        app.type(R.id.verification_edt, sms(app, PHONE, "register"));
        // abc123 is refused with the password-rule toast, while abc12345 below is accepted.
        app.type(R.id.psw_edt, "abc123");
        app.click(R.id.register_btn);
        assertEquals("请输入6-18位数字和字母组合的密码", toast());
        app.type(R.id.psw_edt, "abc12345");
        app.click(R.id.register_btn);
        // With the agreement unticked, registering stops at this toast.
        assertEquals("请同意用户协议", toast());

        // 看过协议回来，勾选框被勾上
        app.click(R.id.user_agreement_tv);
        app.waitFor(UserAgreementActivity.class);
        assertTrue(app.visibleTexts().contains("用户协议"));
        assertTrue(((TextView) app.top().findViewById(R.id.registration_tv)).getText().toString().contains("注册"));
        app.click(R.id.bar_img_back);
        // Coming back from the agreement screen ticks the checkbox on the same register screen
        // instance.
        assertTrue(((CheckBox) register.findViewById(R.id.is_read_user_agreement)).isChecked());

        app.click(R.id.register_btn);
        // Both conditions must hold: the login flag is set and Main is on top.
        app.until("signed in on Main", () -> SPUtils.getIsLogin() && app.top() instanceof MainActivity);
        assertEquals(PHONE, SPUtils.getPhone());
        // The login and register screens are gone, leaving Main alone.
        assertEquals("[MainActivity]", app.openScreens().toString());
    }

    @Test
    public void serverRefusesAWrongCodeAndAPhoneAlreadyRegistered() {
        app.launch(RegisterActivity.class, new Intent());
        app.type(R.id.phone, PHONE);
        app.click(R.id.verification_btn);
        String code = sms(app, PHONE, "register");
        // wrong(code) yields a code different from the one sent by SMS.
        app.type(R.id.verification_edt, wrong(code));
        app.type(R.id.psw_edt, "abc12345");
        // Here the box is ticked directly instead of through the agreement screen.
        app.click(R.id.is_read_user_agreement);
        app.click(R.id.register_btn);
        app.waitForToast("验证码错误");
        assertFalse(SPUtils.getIsLogin());

        // The correct code on the same form now completes registration.
        app.type(R.id.verification_edt, code);
        app.click(R.id.register_btn);
        app.waitFor(MainActivity.class);
        // Clears the stored user so that the second register screen is reached while logged out.
        SPUtils.clearUser(app.top());
        app.launch(RegisterActivity.class, new Intent());
        app.type(R.id.phone, PHONE);
        app.click(R.id.verification_btn);
        // The refusal comes as soon as a code is requested for a phone that already exists.
        app.waitForToast("该手机号已注册，请直接登录");
    }
}
