package com.norvira.vdf.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.shadows.ShadowToast;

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

    private static View page(MsgActivity msg, Class<?> cls) {
        for (android.support.v4.app.Fragment f : msg.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    @Test
    public void noticesAndActivitiesListTheirTypeAndOpenTheDetail() {
        MsgActivity msg = openMessages();
        View notices = page(msg, FragmentMsgInfo.class);
        View activities = page(msg, FragmentMsgActi.class);
        RecyclerView.Adapter<?> noticeRows = ((RecyclerView) notices.findViewById(R.id.msg_info_list)).getAdapter();
        RecyclerView.Adapter<?> activityRows = ((RecyclerView) activities.findViewById(R.id.msg_acti_list)).getAdapter();
        app.until("lists", () -> noticeRows.getItemCount() == 4 && activityRows.getItemCount() == 3);
        assertEquals("消息中心", ((TextView) msg.findViewById(R.id.bar_tv_title)).getText().toString());
        // newest first: the welcome notice of this user, then the seed's notices (type 0)
        assertTrue(MineSteps.texts(notices).contains("|欢迎加入vdf借款助手|新用户专享产品已为您开启。|2024-05-08 15:30|隐私政策更新|"));
        assertTrue(MineSteps.texts(activities).startsWith("2024-05-10 09:30|春季提额季|"));

        MineSteps.tapText(app, msg.findViewById(R.id.tabLayout), "活动");
        assertEquals(1, ((android.support.v4.view.ViewPager) msg.findViewById(R.id.viewpager)).getCurrentItem());
        MineSteps.tapText(app, notices, "隐私政策更新");
        MsgDetailActivity detail = app.waitFor(MsgDetailActivity.class);
        app.until("detail", () -> "隐私政策更新".equals(((TextView) detail.findViewById(R.id.title)).getText().toString()));
        assertEquals("2024-05-08 15:30", ((TextView) detail.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void aLinkMessageOpensTheWebPageAndAMissingOneShowsTheEmptyState() {
        MsgActivity msg = openMessages();
        View notices = page(msg, FragmentMsgInfo.class);
        app.until("list", () -> MineSteps.texts(notices).contains("谨防贷款诈骗"));
        MineSteps.tapText(app, notices, "谨防贷款诈骗");
        MyWebActivity web = app.waitFor(MyWebActivity.class);
        assertTrue(web.getIntent().getStringExtra("url").startsWith(app.server.baseUrl() + "h5/landing.html"));
        assertEquals(3, web.getIntent().getIntExtra("source", 0));
        app.back();
        app.waitFor(MsgActivity.class);

        // a pushed notification opened for a message the server no longer has
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        opened.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"2\",\"messageId\":\"999\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        MsgDetailActivity detail = app.waitFor(MsgDetailActivity.class);
        app.waitForToast("消息不存在");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.msg_detail_empty).getVisibility());
        assertEquals("这条消息飞走了", ((TextView) detail.findViewById(R.id.empty_nn_btn)).getText().toString());
    }

    @Test
    public void unreachableServerLeavesTheEmptyView() {
        MineSteps.loginToMyTab(app);
        app.server.stop();
        app.click(MineSteps.my(app).getView().findViewById(R.id.msg_btn));
        MsgActivity msg = app.waitFor(MsgActivity.class);
        View notices = page(msg, FragmentMsgInfo.class);
        app.until("failure toast", () -> ShadowToast.getTextOfLatestToast() != null && !"登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, notices.findViewById(R.id.emptyview).getVisibility());
        assertEquals("暂无消息", ((TextView) notices.findViewById(R.id.empty_nn_btn)).getText().toString());
    }
}
