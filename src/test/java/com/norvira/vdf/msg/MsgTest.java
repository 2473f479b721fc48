package com.norvira.vdf.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MyWebActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.mine.MineSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J49 message centre and J50 message detail, from the My tab's 消息. */
@RunWith(RobolectricTestRunner.class)
public class MsgTest {

    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    private MsgActivity openMessages() {
        app.click(MineSteps.loginToMyTab(app).getView().findViewById(R.id.msg_btn));
        return app.waitFor(MsgActivity.class);
    }

    private static View page(MsgActivity msg, int index) {
        Fragment f = msg.getSupportFragmentManager().getFragments().get(index);
        assertEquals(index == 0 ? FragmentMsgInfo.class : FragmentMsgActi.class, f.getClass());
        return f.getView();
    }

    private static int rows(View page, int list) {
        return ((RecyclerView) page.findViewById(list)).getAdapter().getItemCount();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void noticesAndActivitiesListTheirTypeAndOpenTheDetail() {
        MsgActivity msg = openMessages();
        View notices = page(msg, 0);
        View activities = page(msg, 1);
        app.until("lists", () -> rows(notices, R.id.msg_info_list) == 4 && rows(activities, R.id.msg_acti_list) == 3);
        assertEquals("消息中心", text(msg, R.id.bar_tv_title));
        // newest first: this user's welcome notice, then the seed's notices (type 0); activities are type 1
        assertTrue(MineSteps.texts(notices).contains("|欢迎加入vdf借款助手|新用户专享产品已为您开启。|2024-05-08 15:30|隐私政策更新|"));
        assertTrue(MineSteps.texts(activities).startsWith("2024-05-10 09:30|春季提额季|"));
        MineSteps.tapText(app, msg.findViewById(R.id.tabLayout), "活动");
        assertEquals(1, ((ViewPager) msg.findViewById(R.id.viewpager)).getCurrentItem());

        MineSteps.tapText(app, notices, "隐私政策更新");
        MsgDetailActivity detail = app.waitFor(MsgDetailActivity.class);
        app.until("detail", () -> "隐私政策更新".equals(text(detail, R.id.title)));
        assertEquals("2024-05-08 15:30", text(detail, R.id.time));
    }

    @Test
    public void aLinkMessageOpensTheWebPageAndAMissingOneShowsTheEmptyState() {
        View notices = page(openMessages(), 0);
        app.until("list", () -> rows(notices, R.id.msg_info_list) > 0);
        MineSteps.tapText(app, notices, "谨防贷款诈骗");
        MyWebActivity web = app.waitFor(MyWebActivity.class);
        assertTrue(web.getIntent().getStringExtra("url").startsWith(app.server.baseUrl() + "h5/landing.html"));
        assertEquals(3, web.getIntent().getIntExtra("source", 0));
        app.back();
        app.waitFor(MsgActivity.class);

        // a pushed notification, opened, for a message the server no longer has
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        opened.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"2\",\"messageId\":\"999\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        MsgDetailActivity detail = app.waitFor(MsgDetailActivity.class);
        app.waitForToast("消息不存在");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.msg_detail_empty).getVisibility());
        assertEquals("这条消息飞走了", text(detail, R.id.empty_nn_btn));
    }
}
