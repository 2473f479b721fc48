/*
 * Robolectric tests of the path from the launcher icon to Main. Each test builds its own AppRunner
 * and stops it afterwards. start launches the splash and then uses settle, which idles the main
 * looper in real time until the splash has stored its adverts and yongtulist and set isopenYD.
 * notFirstRun clears the stored first-run flag so the guide is skipped, and advert adds a saved
 * user so the advert screen comes next. app.run moves the app's clock; real sleeps are used where
 * MainActivity reads System.currentTimeMillis.
 */
package com.norvira.vdf.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.MyWebActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.RSAUtils;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.Utils.tool.StartupUtils;
import com.norvira.vdf.app.EnvConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.util.function.BooleanSupplier;

/**
 * The start from the launcher: the splash's four requests, the routing after it (guide, new-user
 * registration, advert), the advert screen, the guide, and double back on Main.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchPathTest {

    AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Starts from the launcher and lets the splash's replies arrive before its 1 s delay runs out
     * (the looper runs what is due, the app clock stands still), as on a device.
     */
    static WelcomeActivity start(AppRunner app) {
        WelcomeActivity splash = app.launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        settle(() -> splash.isopenYD && !SPUtils.getadver().isEmpty() && !SPUtils.getyongtulist().isEmpty());
        return splash;
    }

    static void settle(BooleanSupplier replied) {
        // The ten-second limit is real time, not the app's clock; once it passes, the assertion
        // fails the test.
        Instant deadline = Instant.now().plusSeconds(10);
        while (!replied.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("the splash's replies", Instant.now().isBefore(deadline));
            try {
                // Between idles the thread pauses, which lets replies arriving on other threads
                // post their work to the looper.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void splashStoresTheStartupConfigThenShowsTheGuideOnFirstRun() {
        WelcomeActivity splash = start(app);
        assertEquals(2, SPUtils.getadver().size());
        assertEquals("5万以上", SPUtils.getmoneylist().get(5).getName());
        assertEquals(EnvConfig.APP_KEY, RSAUtils.APP_KEY);
        YinDaoAcitivity guide = app.waitFor(YinDaoAcitivity.class);
        // After routing to the guide the splash has to be finishing or already gone.
        assertTrue(splash.isFinishing() || splash.isDestroyed());
        // J05: three pages, the last one's button opens Main
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        app.click(guide.findViewById(R.id.imggo));
        app.waitFor(MainActivity.class);
        assertEquals("[MainActivity]", app.openScreens().toString());
    }

    /** The launcher path waits 3 s by the app's clock, with the main thread free for the replies. */
    @Test
    public void splashWaitsThreeSecondsWithoutBlocking() {
        notFirstRun();
        WelcomeActivity splash = app.launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        // 2900 ms is just under the 3 s wait, so the splash must still be open at this point.
        app.run(2900);
        assertFalse(splash.isFinishing());
        settle(() -> splash.isopenYD);
        app.waitFor(LocalregistrationActivity.class);
    }

    @Test
    public void laterStartsGoToRegistrationWhenLoggedOutAndToTheAdvertWhenLoggedIn() {
        notFirstRun();
        start(app);
        app.waitFor(LocalregistrationActivity.class);
        // The registration screen is closed and a user saved, so the second start follows the
        // signed-in route.
        app.top().finish();
        app.run(100);
        SPUtils.saveUser("13800138001", "t");
        start(app);
        app.waitFor(GuangGaoActivity.class);
    }

    static void notFirstRun() {
        // Written into the app's stored settings, which StartupUtils reads for the first-run
        // check.
        SPUtils.saveToApp(RuntimeEnvironment.getApplication(), StartupUtils.FIRST_RUN, false);
    }

    private GuangGaoActivity advert() {
        notFirstRun();
        SPUtils.saveUser("13800138001", "t");
        start(app);
        return app.waitFor(GuangGaoActivity.class);
    }

    @Test
    public void advertCountsDownFiveSecondsThenOpensMain() {
        GuangGaoActivity ad = advert();
        TextView num = ad.findViewById(R.id.tv_num);
        // 1100 ms is a little more than one tick, so a five-second count shows (4); 4000 ms more
        // takes it past zero.
        app.run(1100);
        assertEquals("(4)", num.getText().toString());
        app.run(4000);
        app.waitFor(MainActivity.class);
        assertEquals("[MainActivity]", app.openScreens().toString());
    }

    @Test
    public void advertSkipOpensMain() {
        app.click(advert().findViewById(R.id.ll_going));
        app.waitFor(MainActivity.class);
        assertEquals("[MainActivity]", app.openScreens().toString());
    }

    @Test
    public void advertTapOpensMainThenTheAdvertsPage() {
        GuangGaoActivity ad = advert();
        // The tapped view is the pager's first child, and the web intent it produces must carry
        // the second stored advert's link and name.
        AdverBean last = SPUtils.getadver().get(1);
        View page = ((ViewPager) ((android.view.ViewGroup) ad.findViewById(R.id.convenientBanner)).getChildAt(0)).getChildAt(0);
        app.click(page);
        MyWebActivity web = app.waitFor(MyWebActivity.class);
        assertEquals(last.getLink(), web.getIntent().getStringExtra("url"));
        assertEquals(last.getName(), web.getIntent().getStringExtra("title"));
        // Main must also be open, since the tap opens it before the advert's page.
        app.screen(MainActivity.class);
    }

    @Test
    public void doubleBackWithinTwoSecondsExits() {
        MainActivity main = app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // The back presses wait until the app info holds a bombBoxNum above zero.
        app.until("app info", () -> SPUtils.getAppInfoFromSP().getBombBoxNum() > 0);
        pressBack(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // MainActivity times the presses with System.currentTimeMillis(), the real clock
        sleep(2100);
        ShadowToast.reset();
        pressBack(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        app.run(1000);
        // dialogNum is set to 0 here so the press after it can be shown to store 2.
        SPUtils.saveToApp(main, "dialogNum", 0);
        pressBack(main);
        assertTrue(main.isFinishing());
        assertEquals(2, SPUtils.getFromApp(main, "dialogNum", 0));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private void pressBack(MainActivity main) {
        // A down event followed by an up event, the way a real press of the key arrives.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
