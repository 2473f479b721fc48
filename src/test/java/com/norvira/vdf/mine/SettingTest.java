package com.norvira.vdf.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.norvira.vdf.AppRunner;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.SPUtils;

import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J47 about us and J48 the hotline, from the My tab's settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private final AppRunner app = new AppRunner();
    private SettingActivity settings;

    @Before
    public void openSettings() {
        app.click(MineSteps.loginToMyTab(app).getView().findViewById(R.id.set_));
        settings = app.waitFor(SettingActivity.class);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private Intent lastExternal() {
        return app.external.get(app.external.size() - 1);
    }

    @Test
    public void aboutUsShowsTheAppInfosPage() {
        app.click(R.id.about_us);
        AboutUsActivity about = app.waitFor(AboutUsActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.bar_tv_title)).getText().toString());
        assertEquals(SPUtils.getAppInfoFromSP().getAboutUsUrl(), ((WebView) about.findViewById(R.id.webview)).getUrl());
        assertEquals(app.server.baseUrl() + "h5/about.html", SPUtils.getAppInfoFromSP().getAboutUsUrl());
    }

    @Test
    public void hotlineAsksForCallPermissionThenDialsTheStoredNumber() {
        app.click(R.id.consumer_hotline);
        assertEquals("即将联系|400-820-6688|取消|呼叫|", MineSteps.dialogTexts());
        MineSteps.tapInDialog(app, "呼叫");
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        MineSteps.answerPermissions(app, settings, true);

        app.click(R.id.consumer_hotline);
        MineSteps.tapInDialog(app, "呼叫");
        assertEquals(Intent.ACTION_CALL, lastExternal().getAction());
        assertEquals("tel:400-820-6688", lastExternal().getDataString());
    }

    @Test
    public void refusedOnceTheHotlineSendsToTheAppSettings() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        app.click(R.id.consumer_hotline);
        MineSteps.tapInDialog(app, "呼叫");
        assertEquals("请授权！", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, lastExternal().getAction());
        assertTrue(lastExternal().getDataString().endsWith(RuntimeEnvironment.getApplication().getPackageName()));
    }
}
