/*
 * Drives the My tab through AppRunner, starting from launching MainActivity, both as a guest and
 * signed in. It checks what the tab and the screens its entries open show, which dialogs and
 * toasts appear, and which intents leave for other apps. Every test shares one AppRunner, stopped
 * in tearDown, and a shadow package manager that registers the outside activities or packages an
 * intent must resolve to. Runtime-permission answers are faked with MineSteps.answerPermissions on
 * the activity that asked. Intents sent to other apps are read back in the order they were sent.
 */
package com.norvira.vdf.mine;

import static com.norvira.vdf.mine.MineSteps.dialogTexts;
import static com.norvira.vdf.mine.MineSteps.lastExternal;
import static com.norvira.vdf.mine.MineSteps.tapInDialog;
import static com.norvira.vdf.mine.MineSteps.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.MyWebActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.db.Dbutils;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.app.EnvConfig;
import com.norvira.vdf.entity.MsgInfoBean;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.msg.MsgActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/** The My tab from the app's start: J42 header, J43 badge, J44 share, J47/J48 settings, J56 chat, J57 cooperation. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    private final AppRunner app = new AppRunner();
    /**
     * Shadow of the application's package manager; tests add activities, intent filters, installed
     * packages and rationale flags to it so intent resolution and permission checks behave as on a
     * device with those apps.
     */
    private final ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void headerShowsGuestThenMaskedPhoneAndOpensProfile() {
        app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        View my = MineSteps.my(app);
        TextView name = my.findViewById(R.id.login_tv);
        Spanned guest = (Spanned) name.getText();
        // As a guest the name line holds the login prompt; the colour span must start at index 8,
        // so of the 12 characters scanned by getSpans(0, 12) it covers the last four, 立马登录.
        assertEquals("您还未登录，点击立马登录", guest.toString());
        assertEquals(8, guest.getSpanStart(guest.getSpans(0, 12, ForegroundColorSpan.class)[0]));
        ImageView logo = my.findViewById(R.id.user_logo);
        // Before login the avatar is still the default tx resource and the new-message badge is
        // hidden.
        assertEquals(R.drawable.tx, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, my.findViewById(R.id.is_new_msg).getVisibility());
        app.click(my.findViewById(R.id.personal_data));
        // Opening the profile as a guest toasts and goes to login; the extra is read with default
        // true, so a false result means isGoHome was set to false explicitly.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(false, app.waitFor(LoginActivity.class).getIntent().getBooleanExtra("isGoHome", true));
        app.back();

        // Tapping the name instead sends isGoHome true, read with default false. Logging in
        // returns to Main, where the same TextView shows the number masked: 13800138001 keeps its
        // first three and last four digits.
        app.click(name);
        assertTrue(app.waitFor(LoginActivity.class).getIntent().getBooleanExtra("isGoHome", false));
        app.login("13800138001");
        assertEquals("用户138****8001", name.getText().toString());
        // Once signed in, the avatar opens PersonalDataActivity directly.
        app.click(logo);
        app.waitFor(PersonalDataActivity.class);
    }

    /** A notification of type 2 arriving through JPush: MyReceiver posts the "mine" event. */
    private void pushMessage() {
        // The broadcast is scoped to the app's own package and carries a JSON extra with type 2;
        // 500 ms of running lets the broadcast and what it triggers finish.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        push.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(push.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"2\"}"));
        app.run(500);
    }

    @Test
    public void badgeShowsForNewIdsAndHidesWhenMessagesAreOpened() {
        View my = MineSteps.loginToMyTab(app);
        View badge = my.findViewById(R.id.is_new_msg);
        // an earlier visit stored the two oldest ids
        SPUtils.setIntoMessageListState();
        // Only ids 1 and 4 are in the local message store when the push arrives.
        for (String id : new String[]{"1", "4"}) {
            MsgInfoBean stored = new MsgInfoBean();
            stored.setId(id);
            new Dbutils().SaveMessage(stored);
        }
        pushMessage();
        // until keeps running the app until the badge shows, instead of asserting at once.
        app.until("badge shown", () -> badge.getVisibility() == View.VISIBLE);
        app.click(my.findViewById(R.id.msg_btn));
        // The badge must be gone straight after the click, even before MsgActivity is awaited, and
        // the second push afterwards must not bring it back.
        assertEquals(View.GONE, badge.getVisibility());
        app.waitFor(MsgActivity.class);
        app.back();
        pushMessage();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void shareNeedsStorageThenHandsTheAppLinkToTheShareSheet() {
        View share = MineSteps.loginToMyTab(app).findViewById(R.id.share);
        // Main is the activity that requests the storage permission and later receives the
        // chooser's result, so both answers go to it.
        Activity main = app.top();
        app.click(share);
        assertEquals("权限申请|分享需要权限《存储》，请授权|取消|确定|", dialogTexts(app));
        tapInDialog(app, "确定");
        // Denying shows the refusal dialog, and cancel there only toasts; the next tap on share
        // starts the request over.
        MineSteps.answerPermissions(app, main, false);
        assertEquals("权限被拒绝|您拒绝了《存储》权限，无法使用分享功能，若想继续分享，请手动开启|取消|去设置|", dialogTexts(app));
        tapInDialog(app, "取消");
        assertEquals("您拒绝了《存储》权限，无法使用分享功能.", ShadowToast.getTextOfLatestToast());

        app.click(share);
        tapInDialog(app, "确定");
        // Granting also marks the permission as held in the shadow application, so the share sheet
        // opens right away.
        MineSteps.answerPermissions(app, main, true);
        assertEquals("分享到|微信|微信朋友圈|QQ|QQ空间|取消|", dialogTexts(app));
        tapInDialog(app, "微信");
        // The last external intent is the chooser; its EXTRA_INTENT holds the actual send, whose
        // text is the stored share content, a newline, then baseUrl + h5/share.html.
        Intent chooser = lastExternal(app);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(SPUtils.getAppInfoFromSP().getShareTitle(), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(SPUtils.getAppInfoFromSP().getShareContent() + "\n" + app.server.baseUrl() + "h5/share.html",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // Handing the chooser back to Main as RESULT_OK is what produces the success toast.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsShowsTheAppInfosPage() {
        // Settings sits behind the set_ entry; About us loads the mock server's about page into
        // its WebView, which getUrl reports.
        app.click(MineSteps.loginToMyTab(app).findViewById(R.id.set_));
        app.click(app.waitFor(SettingActivity.class).findViewById(R.id.about_us));
        AboutUsActivity about = app.waitFor(AboutUsActivity.class);
        assertEquals("关于我们", MineSteps.text(about, R.id.bar_tv_title));
        assertEquals(app.server.baseUrl() + "h5/about.html", ((WebView) about.findViewById(R.id.webview)).getUrl());
    }

    /**
     * Taps the hotline row on the settings screen, checks the confirm dialog's texts and presses
     * call; it returns the external intent sent last, which the caller reads.
     */
    private Intent call() {
        app.click(R.id.consumer_hotline);
        assertEquals("即将联系|400-820-6688|取消|呼叫|", dialogTexts(app));
        tapInDialog(app, "呼叫");
        return lastExternal(app);
    }

    @Test
    public void hotlineAsksForCallPermissionThenDialsTheStoredNumber() {
        app.click(MineSteps.loginToMyTab(app).findViewById(R.id.set_));
        SettingActivity settings = app.waitFor(SettingActivity.class);
        assertEquals("400-820-6688", MineSteps.text(settings, R.id.customer_service_phone));
        call();
        // The first call only asks for CALL_PHONE, which is then refused.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        MineSteps.answerPermissions(app, settings, false);
        // refused once: the rationale is due, so it sends the user to the app's settings page
        apps.setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        // With the rationale flag set, calling again opens the app-details settings page, its data
        // being package: plus this package's name, and toasts a prompt.
        assertEquals("package:" + settings.getPackageName(), call().getDataString());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, lastExternal(app).getAction());
        assertEquals("请授权！", ShadowToast.getTextOfLatestToast());

        // Once the permission is held, call sends ACTION_CALL with a tel: URI of the shown number;
        // Intent has no value equality, so both sides are compared through toUri(0).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertEquals(new Intent(Intent.ACTION_CALL).setData(android.net.Uri.parse("tel:400-820-6688")).toUri(0), call().toUri(0));
    }

    /**
     * Opens a list screen from a guest My tab entry. MineSteps.rows returns -1 while updates are
     * pending and the adapter count otherwise, so waiting for > 0 means rows are laid out and not
     * empty.
     */
    private View open(int entry, Class<? extends Activity> screen, int list) {
        app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        app.click(MineSteps.my(app).findViewById(entry));
        View rows = app.waitFor(screen).findViewById(list);
        app.until("rows", () -> MineSteps.rows(rows) > 0);
        return rows;
    }

    @Test
    public void chatGroupsComeFromAppInfoJoinThroughQqAndCopyTheWechatAccount() {
        // Registers an activity for VIEW intents with the mqqopensdkapi scheme under
        // com.tencent.mobileqq, so the join link resolves to a handler.
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.JumpActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mqqopensdkapi");
        apps.addActivityIfNotPresent(qq);
        apps.addIntentFilterForActivity(qq, filter);
        View rows = open(R.id.chat_center, NewChatActivity.class, R.id.listview);
        assertEquals("助贷交流群", MineSteps.text(app.top(), R.id.bar_tv_title));
        // Rows come from the app info: two group rows with their numbers and an account row, each
        // text followed by |.
        assertEquals("QQ群号|345678901|一键加群|QQ群号|456789012|一键加群|微信公众号|vdf借款助手|点击复制|", MineSteps.texts(rows));
        // tapText takes the first match in layout order, so this joins the first group; the link
        // handed out must end with the fixed string the test expects.
        tapText(app, rows, "一键加群");
        assertTrue(lastExternal(app).getDataString().endsWith("kQ7nJ2xVb8mPz4Lr"));

        // Copying puts the account name on the clipboard and opens a dialog offering to open the
        // other app.
        tapText(app, rows, "点击复制");
        ClipboardManager clipboard = (ClipboardManager) app.top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("vdf借款助手", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("权限申请|微信号“vdf借款助手”已复制，直接粘贴到微信，搜索并关注公众号|取消|打开微信|", dialogTexts(app));
        tapInDialog(app, "打开微信");
        // Before com.tencent.mm is installed, opening it only toasts; after installPackage,
        // another copy-and-open launches its LauncherUI activity by explicit component.
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        apps.installPackage(wechat);
        tapText(app, rows, "点击复制");
        tapInDialog(app, "打开微信");
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"), lastExternal(app).getComponent());
    }

    @Test
    public void cooperationRowsOpenTheirLinks() {
        // The check covers the first row's title and description and the second row's title.
        View rows = open(R.id.cooperation, CooperationActivity.class, R.id.cooperation_rv);
        assertEquals("商务合作", MineSteps.text(app.top(), R.id.bar_tv_title));
        assertTrue(MineSteps.texts(rows).startsWith("贷款机构入驻|持牌金融机构可申请产品入驻，获取精准借款用户。|渠道推广合作|"));
        // A row opens MyWebActivity with its link, here kind=coop&id=2 under the mock server, and
        // its title as extras; back and the bar's back button return to Main.
        tapText(app, rows, "渠道推广合作");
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
        // The mock server stops before the entry is tapped, so the list request fails and the
        // screen must show its empty view with the 暂无合作 text.
        app.server.stop();
        app.click(MineSteps.my(app).findViewById(R.id.cooperation));
        CooperationActivity screen = app.waitFor(CooperationActivity.class);
        app.until("empty view", () -> screen.findViewById(R.id.emptyview).getVisibility() == View.VISIBLE);
        assertEquals("暂无合作", MineSteps.text(screen, R.id.empty_nn_btn));
    }

    @Test
    public void leavingCooperationWhileItLoadsCancelsTheRequestEvenAfterAGc() throws Exception {
        // A loopback socket on a free port that accepts connections but never replies; pointing
        // BASE_URL at it keeps the list request open.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            EnvConfig.BASE_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            app.launch(CooperationActivity.class, new Intent());
            app.run(2500); // the first automatic refresh
            silent.setSoTimeout(5000);
            // accept waits up to 5 s for the app to connect; a timeout here throws and fails the
            // test.
            Socket pending = silent.accept(); // the list request, never answered
            // A garbage collection runs between the request starting and the back press, which the
            // cancel must survive.
            System.gc();
            app.click(R.id.bar_img_back);
            pending.setSoTimeout(2000); // well before the app's own read timeout
            InputStream in = pending.getInputStream();
            // Reading until -1 passes only if the app closes the connection within 2 s of the back
            // press; otherwise the read timeout throws and fails the test.
            while (in.read() != -1) {
                // the request's bytes, then the end when the app drops the connection
            }
        }
    }
}
