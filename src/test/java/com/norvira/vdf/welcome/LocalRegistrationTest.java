package com.norvira.vdf.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.config.ConfigUtils;
import com.norvira.vdf.Utils.tool.RSAUtils;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.app.EnvConfig;
import com.norvira.vdf.homepage.Home;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPairGenerator;

/**
 * New-user registration after the splash: amount and purpose pickers, image captcha, SMS code and
 * the sign-in that creates the account.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalRegistrationTest {

    static final String PHONE = "13900139001";

    AppRunner app = new AppRunner();
    LocalregistrationActivity reg;

    @After
    public void tearDown() {
        app.stop();
        System.clearProperty("vdf.server.captcha");
        System.clearProperty("vdf.server.audit");
    }

    /** A later start, logged out, with the new-user switch on: the splash opens registration. */
    private void open(String serverSetting) {
        if (serverSetting != null) {
            app.stop();
            System.setProperty(serverSetting, "true");
            app = new AppRunner();
        }
        LaunchPathTest.notFirstRun();
        LaunchPathTest.start(app);
        reg = app.waitFor(LocalregistrationActivity.class);
        app.run(200);
    }

    private String text(int id) {
        return ((TextView) reg.findViewById(id)).getText().toString();
    }

    private void pick(int row, int index) {
        app.click(row);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = Home.find(root, ListView.class, null);
        list.performItemClick(null, index, index);
        app.click(Home.find(root, TextView.class, "确定"));
    }

    private void requestCode(String phone) {
        app.type(R.id.tvphone, phone);
        app.click(R.id.verification_btn);
    }

    private void signIn() {
        requestCode(PHONE);
        app.waitForToast("验证码已发送");
        app.type(R.id.etcode, app.smsCode(PHONE, "login"));
        assertTrue(reg.findViewById(R.id.tvbtn).isEnabled());
        app.click(R.id.tvbtn);
    }

    @Test
    public void pickAmountAndPurposeThenSignInWithTheSmsCode() {
        open(null);
        assertEquals("10000元", text(R.id.tvmoney));
        assertEquals(View.GONE, reg.findViewById(R.id.image_code_layout).getVisibility());
        pick(R.id.ll_money, 5);
        assertEquals("5万以上", text(R.id.tvmoney));
        pick(R.id.ll_money, 1);
        assertEquals("3000元", text(R.id.tvmoney));
        pick(R.id.ll_yongtu, 2);
        assertEquals("教育培训", text(R.id.tvyongtu));
        assertEquals("教育培训", SPUtils.getFromApp(reg, ConfigUtils.TYPE, ""));
        assertFalse(reg.findViewById(R.id.tvbtn).isEnabled());

        signIn();
        app.waitForToast("登录成功");
        app.waitFor(MainActivity.class);
        assertEquals("[MainActivity]", app.openScreens().toString());
        assertEquals(PHONE, SPUtils.getPhone());
        assertEquals(32, SPUtils.getToken().length());
        assertEquals("3000", SPUtils.getFromApp(reg, PHONE, ""));
    }

    @Test
    public void smsCodeRefusesAnEmptyOrWrongPhoneWithoutAsking() {
        open(null);
        requestCode("");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        requestCode("1380013800");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.findViewById(R.id.verification_btn).isEnabled());
        // Next checks the phone too, once every field is filled
        app.type(R.id.etcode, "123456");
        app.click(R.id.tvbtn);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        app.run(500);
        assertFalse(SPUtils.getIsLogin());
    }

    @Test
    public void wrongCodeOrBadSignatureLeavesTheUserSignedOut() throws Exception {
        open(null);
        requestCode(PHONE);
        app.waitForToast("验证码已发送");
        app.type(R.id.etcode, "000000".equals(app.smsCode(PHONE, "login")) ? "111111" : "000000");
        app.click(R.id.tvbtn);
        app.waitForToast("验证码错误");
        // a key that is not the app's: the server cannot check the signature
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        RSAUtils.PRIVATE_KEY = Base64.encodeToString(gen.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP);
        app.type(R.id.etcode, app.smsCode(PHONE, "login"));
        app.click(R.id.tvbtn);
        app.waitForToast("签名校验失败");
        assertFalse(SPUtils.getIsLogin());
        assertEquals(reg, app.top());
    }

    @Test
    public void imageCaptchaShownWhenTheServerAsksAndItsErrorStopsTheCountdown() {
        open("vdf.server.captcha");
        View row = reg.findViewById(R.id.image_code_layout);
        app.until("captcha row", row::isShown);
        assertNotNull(((BitmapDrawable) ((ImageView) reg.findViewById(R.id.image_code_img)).getDrawable()).getBitmap());
        app.type(R.id.etcode, "123456");
        app.type(R.id.tvphone, PHONE);
        assertFalse(reg.findViewById(R.id.tvbtn).isEnabled());
        app.type(R.id.image_code_edt, "0000");
        assertTrue(reg.findViewById(R.id.tvbtn).isEnabled());
        app.click(R.id.verification_btn);
        app.waitForToast("图形验证码错误，请点击图片刷新");
        assertTrue(reg.findViewById(R.id.verification_btn).isEnabled());
        assertEquals("获取验证码", text(R.id.verification_btn));
    }

    @Test
    public void auditPageFromTheSplashSwitchesTheKeysThatSignTheSignIn() {
        open("vdf.server.audit");
        assertEquals(EnvConfig.AUDIT_APPKEY, RSAUtils.APP_KEY);
        assertEquals(EnvConfig.AUDIT_PRIVATE_KEY, RSAUtils.PRIVATE_KEY);
        signIn();
        app.waitFor(MainActivity.class);
        assertTrue(SPUtils.getIsLogin());
    }
}
