/*
 * Robolectric tests of the settings account features: changing the login password, logging out
 * behind a confirm dialog, and the relogin dialog shown when the same phone signs in elsewhere.
 * Dialogs are found by their alert_dialog_msg text among all dialogs ShadowDialog has recorded as
 * shown, so counts grow during a test and an index picks the nth such dialog. The sign-in
 * elsewhere posts the app's own login requests straight to the stub server with HttpURLConnection.
 * leaveAndComeBack then makes the My tab ask for the profile again, which is when the dialog
 * should appear.
 */
package com.norvira.vdf.mine;

import static com.norvira.vdf.login.AccountSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.login.AccountSteps;
import com.norvira.vdf.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置页的账号功能：修改登录密码（J39）、退出登录（J41），以及账号在别处登录（J40）
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    /**
     * A phone of its own, so these registrations and logins don't meet the other test classes'
     * data.
     */
    private static final String PHONE = "13800138004";

    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        // Stops the runner after each test.
        app.stop();
    }

    /**
     * Needs MainActivity on top, since both taps are on its views.
     */
    private void openSettings() {
        app.click(R.id.btn_my);
        app.click(R.id.set_);
        app.waitFor(SettingActivity.class);
    }

    private void codeLoginFromStart() {
        app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        app.click(R.id.btn_my);
        app.waitFor(LoginActivity.class);
        app.login(PHONE);
    }

    /** The dialogs shown so far with that message. */
    private static List<Dialog> dialogs(String message) {
        // Dialogs without an alert_dialog_msg view are skipped; the list keeps the order in which
        // getShownDialogs reports them.
        List<Dialog> found = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView msg = d.findViewById(R.id.alert_dialog_msg);
            if (msg != null && message.equals(msg.getText().toString())) {
                found.add(d);
            }
        }
        return found;
    }

    private static List<Dialog> reloginDialogs() {
        return dialogs("账号在别处登录，您需要重新登录才可以继续使用");
    }

    @Test
    public void changePasswordChecksTheOldOneAndTheNewOneThenSignsIn() {
        // The checks come in this order: missing old password, too-short new password, a wrong old
        // password refused by the server, then success, which returns to SettingActivity with a
        // toast.
        AccountSteps.registerFromStart(app, PHONE, "abc12345");
        openSettings();
        app.click(R.id.change_login_psw);
        app.waitFor(ChangePswActivity.class);
        assertTrue(app.visibleTexts().contains("修改登录密码"));
        app.type(R.id.new_psw, "new12345");
        app.click(R.id.change_psw);
        assertEquals("请输入原密码", toast());
        app.type(R.id.old_psw, "abc12345");
        app.type(R.id.new_psw, "new123");
        app.click(R.id.change_psw);
        assertEquals("请输入6-18位数字和字母组合的密码", toast());
        app.type(R.id.old_psw, "abc99999");
        app.type(R.id.new_psw, "new12345");
        app.click(R.id.change_psw);
        app.waitForToast("原密码错误");
        app.type(R.id.old_psw, "abc12345");
        app.click(R.id.change_psw);
        app.waitFor(SettingActivity.class);
        assertEquals("密码修改成功", toast());

        // After signing out, the old password is refused and only the new one signs in, which
        // shows the server stored the change.
        SPUtils.clearUser(app.top());
        app.back();
        app.click(R.id.btn_my);
        app.waitFor(LoginActivity.class);
        AccountSteps.passwordLogin(app, PHONE, "abc12345");
        app.waitForToast("手机号或密码错误");
        AccountSteps.passwordLogin(app, PHONE, "new12345");
        app.waitFor(MainActivity.class);
        assertTrue(SPUtils.getIsLogin());
    }

    @Test
    public void logoutAsksFirstThenTheMyTabShowsTheGuestHeader() {
        codeLoginFromStart();
        openSettings();
        app.click(R.id.logout);
        // Index 0 is the first confirm dialog; its negative button keeps the session and stays on
        // settings.
        app.click(dialogs("是否要退出当前账号").get(0).findViewById(R.id.alert_dialog_negative));
        assertTrue(SPUtils.getIsLogin());
        assertTrue(app.top() instanceof SettingActivity);

        app.click(R.id.logout);
        // Shown dialogs accumulate, so the second confirm is at index 1; its positive button signs
        // out and returns to the main screen.
        app.click(dialogs("是否要退出当前账号").get(1).findViewById(R.id.alert_dialog_positive));
        app.waitFor(MainActivity.class);
        assertFalse(SPUtils.getIsLogin());
        assertEquals("您还未登录，点击立马登录",
                ((TextView) app.top().findViewById(R.id.login_tv)).getText().toString());
    }

    /** The same user signs in on another phone: the server replaces this app's token. */
    private void signInElsewhere() throws Exception {
        Map<String, Object> params = new HashMap<>();
        // params is reused: the first post sends only the phone, to have a login code sent; the
        // code and a timestamp are then added for the login itself, whose response must contain
        // "code":0.
        params.put("phone", PHONE);
        post(UrlUtils.LOGINSMSCODE, UrlUtils.getMaps(params, false));
        params.put("code", app.smsCode(PHONE, "login"));
        params.put("timeStamp", System.currentTimeMillis());
        assertTrue(post(UrlUtils.VERIFICATIONLOGIN, UrlUtils.getMaps(params, true)).contains("\"code\":0"));
    }

    private String post(String path, Map<String, Object> body) throws Exception {
        // Writes the map as JSON with fastjson in UTF-8, closes the output stream, then reads the
        // whole response body; a status of 400 or more makes getInputStream throw and fails the
        // test.
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** To Settings and back: the My tab asks for the profile again (signed out: login opens and closes). */
    private void leaveAndComeBack() {
        app.click(R.id.set_);
        // 200 ms pass between leaving the My tab and coming back to it.
        app.run(200);
        app.click(R.id.bar_img_back);
    }

    @Test
    public void signingInElsewhereEndsThisSessionWithOneDialog() throws Exception {
        codeLoginFromStart();
        signInElsewhere();
        leaveAndComeBack();
        // Waits for exactly one dialog, then lets 1000 ms more pass and checks that it is still
        // one, so a later answer does not add another.
        app.until("the relogin dialog", () -> reloginDialogs().size() == 1);
        assertFalse(SPUtils.getIsLogin());
        app.run(1000);
        assertEquals(1, reloginDialogs().size());
        // The negative button leads on to LoginActivity.
        app.click(reloginDialogs().get(0).findViewById(R.id.alert_dialog_negative));
        app.waitFor(LoginActivity.class);

        // 关掉提示框后，下一次被顶掉又会提示
        app.login(PHONE);
        // A second sign-in elsewhere after logging in again must bring a second dialog, two in all
        // since shown dialogs are never removed from the list.
        signInElsewhere();
        leaveAndComeBack();
        app.until("a second relogin dialog", () -> reloginDialogs().size() == 2);
    }
}
