/*
 * Tests push handling, the alias saved at each login and the strategy article screen. Pushes are
 * simulated by broadcasting intents shaped like the push service's: the action suffix, the app
 * package as category and a JSON extra. Checks read the open screens and visible texts, the alias
 * in the "jpush" preferences, the last parameters the test server received, and notification_click
 * lines logged under the MobclickAgent tag. A received type 2 refreshes the unread badge only
 * while the user is logged in. Opened notifications route by type to feedback (4), an article (3),
 * a message (2, which needs a messageId and a login) or Main (1).
 */
package com.norvira.vdf.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.browse.OpinionFeedbackActivity;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.msg.MsgDetailActivity;
import com.norvira.vdf.strategy.StrategyActivity;
import com.norvira.vdf.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * J58 strategy article, J71 push alias, J72-J73 notifications broadcast as the push service sends
 * them (action, category = the package, JSON in cn.jpush.android.EXTRA).
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Sends the broadcast from the application, then runs the app briefly so the receiver's work,
     * and any screen it opens, takes effect before the next step.
     */
    private void push(String action, String extra) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent." + action)
                .addCategory("com.norvira.vdf").putExtra("cn.jpush.android.EXTRA", extra));
        app.run(100);
    }

    /**
     * Logs in through the My tab, leaving a logged-in user with Main open for later pushes.
     */
    private void loginFromMain(String phone) {
        app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        app.click(R.id.btn_my);
        app.login(phone);
    }

    /**
     * Alias stored under the "jpush" preferences, or null when none is stored.
     */
    private static String alias() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE)
                .getString("alias", null);
    }

    /**
     * Counts the notification_click events logged so far; the tests expect one for each opened
     * notification that routes somewhere.
     */
    private static long clicks() {
        return ShadowLog.getLogsForTag("MobclickAgent").stream()
                .filter(l -> l.msg.startsWith("onEvent notification_click")).count();
    }

    @Test
    public void deepLinkOpensTheStrategyArticle() {
        // The deep link carries page=raidersDetail and rid=3, and entering through WelcomeActivity
        // must land on StrategyActivity.
        app.launch(WelcomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("norviravdf://app?page=raidersDetail&rid=3")));
        StrategyActivity article = app.waitFor(StrategyActivity.class);
        app.until("article", () -> app.visibleTexts().contains("信用卡和网贷哪个更划算"));
        // The exact list pins the back label, the bar title, the article title and the date as the
        // only visible texts.
        assertEquals(Arrays.asList("返回", "社区详情", "信用卡和网贷哪个更划算", "2024-04-25"), app.visibleTexts());
        // The article body is loaded with loadDataWithBaseURL, so the shadow's record of that call
        // holds the HTML.
        String body = shadowOf((WebView) article.findViewById(R.id.strategy_web)).getLastLoadDataWithBaseURL().data;
        assertTrue(body, body.startsWith("<h3>信用卡和网贷哪个更划算</h3>"));
    }

    @Test
    public void missingArticleShowsTheEmptyState() {
        // Id 99 gets the not-found toast, followed by the empty state.
        StrategyActivity article = app.launch(StrategyActivity.class, new Intent().putExtra("raidersId", 99));
        app.waitForToast("攻略不存在");
        app.until("the empty state", () -> app.visibleTexts().contains("这条攻略飞走了"));
        // The content scroll view is hidden while the empty state shows.
        assertEquals(View.GONE, article.findViewById(R.id.mscrollview).getVisibility());
    }

    @Test
    public void aliasFollowsEachLogin() {
        loginFromMain("13800138001");
        assertEquals("13800138001", alias());
        // A second login from a fresh LoginActivity replaces the alias.
        app.launch(LoginActivity.class, new Intent());
        app.login("13800138002");
        assertEquals("13800138002", alias());
    }

    @Test
    public void receivedTypeTwoRefreshesTheBadge() {
        loginFromMain("13800138001");
        // The badge view is looked up once, and that same view must turn visible after the push.
        View badge = app.top().findViewById(R.id.is_new_msg);
        assertEquals(View.GONE, badge.getVisibility());
        push("NOTIFICATION_RECEIVED", "{\"type\":\"2\"}");
        app.until("badge", () -> badge.getVisibility() == View.VISIBLE);
    }

    @Test
    public void receivedWhileLoggedOutOrOfOtherKindsOnlyLogs() {
        app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // A type 2 while logged out, an extra with no type, and a custom message of type 1 must
        // each fetch nothing and open nothing.
        push("NOTIFICATION_RECEIVED", "{\"type\":\"2\"}");
        push("NOTIFICATION_RECEIVED", "{}");
        push("MESSAGE_RECEIVED", "{\"type\":\"1\"}");
        app.run(300);
        // msg/msgId was never requested.
        assertNull(app.server.lastParams("msg/msgId"));
        assertEquals(Arrays.asList("MainActivity"), app.openScreens());
    }

    @Test
    public void openedNotificationsRouteByType() {
        app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        push("NOTIFICATION_OPENED", "{\"type\":\"4\"}");
        app.waitFor(OpinionFeedbackActivity.class);
        push("NOTIFICATION_OPENED", "{\"type\":\"3\",\"raiderId\":\"1\"}");
        app.waitFor(StrategyActivity.class);
        app.until("article", () -> app.visibleTexts().contains("征信花了怎么办？三步养好信用"));
        push("NOTIFICATION_OPENED", "{\"type\":\"2\",\"messageId\":\"1\"}");
        // Type 2 while logged out leads to LoginActivity instead of the message.
        app.waitFor(LoginActivity.class);
        push("NOTIFICATION_OPENED", "{\"type\":\"1\"}");
        app.waitFor(MainActivity.class);
        // After type 1 only Main remains open, so the feedback, article and login screens were all
        // closed.
        assertEquals(Arrays.asList("MainActivity"), app.openScreens());
        // Each of the four opened notifications logged one click.
        assertEquals(4, clicks());
    }

    @Test
    public void openedMessageNeedsItsIdAndOpensWhileLoggedIn() {
        loginFromMain("13800138001");
        // Without a messageId nothing opens and no click is logged.
        push("NOTIFICATION_OPENED", "{\"type\":\"2\"}");
        assertEquals(Arrays.asList("MainActivity"), app.openScreens());
        assertEquals(0, clicks());
        push("NOTIFICATION_OPENED", "{\"type\":\"2\",\"messageId\":\"1\"}");
        MsgDetailActivity detail = app.waitFor(MsgDetailActivity.class);
        assertEquals(1, detail.getIntent().getIntExtra("messageId", 0));
        // Opening the message fetches it from msg/msgId before its text appears.
        assertNotNull(app.server.lastParams("msg/msgId"));
        app.until("message", () -> app.visibleTexts().contains("系统维护通知"));
    }
}
