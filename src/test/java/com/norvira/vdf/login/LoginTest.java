/*
 * Robolectric tests of the login screen. Each test drives one AppRunner from the app's launch
 * through the real screens, then checks toasts, shared preferences and what the stub server
 * recorded. openCodeLogin reaches the code page through the My tab, and signIn completes a code
 * login with the code the server holds for PHONE. The cases cover the send-code countdown, the
 * image captcha after three wrong codes, the location sent with a login, the password checks, and
 * which main tab is selected once the login screen closes.
 */
package com.norvira.vdf.login;

import static com.norvira.vdf.login.AccountSteps.page;
import static com.norvira.vdf.login.AccountSteps.sms;
import static com.norvira.vdf.login.AccountSteps.type;
import static com.norvira.vdf.login.AccountSteps.toast;
import static com.norvira.vdf.login.AccountSteps.wrong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.norvira.stubserver.StubState;
import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 登录页（J32）：验证码登录（J34）和密码登录（J33），登录后回到要去的 tab
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The phone shared by every test here; the two password tests register it first through
     * registerFromStart.
     */
    private static final String PHONE = "13800138001";

    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        // Runs after each test so every test starts from its own launch.
        app.stop();
    }

    private View openCodeLogin() {
        // The My tab, tapped while signed out, is what leads to LoginActivity; the code page is
        // that screen's first tab.
        app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        app.click(R.id.btn_my);
        app.waitFor(LoginActivity.class);
        return page(app, VerificationLoginFragment.class);
    }

    private void signIn(View page) {
        // The code typed in is the one the stub server recorded for PHONE; sms waits until it
        // exists.
        type(page, R.id.phone_edt, PHONE);
        app.click(page.findViewById(R.id.verification_btn));
        type(page, R.id.verification_edt, sms(app, PHONE, "login"));
        app.click(page.findViewById(R.id.login_btn));
        // Returns only once MainActivity is on top again.
        app.waitFor(MainActivity.class);
    }

    private static String alias() {
        // Reads "alias" from the "jpush" preferences, null when nothing is stored; after a login
        // the tests expect it to equal PHONE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE)
                .getString("alias", null);
    }

    @Test
    public void codeLoginFromTheMyTabSignsInAndShowsTheMyTab() {
        View page = openCodeLogin();
        TabLayout tab = app.top().findViewById(R.id.login_tab);
        assertEquals(0, tab.getSelectedTabPosition());
        assertEquals("密码登录", tab.getTabAt(1).getText());

        TextView button = page.findViewById(R.id.verification_btn);
        // Ten digits are rejected with a toast before any request is made, so no wait is needed.
        type(page, R.id.phone_edt, "1380013800");
        app.click(button);
        assertEquals("请输入正确的手机号", toast());
        type(page, R.id.phone_edt, PHONE);
        app.click(button);
        type(page, R.id.verification_edt, sms(app, PHONE, "login"));
        // The label is read after the code has been sent, then 3000 ms pass; a label made of
        // digits and "s" that has changed means the countdown is ticking while the button stays
        // disabled.
        String left = button.getText().toString();
        app.run(3000);
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().matches("\\d+s") && !button.getText().toString().equals(left));
        app.click(page.findViewById(R.id.login_btn));
        app.waitFor(MainActivity.class);
        // 离开登录页时倒计时停止
        assertEquals("获取验证码", button.getText().toString());
        assertEquals(PHONE, SPUtils.getPhone());
        assertEquals(PHONE, alias());
        assertTrue(app.top().findViewById(R.id.btn_my).isSelected());
        // openScreens lists only MainActivity, so the login screen was closed, not left under it.
        assertEquals("[MainActivity]", app.openScreens().toString());
        // 没有定位权限：不带位置
        assertNull(StubState.location(app.server, PHONE));
    }

    @Test
    public void threeWrongCodesBringTheImageCaptcha() {
        View page = openCodeLogin();
        assertEquals(View.GONE, page.findViewById(R.id.image_code_layout).getVisibility());
        type(page, R.id.phone_edt, PHONE);
        app.click(page.findViewById(R.id.verification_btn));
        String code = sms(app, PHONE, "login");
        // Each attempt types whichever of 000000 and 111111 differs from the real code. Resetting
        // ShadowToast before the tap means the error toast that is awaited belongs to this
        // attempt, not the one before.
        for (int i = 0; i < 3; i++) {
            type(page, R.id.verification_edt, wrong(code));
            ShadowToast.reset();
            app.click(page.findViewById(R.id.login_btn));
            app.waitForToast("验证码错误");
        }
        // The captcha row is checked on a fresh login screen, reached by going back and tapping
        // the My tab again.
        app.click(R.id.bar_img_back);
        app.click(R.id.btn_my);
        app.waitFor(LoginActivity.class);
        app.until("captcha row", () -> page(app, VerificationLoginFragment.class)
                .findViewById(R.id.image_code_layout).getVisibility() == View.VISIBLE);
        // The reopened screen has a new fragment, so page is fetched again rather than reused.
        page = page(app, VerificationLoginFragment.class);
        type(page, R.id.phone_edt, PHONE);

        // 没填图形验证码：服务器拒绝，图要重新取
        app.click(page.findViewById(R.id.verification_btn));
        app.waitForToast("图形验证码错误，请点击图片刷新");
        // 60000 ms of app time pass before the image is tapped for a new captcha, whose answer is
        // then read from the stub server.
        app.run(60000);
        app.click(page.findViewById(R.id.image_code_img));
        app.run(500);
        type(page, R.id.image_code_edt, StubState.captcha(app.server));
        app.click(page.findViewById(R.id.verification_btn));
        // The lambda below needs an effectively final variable, and page was reassigned above,
        // hence the copy.
        View p = page;
        // Waits until the server's login code differs from the first one, which shows the new send
        // was accepted.
        app.until("a new SMS code", () -> !app.smsCode(PHONE, "login").equals(code));
        type(p, R.id.verification_edt, app.smsCode(PHONE, "login"));
        app.click(p.findViewById(R.id.login_btn));
        app.waitFor(MainActivity.class);
        assertTrue(SPUtils.getIsLogin());
    }

    @Test
    public void codeLoginSendsTheLastKnownLocation() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With the permission granted, GPS on and a last fix of 31.23, 121.47 stored, the server
        // is expected to record it as the string "31.23,121.47".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        signIn(openCodeLogin());
        assertEquals("31.23,121.47", StubState.location(app.server, PHONE));
    }

    @Test
    public void codeLoginWithoutAGpsFixAsksTheNetworkForOneFixOnly() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // No last known fix is set, so the login must fall back to the network provider: exactly
        // one request while waiting, none once a fix has been delivered and 100 ms have passed.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        signIn(openCodeLogin());
        assertEquals(1, shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf(lm).simulateLocation(fix);
        app.run(100);
        assertEquals(0, shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
    }

    @Test
    public void aFailedPasswordLoginClosesItsLoadingDialog() {
        openCodeLogin();
        // With the server stopped, the password login request fails; the loading dialog must close
        // and the failure toast must show.
        app.server.stop();
        AccountSteps.passwordLogin(app, PHONE, "abc12345");
        app.until("loading dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请求失败", toast());
    }

    @Test
    public void passwordLoginChecksThePasswordThenOpensTheAskedTab() {
        // Registers PHONE first, then clears the stored user so tapping the loan tab leads to
        // login again.
        AccountSteps.registerFromStart(app, PHONE, "abc12345");
        SPUtils.clearUser(app.top());
        app.click(R.id.btn_loan);
        app.waitFor(LoginActivity.class);

        // 6 位：服务器认，App 的规则（8-16 位）不认
        AccountSteps.passwordLogin(app, PHONE, "abc123");
        // Both input checks answer with a toast right away, with no wait: first a short password,
        // then an empty phone.
        assertEquals("请输入6-18位数字和字母组合的密码", toast());
        AccountSteps.passwordLogin(app, "", "abc12345");
        assertEquals("请输入手机号码", toast());
        // A wrong password is refused by the server, so its toast is awaited and the user stays
        // signed out.
        AccountSteps.passwordLogin(app, PHONE, "abc99999");
        app.waitForToast("手机号或密码错误");
        assertFalse(SPUtils.getIsLogin());

        View page = page(app, PswLoginFragment.class);
        type(page, R.id.psw_edt, "abc12345");
        ((EditText) page.findViewById(R.id.psw_edt)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        app.waitFor(MainActivity.class);
        assertEquals(PHONE, SPUtils.getPhone());
        assertEquals(PHONE, alias());
        // The loan tab ends up selected because the login was started from btn_loan.
        assertTrue(app.top().findViewById(R.id.btn_loan).isSelected());
        assertEquals("[MainActivity]", app.openScreens().toString());
    }

    /** 个人资料 while signed out opens login with isGoHome false and no goWhere: both pages go back to the My tab. */
    @Test
    public void loginFromThePersonalDataRowReturnsToTheMyTab() {
        // Signs out twice and logs in from the personal data row each time, once by password and
        // once through app.login; the My tab is selected after both.
        AccountSteps.registerFromStart(app, PHONE, "abc12345");
        app.click(R.id.btn_my);
        SPUtils.clearUser(app.top());
        app.click(R.id.personal_data);
        app.waitFor(LoginActivity.class);
        AccountSteps.passwordLogin(app, PHONE, "abc12345");
        app.waitFor(MainActivity.class);
        assertTrue(app.top().findViewById(R.id.btn_my).isSelected());
        SPUtils.clearUser(app.top());
        app.click(R.id.personal_data);
        app.waitFor(LoginActivity.class);
        app.login(PHONE);
        assertTrue(app.top().findViewById(R.id.btn_my).isSelected());
        assertEquals("[MainActivity]", app.openScreens().toString());
    }
}
