/*
 * Checks the app's use of platform services in Robolectric. Location fixes are written into a
 * shadowed LocationManager, and the location permissions into the shadowed application. The tests
 * then read the latitude and longitude in the params the login and register requests sent to the
 * runner's server. Other tests walk the storage-permission dialogs behind the My screen's share
 * button, read the analytics calls logged under the MobclickAgent tag, and check the share
 * callback activities.
 */
package com.norvira.vdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norvira.vdf.loan.LoanDetailActivity;
import com.norvira.vdf.register.RegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;
import java.util.List;

/** J74 location at sign-in, J75 runtime permissions, J78 analytics, J79 share callback screens. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    private final AppRunner app = new AppRunner();
    /**
     * Shadow of the application's LocationManager, where the tests put last-known fixes before the
     * app reads them.
     */
    private final ShadowLocationManager location = shadowOf((LocationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * The My tab needs login, so tapping it and logging in gives a logged-in session that starts
     * from Main.
     */
    private void loginFromMain() {
        app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        app.click(R.id.btn_my);
        app.login("13800138001");
    }

    /**
     * Enables the provider and sets its last-known location. This is the only location data the
     * code under test can read.
     */
    private void fix(String provider, double latitude, double longitude) {
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        location.setProviderEnabled(provider, true);
        location.setLastKnownLocation(provider, fix);
    }

    /**
     * Grants the permission on the shadowed application, so permission checks in the app see it as
     * granted.
     */
    private static void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    @Test
    public void codeLoginSendsTheGpsFix() {
        // A GPS fix plus fine-location permission should reach the code-login request.
        fix(LocationManager.GPS_PROVIDER, 31.23, 121.47);
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        loginFromMain();
        JSONObject sent = app.server.lastParams("user/verificationLogin");
        // The 1e-9 tolerance covers the double round trip through the JSON params.
        assertEquals(31.23, sent.getDoubleValue("latitude"), 1e-9);
        assertEquals(121.47, sent.getDoubleValue("longitude"), 1e-9);
    }

    @Test
    public void registerFallsBackToTheNetworkFix() {
        // GPS is enabled but has no fix, so the only fix available is the network one set next.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(LocationManager.NETWORK_PROVIDER, 30.59, 114.3);
        // Only coarse permission is granted here.
        grant(Manifest.permission.ACCESS_COARSE_LOCATION);
        app.launch(RegisterActivity.class, new Intent());
        app.type(R.id.phone, "13900139001");
        // The verification field gets the code that smsCodeAfter returns for this phone and the
        // register purpose, using the code button.
        app.type(R.id.verification_edt, app.smsCodeAfter(app.top().findViewById(R.id.verification_btn),
                "13900139001", "register"));
        app.type(R.id.psw_edt, "abc12345");
        // The user agreement box is ticked before registering.
        app.click(R.id.is_read_user_agreement);
        app.click(R.id.register_btn);
        // A successful registration ends in MainActivity, and only then are the register params
        // checked.
        app.waitFor(MainActivity.class);
        JSONObject sent = app.server.lastParams("user/register");
        assertEquals(30.59, sent.getDoubleValue("latitude"), 1e-9);
        assertEquals(114.3, sent.getDoubleValue("longitude"), 1e-9);
    }

    @Test
    public void noLocationPermissionLeavesTheFixOut() {
        // The fix is present but no location permission is granted.
        fix(LocationManager.GPS_PROVIDER, 31.23, 121.47);
        loginFromMain();
        JSONObject sent = app.server.lastParams("user/verificationLogin");
        // Neither coordinate may be sent. On failure the message shows the whole JSON sent.
        assertFalse(sent.toJSONString(), sent.containsKey("latitude") || sent.containsKey("longitude"));
    }

    @Test
    public void myShareExplainsThePermission_denialOffersSettings_grantOpensThePanel() {
        loginFromMain();
        Activity main = app.top();
        // The first tap on share, without storage permission, shows an explanation dialog.
        app.click(R.id.share);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("分享需要权限《存储》，请授权", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative button refuses and brings up a second dialog.
        app.click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        Dialog denied = ShadowDialog.getLatestDialog();
        assertEquals("您拒绝了《存储》权限，无法使用分享功能，若想继续分享，请手动开启",
                ((TextView) denied.findViewById(android.R.id.message)).getText().toString());
        // The positive button on the refusal dialog sends the app-details settings intent for this
        // package. The test reads it from app.external.
        app.click(((AlertDialog) denied).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = app.external.get(app.external.size() - 1);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.norvira.vdf",
                settings.getAction() + " " + settings.getDataString());

        // Second try: accept the explanation dialog, then grant in the system prompt.
        app.click(R.id.share);
        app.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        app.answerPermissions(true);
        assertEquals(PackageManager.PERMISSION_GRANTED,
                main.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Once permission is granted, the share panel dialog opens.
        assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void analyticsEventsAndPageSessionsReachTheStandIn() {
        loginFromMain();
        app.click(R.id.btn_home);
        GridView newProducts = app.top().findViewById(R.id.subGridViewNew);
        // Waits until the new-products grid has items, because it fills after the tab is shown.
        app.until("new products", () -> newProducts.getCount() > 0);
        // Clicks position 0 with a null view. The item click should log an event and open the
        // product detail.
        newProducts.performItemClick(null, 0, 0);
        app.waitFor(LoanDetailActivity.class);
        // Keeps only the message text of each log entry under the MobclickAgent tag.
        List<String> logged = ShadowLog.getLogsForTag("MobclickAgent").stream().map(l -> l.msg).collect(Collectors.toList());
        // containsAll ignores order and any extra entries, so only these calls must be present.
        assertTrue(logged.toString(), logged.containsAll(java.util.Arrays.asList("onResume MainActivity",
                "onEvent code_login (LoginActivity)", "onEvent menu_hot_click (MainActivity)",
                "onEvent newproduct1 (MainActivity)", "onPause MainActivity")));
    }

    @Test
    public void shareCallbackActivitiesStartAndClose() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent wechat = new Intent().setComponent(new ComponentName("com.norvira.vdf", "com.norvira.vdf.wxapi.WXEntryActivity"));
        // The callback activity in the app's package is an alias whose target is the share
        // library's class.
        assertEquals("com.ralviro.ushare7262.wxapi.WXEntryActivity", pm.resolveActivity(wechat, 0).activityInfo.targetActivity);
        // Two activities answer the Weibo SDK request action.
        assertEquals(2, pm.queryIntentActivities(new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY"), 0).size());
        for (Class<? extends Activity> callback : java.util.Arrays.asList(com.ralviro.ushare7262.wxapi.WXEntryActivity.class,
                com.ralviro.ushare7262.WBShareActivity.class, com.ralviro.ushare7262.wxapi.WBShareActivity.class)) {
            // Each callback class, built and set up on its own, must already be finishing after
            // setup.
            assertTrue(callback.getName(), Robolectric.buildActivity(callback).setup().get().isFinishing());
        }
    }
}
