package com.norvira.vdf.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.db.Dbutils;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.entity.MsgInfoBean;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.msg.MsgActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J42 header, J43 unread badge, J44 share: the My tab from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void headerShowsGuestThenMaskedPhoneAndOpensProfile() {
        app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        View my = MineSteps.my(app).getView();
        TextView name = my.findViewById(R.id.login_tv);
        Spanned guest = (Spanned) name.getText();
        assertEquals("您还未登录，点击立马登录", guest.toString());
        assertEquals(8, guest.getSpanStart(guest.getSpans(0, guest.length(), ForegroundColorSpan.class)[0]));
        ImageView logo = my.findViewById(R.id.user_logo);
        assertEquals(R.drawable.tx, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, my.findViewById(R.id.is_new_msg).getVisibility());
        app.click(my.findViewById(R.id.personal_data));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(false, app.waitFor(LoginActivity.class).getIntent().getBooleanExtra("isGoHome", true));
        app.back();

        app.click(name);
        assertTrue(app.waitFor(LoginActivity.class).getIntent().getBooleanExtra("isGoHome", false));
        app.login("13800138001");
        assertEquals("用户138****8001", name.getText().toString());
        app.click(logo);
        app.waitFor(PersonalDataActivity.class);
    }

    /** A notification of type 2 arriving through JPush: MyReceiver posts the "mine" event. */
    private void pushMessage() {
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        push.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        push.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"2\",\"messageId\":\"1\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        app.run(500);
    }

    @Test
    public void badgeShowsForNewIdsAndHidesWhenMessagesAreOpened() {
        View my = MineSteps.loginToMyTab(app).getView();
        View badge = my.findViewById(R.id.is_new_msg);
        // an earlier visit stored the two oldest ids
        SPUtils.setIntoMessageListState();
        for (String id : new String[]{"1", "4"}) {
            MsgInfoBean stored = new MsgInfoBean();
            stored.setId(id);
            new Dbutils().SaveMessage(stored);
        }
        pushMessage();
        app.until("badge shown", () -> badge.getVisibility() == View.VISIBLE);

        app.click(my.findViewById(R.id.msg_btn));
        assertEquals(View.GONE, badge.getVisibility());
        app.waitFor(MsgActivity.class);
        app.back();
        pushMessage();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void shareNeedsStorageThenHandsTheAppLinkToTheShareSheet() {
        View share = MineSteps.loginToMyTab(app).getView().findViewById(R.id.share);
        Activity main = app.top();
        app.click(share);
        assertEquals("权限申请|分享需要权限《存储》，请授权|取消|确定|", MineSteps.dialogTexts());
        MineSteps.tapInDialog(app, "确定");
        MineSteps.answerPermissions(app, main, false);
        assertEquals("权限被拒绝|您拒绝了《存储》权限，无法使用分享功能，若想继续分享，请手动开启|取消|去设置|", MineSteps.dialogTexts());
        MineSteps.tapInDialog(app, "取消");
        assertEquals("您拒绝了《存储》权限，无法使用分享功能.", ShadowToast.getTextOfLatestToast());

        app.click(share);
        MineSteps.tapInDialog(app, "确定");
        MineSteps.answerPermissions(app, main, true);
        assertEquals("分享到|微信|微信朋友圈|QQ|QQ空间|取消|", MineSteps.dialogTexts());
        MineSteps.tapInDialog(app, "微信");
        Intent chooser = MineSteps.lastExternal(app);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(SPUtils.getAppInfoFromSP().getShareTitle(), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(SPUtils.getAppInfoFromSP().getShareContent() + "\n" + app.server.baseUrl() + "h5/share.html",
                send.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
