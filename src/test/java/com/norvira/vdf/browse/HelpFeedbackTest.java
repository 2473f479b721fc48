package com.norvira.vdf.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.mine.MineSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J53 help centre, J54 feedback and J55 the feedback history, from the My tab's 帮助中心. */
@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackTest {

    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    private void openHelp() {
        app.click(MineSteps.my(app).getView().findViewById(R.id.problem));
        app.waitFor(QuessionActivity.class);
        app.run(2500);
    }

    private OpinionFeedbackActivity openFeedback() {
        app.click(R.id.opinion_feedback);
        OpinionFeedbackActivity feedback = app.waitFor(OpinionFeedbackActivity.class);
        app.run(2500);
        return feedback;
    }

    /** The answer under that question. */
    private static int answer(View list, String problem) {
        View row = MineSteps.find(list, problem);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.content_tv).getVisibility();
    }

    @Test
    public void questionsOpenOneAtATimeAndFeedbackNeedsLogin() {
        app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        openHelp();
        View list = app.top().findViewById(R.id.listview);
        app.until("questions", () -> ((RecyclerView) list).getAdapter().getItemCount() > 2);
        assertEquals("帮助中心", ((TextView) app.top().findViewById(R.id.bar_tv_title)).getText().toString());
        assertEquals(View.GONE, answer(list, "如何申请借款？"));
        MineSteps.tapText(app, list, "如何申请借款？");
        assertEquals(View.VISIBLE, answer(list, "如何申请借款？"));
        assertTrue(MineSteps.texts(list).contains("如何申请借款？|在贷款页选择合适的产品"));
        MineSteps.tapText(app, list, "申请借款需要什么条件？");
        assertEquals(View.GONE, answer(list, "如何申请借款？"));
        assertEquals(View.VISIBLE, answer(list, "申请借款需要什么条件？"));
        MineSteps.tapText(app, list, "申请借款需要什么条件？");
        assertEquals(View.GONE, answer(list, "申请借款需要什么条件？"));

        app.click(R.id.opinion_feedback);
        app.waitFor(LoginActivity.class);
    }

    @Test
    public void feedbackIsCheckedSentAndComesBackWithTheReply() {
        MineSteps.loginToMyTab(app);
        openHelp();
        OpinionFeedbackActivity feedback = openFeedback();
        EditText text = feedback.findViewById(R.id.opinion_et);
        TextView counter = feedback.findViewById(R.id.number_words_tv);
        app.click(R.id.submit_btn);
        assertEquals("意见反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        text.setText(new String(new char[150]).replace('\0', '字'));
        assertEquals("140/140", counter.getText().toString());
        text.setText("忘记密码怎么办");
        text.getText().insert(2, "\uD83D\uDE00");
        assertEquals("不支持输入表情符号", ShadowToast.getTextOfLatestToast());
        assertEquals("忘记密码怎么办", text.getText().toString());
        assertEquals("7/140", counter.getText().toString());
        app.click(R.id.submit_btn);
        app.waitForToast("提交成功，感谢您的反馈");
        app.waitFor(QuessionActivity.class);

        View list = openFeedback().findViewById(R.id.listview);
        app.until("history", () -> ((RecyclerView) list).getAdapter().getItemCount() == 1);
        String row = MineSteps.texts(list);
        assertTrue(row, row.matches("忘记密码怎么办\\|[-0-9: ]{16}\\|客服小薇\\|[-0-9: ]{16}\\|您好，忘记密码可在登录页点击“忘记密码”.*"));
    }

    @Test
    public void historyLoadsTenAtATime() throws Exception {
        MineSteps.loginToMyTab(app);
        // sent earlier from another phone
        for (int i = 1; i <= 11; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + "mine/addFeedback").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("{\"token\":\"" + SPUtils.getToken() + "\",\"feedContent\":\"第" + i + "条意见\"}")
                        .getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, c.getResponseCode());
        }
        openHelp();
        OpinionFeedbackActivity feedback = openFeedback();
        RecyclerView list = feedback.findViewById(R.id.listview);
        app.until("first page", () -> list.getAdapter().getItemCount() == 10);
        assertTrue(MineSteps.texts(list).startsWith("第11条意见|"));
        // at the end of the list, a finger pulls it up
        list.scrollToPosition(9);
        app.run(100);
        View layout = feedback.findViewById(R.id.smartrefreshLayout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int y = 580; y >= 200; y -= 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 600 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 200, 0));
        app.run(2500);
        app.until("second page", () -> list.getAdapter().getItemCount() == 11);
    }
}
