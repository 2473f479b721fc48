/*
 * Checks the main shell through a shared AppRunner, which each test uses to launch screens, click,
 * wait and log in. The tests check which tab is selected and that the loan and My tabs send a
 * logged-out user to LoginActivity with a goWhere extra, then land on the tab asked for. They also
 * check that the app info from the server is written to SPUtils together with today's show time,
 * and that a failed request shows a toast. Links given to WelcomeActivity either open a detail
 * screen over Main or switch the tab of the Main that is already running.
 */
package com.norvira.vdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.norvira.vdf.Utils.config.ConfigUtils;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.Utils.tool.TimeUtils;
import com.norvira.vdf.entity.ApplicationInfoBean;
import com.norvira.vdf.loan.LoanDetailActivity;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.strategy.StrategyActivity;
import com.norvira.vdf.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Main's tabs and their login gate, the app info it stores, and deep links from WelcomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    /**
     * Every login in this class uses this phone number.
     */
    static final String PHONE = "13800138001";

    /**
     * JUnit makes a new instance for each test method, so each test gets its own runner.
     */
    AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        // @After runs even when a test throws, so the runner is stopped after every test.
        app.stop();
    }

    private MainActivity main() {
        return app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Checks both the pager position and the tab buttons: the button at index must be selected and
     * the other two must not. For example, index 1 expects false, true, false for home, loan and
     * my.
     */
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
        // Tapping the loan tab while logged out should open LoginActivity, not switch the tab.
        app.click(R.id.btn_loan);
        LoginActivity login = app.waitFor(LoginActivity.class);
        // goWhere carries the index of the tab asked for, here 1.
        assertEquals(1, login.getIntent().getIntExtra("goWhere", -1));
        // Main stays on home while the login screen is up.
        assertTab(main, 0);
        app.login(PHONE);
        // After login the same Main object is back on top, not a new one.
        assertEquals(main, app.top());
        // It then opens the tab named by goWhere.
        assertTab(main, 1);
        // Once logged in, the My tab opens with no login step.
        app.click(R.id.btn_my);
        assertTab(main, 2);
    }

    @Test
    public void appInfoIsStoredAndItsFailureToasted() {
        main();
        // Waits on the stored info itself, because it is written some time after Main starts.
        app.until("app info", () -> SPUtils.getAppInfoFromSP().getCustomerServicePhone() != null);
        ApplicationInfoBean info = SPUtils.getAppInfoFromSP();
        assertEquals("400-820-6688", info.getCustomerServicePhone());
        assertEquals(2, info.getBombBoxNum());
        // The about-us URL is built on the test server's base URL.
        assertTrue(info.getAboutUsUrl().startsWith(app.server.baseUrl()));
        // SHOW_TIME is saved as today's day string, formatted by the same TimeUtils call.
        assertEquals(TimeUtils.MillisToDayStr(System.currentTimeMillis()),
                SPUtils.getFromApp(app.top(), ConfigUtils.SHOW_TIME, ""));

        // With the server stopped, the next app-info request fails.
        app.server.stop();
        // The first Main is closed before a fresh one is launched.
        app.back();
        main();
        app.until("failure toast", () -> ShadowToast.showedToast("请求失败"));
    }

    @Test
    public void linksOpenTheProductAndTheArticleOverMain() {
        // pid becomes the productId extra of LoanDetailActivity.
        link("page=prodDetail&pid=3");
        LoanDetailActivity detail = app.waitFor(LoanDetailActivity.class);
        assertEquals(3, detail.getIntent().getIntExtra("productId", 0));
        app.screen(MainActivity.class);
        // The article link is sent only after Main is on screen, so the article opens over it.
        link("page=raidersDetail&rid=2");
        StrategyActivity article = app.waitFor(StrategyActivity.class);
        assertEquals(2, article.getIntent().getIntExtra("raidersId", 0));
        // In the end only Main and the article are open.
        assertEquals("[MainActivity, StrategyActivity]", app.openScreens().toString());
    }

    @Test
    public void linkToATabIsLoginGatedThenReachesTheRunningMain() {
        // prodList maps to the loan tab, so a logged-out user goes through login with goWhere 1.
        link("page=prodList");
        LoginActivity login = app.waitFor(LoginActivity.class);
        assertEquals(1, login.getIntent().getIntExtra("goWhere", -1));
        app.login(PHONE);
        MainActivity main = app.screen(MainActivity.class);
        assertTab(main, 1);
        // Once logged in, raidersList switches the running Main to tab 2 and starts no new screen.
        link("page=raidersList");
        app.waitFor(MainActivity.class);
        assertTab(main, 2);
        // Exactly one screen is open after both links.
        assertEquals("[MainActivity]", app.openScreens().toString());
    }
}
