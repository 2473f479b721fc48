package com.norvira.vdf.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.MyWebActivity;
import com.norvira.vdf.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** J47 about us and J48 the hotline (settings), J56 chat groups and J57 cooperation, from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    private final AppRunner app = new AppRunner();
    private final ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());

    @After
    public void tearDown() {
        app.stop();
    }

    private String title() {
        return ((TextView) app.top().findViewById(R.id.bar_tv_title)).getText().toString();
    }

    @Test
    public void aboutUsShowsTheAppInfosPage() {
        app.click(MineSteps.loginToMyTab(app).getView().findViewById(R.id.set_));
        app.click(app.waitFor(SettingActivity.class).findViewById(R.id.about_us));
        AboutUsActivity about = app.waitFor(AboutUsActivity.class);
        assertEquals("关于我们", title());
        assertEquals(app.server.baseUrl() + "h5/about.html", ((WebView) about.findViewById(R.id.webview)).getUrl());
    }

    private Intent call() {
        app.click(R.id.consumer_hotline);
        assertEquals("即将联系|400-820-6688|取消|呼叫|", MineSteps.dialogTexts());
        MineSteps.tapInDialog(app, "呼叫");
        return MineSteps.lastExternal(app);
    }

    @Test
    public void hotlineAsksForCallPermissionThenDialsTheStoredNumber() {
        app.click(MineSteps.loginToMyTab(app).getView().findViewById(R.id.set_));
        SettingActivity settings = app.waitFor(SettingActivity.class);
        call();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        MineSteps.answerPermissions(app, settings, false);
        // refused once: the rationale is due, so it sends the user to the app's settings page
        apps.setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        assertEquals("package:" + RuntimeEnvironment.getApplication().getPackageName(), call().getDataString());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, MineSteps.lastExternal(app).getAction());
        assertEquals("请授权！", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent dial = call();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-820-6688", dial.getDataString());
    }

    private View open(int entry, Class<? extends android.app.Activity> screen, int list) {
        app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        app.click(MineSteps.my(app).getView().findViewById(entry));
        View rows = app.waitFor(screen).findViewById(list);
        app.until("rows", () -> ((RecyclerView) rows).getAdapter().getItemCount() > 0);
        return rows;
    }

    @Test
    public void chatGroupsComeFromAppInfoJoinThroughQqAndCopyTheWechatAccount() {
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.JumpActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mqqopensdkapi");
        apps.addActivityIfNotPresent(qq);
        apps.addIntentFilterForActivity(qq, filter);
        View rows = open(R.id.chat_center, NewChatActivity.class, R.id.listview);
        assertEquals("助贷交流群", title());
        assertEquals("QQ群号|345678901|一键加群|QQ群号|456789012|一键加群|微信公众号|vdf借款助手|点击复制|", MineSteps.texts(rows));
        MineSteps.tapText(app, rows, "一键加群");
        assertTrue(MineSteps.lastExternal(app).getDataString().endsWith("kQ7nJ2xVb8mPz4Lr"));

        MineSteps.tapText(app, rows, "点击复制");
        ClipboardManager clipboard = (ClipboardManager) app.top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("vdf借款助手", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("权限申请|微信号“vdf借款助手”已复制，直接粘贴到微信，搜索并关注公众号|取消|打开微信|", MineSteps.dialogTexts());
        MineSteps.tapInDialog(app, "打开微信");
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        apps.installPackage(wechat);
        MineSteps.tapText(app, rows, "点击复制");
        MineSteps.tapInDialog(app, "打开微信");
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"), MineSteps.lastExternal(app).getComponent());
    }

    @Test
    public void cooperationRowsOpenTheirLinks() {
        View rows = open(R.id.cooperation, CooperationActivity.class, R.id.cooperation_rv);
        assertEquals("商务合作", title());
        assertTrue(MineSteps.texts(rows).startsWith("贷款机构入驻|持牌金融机构可申请产品入驻，获取精准借款用户。|渠道推广合作|"));
        MineSteps.tapText(app, rows, "渠道推广合作");
        MyWebActivity web = app.waitFor(MyWebActivity.class);
        assertEquals(app.server.baseUrl() + "h5/landing.html?kind=coop&id=2", web.getIntent().getStringExtra("url"));
        assertEquals("渠道推广合作", web.getIntent().getStringExtra("title"));
        app.back();
        app.click(R.id.bar_img_back);
        app.waitFor(MainActivity.class);
    }

    @Test
    public void cooperationWithoutTheServerShowsTheEmptyView() {
        app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        app.server.stop();
        app.click(MineSteps.my(app).getView().findViewById(R.id.cooperation));
        CooperationActivity screen = app.waitFor(CooperationActivity.class);
        app.until("empty view", () -> screen.findViewById(R.id.emptyview).getVisibility() == View.VISIBLE);
        assertEquals("暂无合作", ((TextView) screen.findViewById(R.id.empty_nn_btn)).getText().toString());
    }
}
