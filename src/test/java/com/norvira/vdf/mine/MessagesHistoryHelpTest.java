/*
 * Robolectric tests of the screens reached from the My tab: the message center and message detail,
 * browse history, the help questions and feedback. Each test drives one AppRunner; open taps an
 * entry on the My tab, waits for that screen and lets 2500 ms pass for its first load. Rows are
 * read through MineSteps helpers as joined text and compared with data the stub server holds. Some
 * data is put on the server first by posting JSON with the current token, and pullUp together with
 * feedbackList sets up the paged cases, where the first page shows ten rows and a pull up loads
 * the rest.
 */
package com.norvira.vdf.mine;

import static com.norvira.vdf.mine.MineSteps.rows;
import static com.norvira.vdf.mine.MineSteps.tapText;
import static com.norvira.vdf.mine.MineSteps.text;
import static com.norvira.vdf.mine.MineSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.MyWebActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.app.EnvConfig;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.browse.BrowseActivity;
import com.norvira.vdf.browse.OpinionFeedbackActivity;
import com.norvira.vdf.browse.QuessionActivity;
import com.norvira.vdf.loan.LoanDetailActivity;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.msg.MsgActivity;
import com.norvira.vdf.msg.MsgDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** From the My tab: J49/J50 messages, J51/J52 browse history, J53 help, J54/J55 feedback. */
@RunWith(RobolectricTestRunner.class)
public class MessagesHistoryHelpTest {

    /**
     * One runner per test; tearDown stops it.
     */
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Generic so each caller gets the screen's own type back without a cast.
     */
    private <A extends android.app.Activity> A open(int entry, Class<A> screen) {
        app.click(MineSteps.my(app).findViewById(entry));
        A shown = app.waitFor(screen);
        app.run(2500);
        return shown;
    }

    @Test
    public void noticesAndActivitiesListTheirTypeAndOpenTheDetail() {
        MineSteps.loginToMyTab(app);
        MsgActivity msg = open(R.id.msg_btn, MsgActivity.class);
        // The notices are read from fragment 0 and the activities from fragment 1, in the fragment
        // manager's order.
        View notices = msg.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.msg_info_list);
        View activities = msg.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.msg_acti_list);
        // Both lists load separately, so the wait covers both counts: 4 notices and 3 activities.
        app.until("lists", () -> rows(notices) == 4 && rows(activities) == 3);
        assertEquals("消息中心", text(msg, R.id.bar_tv_title));
        // newest first: this user's welcome notice, then the seed's notices (type 0); activities are type 1
        assertTrue(texts(notices).contains("|欢迎加入vdf借款助手|新用户专享产品已为您开启。|2024-05-08 15:30|隐私政策更新|"));
        assertTrue(texts(activities).startsWith("2024-05-10 09:30|春季提额季|"));
        // Tapping the 活动 tab must move the pager to page 1.
        tapText(app, msg.findViewById(R.id.tabLayout), "活动");
        assertEquals(1, ((ViewPager) msg.findViewById(R.id.viewpager)).getCurrentItem());

        tapText(app, notices, "隐私政策更新");
        MsgDetailActivity detail = app.waitFor(MsgDetailActivity.class);
        app.until("detail", () -> "隐私政策更新".equals(text(detail, R.id.title)));
        assertEquals("2024-05-08 15:30", text(detail, R.id.time));
        app.back();
        // a link message opens its page instead
        tapText(app, notices, "谨防贷款诈骗");
        MyWebActivity web = app.waitFor(MyWebActivity.class);
        assertTrue(web.getIntent().getStringExtra("url").startsWith(app.server.baseUrl() + "h5/landing.html"));
        assertEquals(3, web.getIntent().getIntExtra("source", 0));
    }

    @Test
    public void aPushedMessageTheServerNoLongerHasShowsTheEmptyState() {
        MineSteps.loginToMyTab(app);
        // Builds the JPush notification-opened broadcast, limited to the app's package, for
        // message 999 of type 2; the detail screen must show its empty view and the "not found"
        // toast.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        opened.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"2\",\"messageId\":\"999\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        MsgDetailActivity detail = app.waitFor(MsgDetailActivity.class);
        app.waitForToast("消息不存在");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.msg_detail_empty).getVisibility());
        assertEquals("这条消息飞走了", text(detail, R.id.empty_nn_btn));
    }

    /** Applies for the product on its detail screen, which records the browse. */
    private void apply(int productId) {
        // Launches the detail for that id and waits until its layout is shown; applying opens
        // MyWebActivity, and the two backs close the web page and then the detail.
        app.launch(LoanDetailActivity.class, new Intent().putExtra("productId", productId));
        app.until("detail", () -> app.top().findViewById(R.id.detail_layout).getVisibility() == View.VISIBLE);
        app.click(R.id.apply);
        app.waitFor(MyWebActivity.class);
        app.back();
        app.back();
    }

    @Test
    public void historyIsGroupedByDayOpensTheProductAndIsClearedAfterAsking() {
        MineSteps.loginToMyTab(app);
        apply(1);
        apply(7);
        BrowseActivity browse = open(R.id.browse, BrowseActivity.class);
        View list = browse.findViewById(R.id.listview);
        app.until("rows", () -> rows(list) == 2);
        // Both products sit under one 10-character day header with a count of 2, the later one
        // first: id 7 before id 1. The texts are the assertion message, so a failure shows them.
        assertTrue(texts(list), texts(list).matches("[-0-9]{10}\\|共浏览了2个产品\\|房易融\\|10-100万\\|额度\\(元\\)\\|0.60%\\|参考月利率\\|"
                + "闪电借\\|500-5000\\|额度\\(元\\)\\|0.05%\\|参考日利率\\|"));
        tapText(app, list, "闪电借");
        LoanDetailActivity detail = app.waitFor(LoanDetailActivity.class);
        assertEquals(1, detail.getIntent().getIntExtra("productId", 0));
        // Opened from history, the intent carries productId 1 and fromeBrowse set to true.
        assertTrue(detail.getIntent().getBooleanExtra("fromeBrowse", false));
        app.back();

        // Clearing asks first; once confirmed, the list is empty and the empty view shows.
        app.click(R.id.bar_tv_other);
        assertEquals("确定清空浏览历史?|取消|确定|", MineSteps.dialogTexts(app));
        MineSteps.tapInDialog(app, "确定");
        app.until("cleared", () -> rows(list) == 0 && browse.findViewById(R.id.emptyview).getVisibility() == View.VISIBLE);
        // With nothing left, the same button gives a toast instead of a dialog, so dialogTexts
        // comes back empty.
        app.click(R.id.bar_tv_other);
        assertEquals("暂无浏览记录", ShadowToast.getTextOfLatestToast());
        assertEquals("", MineSteps.dialogTexts(app));
    }

    /** The answer under that question. */
    private static int answer(View list, String problem) {
        // Climbs from the matching TextView up to the list's direct child, which is the whole row,
        // and reads that row's content_tv visibility.
        View row = MineSteps.find(list, problem);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.content_tv).getVisibility();
    }

    @Test
    public void questionsOpenOneAtATimeAndFeedbackNeedsLogin() {
        // Not signed in here: the questions can be read, but the feedback entry leads to
        // LoginActivity.
        app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        View list = open(R.id.problem, QuessionActivity.class).findViewById(R.id.listview);
        app.until("questions", () -> rows(list) > 2);
        assertEquals("帮助中心", text(app.top(), R.id.bar_tv_title));
        // Tapping one question shows its answer and hides the one open before, and tapping an open
        // question hides it again.
        assertEquals(View.GONE, answer(list, "如何申请借款？"));
        tapText(app, list, "如何申请借款？");
        assertTrue(texts(list).contains("如何申请借款？|在贷款页选择合适的产品"));
        tapText(app, list, "申请借款需要什么条件？");
        assertEquals(View.GONE, answer(list, "如何申请借款？"));
        assertEquals(View.VISIBLE, answer(list, "申请借款需要什么条件？"));
        tapText(app, list, "申请借款需要什么条件？");
        assertEquals(View.GONE, answer(list, "申请借款需要什么条件？"));
        app.click(R.id.opinion_feedback);
        app.waitFor(LoginActivity.class);
    }

    private OpinionFeedbackActivity openFeedback() {
        // Feedback is reached through the help page, not straight from the My tab.
        open(R.id.problem, QuessionActivity.class);
        app.click(R.id.opinion_feedback);
        OpinionFeedbackActivity feedback = app.waitFor(OpinionFeedbackActivity.class);
        app.run(2500);
        return feedback;
    }

    @Test
    public void feedbackIsCheckedSentAndComesBackWithTheReply() {
        MineSteps.loginToMyTab(app);
        OpinionFeedbackActivity feedback = openFeedback();
        EditText input = feedback.findViewById(R.id.opinion_et);
        TextView counter = feedback.findViewById(R.id.number_words_tv);
        app.click(R.id.submit_btn);
        assertEquals("意见反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        // 150 characters of 字 are typed, but the counter shows 140/140, so the input stops at 140.
        input.setText(new String(new char[150]).replace('\0', '字'));
        assertEquals("140/140", counter.getText().toString());
        input.setText("忘记密码怎么办");
        // An emoji inserted at index 2 is refused with a toast, leaving the text and the 7/140
        // counter unchanged.
        input.getText().insert(2, "\uD83D\uDE00");
        assertEquals("不支持输入表情符号", ShadowToast.getTextOfLatestToast());
        assertEquals("忘记密码怎么办", input.getText().toString());
        assertEquals("7/140", counter.getText().toString());
        app.click(R.id.submit_btn);
        app.waitForToast("提交成功，感谢您的反馈");
        app.back();

        View list = openFeedback().findViewById(R.id.listview);
        app.until("history", () -> rows(list) == 1);
        // A history row holds the content, a 16-character time, the reply's sender, its time and
        // the reply text.
        assertTrue(texts(list), texts(list).matches("忘记密码怎么办\\|[-0-9: ]{16}\\|客服小薇\\|[-0-9: ]{16}\\|您好，忘记密码可在登录页.*"));
    }

    /** Sends that body to the server's path, as this user's other phone would (sent earlier). */
    private void post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        // The body is wrapped as a JSON object with the current token first; only a 200 status is
        // checked and the response body is not read.
        c.getOutputStream().write(("{\"token\":\"" + SPUtils.getToken() + "\"," + body + "}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    /** At the end of the list, a finger pulls it up. */
    private void pullUp(RecyclerView list) {
        // Scrolls to the last row, then sends 21 events from y 600 to 200 in steps of 20: a down
        // at 600, moves, and an up at 200, timed t + (600 - y), so the up lands at t + 400. 2500
        // ms then pass for the load.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.run(100);
        View layout = app.top().findViewById(R.id.smartrefreshLayout);
        long t = SystemClock.uptimeMillis();
        for (int y = 600; y >= 200; y -= 20) {
            int action = y == 600 ? MotionEvent.ACTION_DOWN : y == 200 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 600 - y, action, 100, y, 0));
        }
        app.run(2500);
    }

    /** Eleven feedbacks sent earlier, from another phone; the history shows the first ten. */
    private RecyclerView feedbackList() throws Exception {
        MineSteps.loginToMyTab(app);
        // Posts 第1条 to 第11条 in order; the first page holds ten rows, newest first, which is why it
        // starts with 第11条.
        for (int i = 1; i <= 11; i++) {
            post("mine/addFeedback", "\"feedContent\":\"第" + i + "条\"");
        }
        RecyclerView list = openFeedback().findViewById(R.id.listview);
        app.until("first page", () -> rows(list) == 10);
        return list;
    }

    @Test
    public void feedbackHistoryLoadsTenAtATime() throws Exception {
        RecyclerView list = feedbackList();
        assertTrue(texts(list).startsWith("第11条|"));
        pullUp(list);
        app.until("second page", () -> rows(list) == 11);
    }

    @Test
    public void aFeedbackPageThatFindsNoServerKeepsTheRowsShown() throws Exception {
        RecyclerView list = feedbackList();
        // BASE_URL is pointed at an address where no server answers, so the next page's request is
        // refused.
        EnvConfig.BASE_URL = "http://127.0.0.1:1/";
        pullUp(list);
        // The refused request fails on a real thread, not in app time, hence the real sleep before
        // running the app; the ten rows already shown must stay.
        Thread.sleep(1000); // the refused request's failure arrives (it shows nothing)
        app.run(100);
        assertEquals(10, rows(list));
    }

    @Test
    public void historyLoadsTenAtATime() throws Exception {
        MineSteps.loginToMyTab(app);
        // Browse entries for product ids 1 to 11 are posted first, so the history holds one more
        // row than a page: ten at first, eleven after a pull up.
        for (int id = 1; id <= 11; id++) {
            post("loan/addBrowse", "\"productId\":" + id);
        }
        RecyclerView list = open(R.id.browse, BrowseActivity.class).findViewById(R.id.listview);
        app.until("first page", () -> rows(list) == 10);
        pullUp(list);
        app.until("second page", () -> rows(list) == 11);
    }
}
