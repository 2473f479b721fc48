package com.norvira.vdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.norvira.vdf.Utils.config.ConfigUtils;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.Utils.tool.TimeUtils;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.entity.ApplicationInfoBean;
import com.norvira.vdf.loan.LoanDetailActivity;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.mine.PersonalDataActivity;
import com.norvira.vdf.strategy.StrategyActivity;
import com.norvira.vdf.welcome.WelcomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main's tabs and their login gate, the app info it stores, deep links from WelcomeActivity, and
 * the forced re-login when the server answers 33.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    static final String PHONE = "13800138001";
    static final String KICKED = "账号在别处登录，您需要重新登录才可以继续使用";

    AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    private MainActivity main() {
        return app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    private void assertTab(MainActivity main, int index) {
        assertEquals(index, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        int[] tabs = {R.id.btn_home, R.id.btn_loan, R.id.btn_my};
        for (int i = 0; i < 3; i++) {
            assertEquals("tab " + i, i == index, main.findViewById(tabs[i]).isSelected());
        }
    }

    private void link(String query) {
        app.launch(WelcomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("norviravdf://app?" + query)));
    }

    @Test
    public void homeOnStartOtherTabsNeedLoginThenOpenTheTabAsked() {
        MainActivity main = main();
        assertTab(main, 0);
        app.click(R.id.btn_loan);
        LoginActivity login = app.waitFor(LoginActivity.class);
        assertEquals(1, login.getIntent().getIntExtra("goWhere", -1));
        assertTab(main, 0);
        app.login(PHONE);
        assertEquals(main, app.top());
        assertTab(main, 1);
        app.click(R.id.btn_my);
        assertTab(main, 2);
    }

    @Test
    public void appInfoIsStoredAndItsFailureToasted() {
        main();
        app.until("app info", () -> SPUtils.getAppInfoFromSP().getCustomerServicePhone() != null);
        ApplicationInfoBean info = SPUtils.getAppInfoFromSP();
        assertEquals("400-820-6688", info.getCustomerServicePhone());
        assertEquals(2, info.getBombBoxNum());
        assertTrue(info.getAboutUsUrl().startsWith(app.server.baseUrl()));
        assertEquals(TimeUtils.MillisToDayStr(System.currentTimeMillis()),
                SPUtils.getFromApp(app.top(), ConfigUtils.SHOW_TIME, ""));

        app.server.stop();
        app.back();
        main();
        app.until("failure toast", () -> ShadowToast.showedToast("请求失败"));
    }

    @Test
    public void linksOpenTheProductAndTheArticleOverMain() {
        link("page=prodDetail&pid=3");
        LoanDetailActivity detail = app.waitFor(LoanDetailActivity.class);
        assertEquals(3, detail.getIntent().getIntExtra("productId", 0));
        app.screen(MainActivity.class);
        link("page=raidersDetail&rid=2");
        StrategyActivity article = app.waitFor(StrategyActivity.class);
        assertEquals(2, article.getIntent().getIntExtra("raidersId", 0));
        assertEquals("[MainActivity, StrategyActivity]", app.openScreens().toString());
    }

    @Test
    public void linkToATabIsLoginGatedThenReachesTheRunningMain() {
        link("page=prodList");
        LoginActivity login = app.waitFor(LoginActivity.class);
        assertEquals(1, login.getIntent().getIntExtra("goWhere", -1));
        app.login(PHONE);
        MainActivity main = app.screen(MainActivity.class);
        assertTab(main, 1);
        link("page=raidersList");
        app.waitFor(MainActivity.class);
        assertTab(main, 2);
        assertEquals("[MainActivity]", app.openScreens().toString());
    }

    /** Another phone signs in as the same user: plain HTTP to the server, as another device would. */
    private void loginElsewhere() throws Exception {
        post(UrlUtils.LOGINSMSCODE, "{\"phone\":\"" + PHONE + "\"}");
        Map<String, Object> p = new HashMap<>();
        p.put("phone", PHONE);
        p.put("code", app.smsCode(PHONE, "login"));
        post(UrlUtils.VERIFICATIONLOGIN, new JSONObject(UrlUtils.getMaps(p, true)).toString());
    }

    private void post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":0"));
    }

    /** The code-33 dialogs shown so far. */
    private List<Dialog> kickDialogs() {
        List<Dialog> kicks = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView msg = d.findViewById(R.id.alert_dialog_msg);
            if (msg != null && KICKED.equals(msg.getText().toString())) {
                kicks.add(d);
            }
        }
        return kicks;
    }

    @Test
    public void replacedTokenClearsTheUserAndOneDialogLeadsToLogin() throws Exception {
        MainActivity main = main();
        app.click(R.id.btn_my);
        app.login(PHONE);
        loginElsewhere();
        app.click(main.findViewById(R.id.personal_data));
        app.until("code 33 dialog", () -> kickDialogs().size() == 1);
        assertFalse(SPUtils.getIsLogin());
        app.run(1000);
        assertEquals(1, kickDialogs().size());
        Dialog dialog = kickDialogs().get(0);
        app.click(dialog.findViewById(R.id.alert_dialog_negative));
        assertFalse(dialog.isShowing());
        app.waitFor(LoginActivity.class);

        // signed in again and replaced again: the dialog comes back
        app.login(PHONE);
        loginElsewhere();
        app.back();
        app.until("second code 33 dialog", () -> kickDialogs().size() == 2);
        assertEquals(main, app.top());
    }
}
