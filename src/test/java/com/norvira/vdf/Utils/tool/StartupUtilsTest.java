/*
 * Checks where StartupUtils.date sends the app after the splash screen. The guide opens on the
 * first run, local registration when the new-user switch is on and nobody is signed in, the advert
 * screen when an advert is stored, and MainActivity otherwise. route calls date and returns the
 * class of the next activity started. notFirstRun, withAdvert and SPUtils.saveUser set up the
 * stored state that each branch depends on.
 */
package com.norvira.vdf.Utils.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.norvira.vdf.MainActivity;
import com.norvira.vdf.welcome.AdverBean;
import com.norvira.vdf.welcome.GuangGaoActivity;
import com.norvira.vdf.welcome.LocalregistrationActivity;
import com.norvira.vdf.welcome.YinDaoAcitivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * 启动页之后的去向：第一次 → 引导页；新手专享打开且未登录 → 新手注册；有广告 → 广告页；否则首页
 */
@RunWith(RobolectricTestRunner.class)
public class StartupUtilsTest {

    private Activity splash;

    @Before
    public void setUp() {
        // A plain Activity is enough, because only the intents started from it are read.
        splash = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String route(boolean isopenYD) {
        StartupUtils.date(splash, isopenYD);
        // getNextStartedActivity removes the intent it returns, so each route call reads only the
        // activity that call started.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    private void notFirstRun() {
        SPUtils.saveToApp(splash, StartupUtils.FIRST_RUN, false);
    }

    private void withAdvert() {
        AdverBean adver = new AdverBean();
        adver.setName("广告");
        adver.setLink("");
        adver.setImgUrl("http://127.0.0.1/ad.png");
        SPUtils.putAdver(Collections.singletonList(adver));
    }

    @Test
    public void firstRunShowsTheGuideOnce() {
        withAdvert();
        // The first call also records that the first run is over. The second call, with the switch
        // on and no signed-in user, then goes to local registration even though an advert is
        // stored.
        assertEquals(YinDaoAcitivity.class.getName(), route(true));
        // 选了引导页之后就不再是第一次
        assertEquals(LocalregistrationActivity.class.getName(), route(true));
    }

    @Test
    public void newUserSwitchOnAndLoggedOutGoesToLocalRegistration() {
        notFirstRun();
        withAdvert();
        assertEquals(LocalregistrationActivity.class.getName(), route(true));
    }

    @Test
    public void loggedInOrSwitchOffWithAdvertGoesToAdvert() {
        notFirstRun();
        withAdvert();
        assertEquals(GuangGaoActivity.class.getName(), route(false));
        // Once a user is saved, the switch no longer leads to registration, so the stored advert
        // wins again.
        SPUtils.saveUser("13812345678", "token");
        assertEquals(GuangGaoActivity.class.getName(), route(true));
    }

    @Test
    public void otherwiseMain() {
        notFirstRun();
        // No advert is stored and the switch is off, so none of the guide, registration or advert
        // branches applies.
        assertEquals(MainActivity.class.getName(), route(false));
    }
}
