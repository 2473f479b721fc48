/*
 * Tests the Home tab of MainActivity against the stub server. It covers the sections filled on
 * open, pull-to-refresh, the offline view and its retry, and the sign-in gate on every entry
 * point. It also checks where each banner page, ticker line, category tile, grid item, ad slot and
 * the new-user card lead. open waits until every section has arrived, because their requests may
 * finish in any order. The helpers read views and grids through Home and tap grid items or banner
 * pages. openedProduct returns the productId of the opened detail screen and goes back, so one
 * test can check several taps.
 */
package com.norvira.vdf.homepage;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.loan.LoanDetailActivity;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.newpeopleproduct.NewPeopleProductListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab from the app's start against the stub server (J12-J18). */
@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest {

    /**
     * The names on the first page of the new-products grid, in order; HOT_PAGE_1 below is the same
     * for the hot grid.
     */
    private static final List<String> NEW_PAGE_1 = Arrays.asList("闪电借", "速易贷", "应急钱包", "新手小白卡");
    private static final List<String> HOT_PAGE_1 = Arrays.asList("闪电借", "安心贷", "薪享花", "应急钱包");

    /** seed products by id */
    private static final List<String> PRODUCTS = Arrays.asList("", "闪电借", "安心贷", "薪享花", "速易贷", "信用分期",
            "商户通", "房易融", "车主贷", "新手小白卡", "芝麻快贷", "公积金贷", "应急钱包");

    private final AppRunner app = new AppRunner();
    private MainActivity main;

    @Before
    public void open() {
        // The launch waits for nothing, so each test's state on entry is set by the until call
        // that follows.
        main = app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // each section has its own request, answered in any order
        app.until("the home page loaded", () -> names(R.id.subGridViewHot).equals(HOT_PAGE_1)
                && names(R.id.subGridViewNew).size() == 4 && names(R.id.myGridView).size() == 5
                && text(R.id.successfulLoans).length() > 0 && v(R.id.ll_adver1).isShown()
                && v(R.id.ll_adver2).isShown() && v(R.id.ll_adver3).isShown());
    }

    @After
    public void stop() {
        app.stop();
    }

    private <V extends View> V v(int id) {
        return Home.view(main, id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private List<String> names(int grid) {
        // Tiles in myGridView keep their label in home_hot_name, while the two product grids use
        // home_groom_name.
        return Home.rows(v(grid), grid == R.id.myGridView ? R.id.home_hot_name : R.id.home_groom_name);
    }

    private void tapItem(int grid, int position) {
        GridView g = v(grid);
        // The same position is passed as both the item position and its id. run(100) then lets the
        // click's work happen before the caller checks what opened.
        g.performItemClick(g.getChildAt(position), position, position);
        app.run(100);
    }

    private int openedProduct() {
        // The result is 0 when the extra is absent, and entry 0 of PRODUCTS is an empty name, so
        // no seed product has id 0.
        int id = app.waitFor(LoanDetailActivity.class).getIntent().getIntExtra("productId", 0);
        // Going back and waiting for MainActivity puts Home in front again for the next tap.
        app.back();
        app.waitFor(MainActivity.class);
        return id;
    }

    private void tapBanner(int page) {
        ViewPager pager = Home.find(v(R.id.convenientBanner), ViewPager.class, null);
        View[] shown = new View[1];
        app.until("banner page " + page, () -> {
            int current = pager.getCurrentItem();
            // The banner has three pages, so the pager position modulo 3 gives the page. With
            // current 8 and page 1, it jumps without animation to 8 - 2 + 1 = 7 and checks again
            // on the next round.
            if (current % 3 != page) {
                pager.setCurrentItem(current - current % 3 + page, false);
                return false;
            }
            for (int i = 0; i < pager.getChildCount(); i++) {
                // The child whose left edge equals the pager's scroll offset is the one on screen;
                // the neighbouring pages sit at other offsets.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    shown[0] = pager.getChildAt(i);
                }
            }
            // The wait continues until such a child is found, since the new position may not be
            // laid out at once.
            return shown[0] != null;
        });
        app.click(shown[0]);
    }

    /** J12: every section is filled on open; a pull waits 2 s, then shows the first batches again. */
    @Test
    public void opensFilledAndPullToRefreshGoesBackToTheFirstBatches() {
        // The stub's loan total, shown with thousands separators.
        assertEquals("1,286,530", text(R.id.successfulLoans));
        assertTrue(v(R.id.vertical_banner).isShown());
        assertEquals(Arrays.asList("小额急借", "大额低息", "上班族专享", "信用卡攻略", "企业贷"), names(R.id.myGridView));
        assertEquals(NEW_PAGE_1, names(R.id.subGridViewNew));
        assertTrue(v(R.id.ll_adver1).isShown() && v(R.id.ll_adver2).isShown());
        // The user is signed out at open, so the new-user card stays hidden.
        assertFalse(v(R.id.ll_newpeople).isShown());

        app.click(v(R.id.ll_newproduct_next));
        app.click(v(R.id.ll_hotproduct));
        // Each section's button changes only its own grid, and each second batch holds a single
        // product.
        app.until("second batches", () -> names(R.id.subGridViewNew).equals(Arrays.asList("芝麻快贷"))
                && names(R.id.subGridViewHot).equals(Arrays.asList("车主贷")));
        // A 600-pixel pull on the refresh layout.
        Home.drag(app, v(R.id.smartrefreshLayout), 600);
        app.run(1500);
        // After 1.5 s of the 2 s wait, the grid still shows the second batch.
        assertEquals(Arrays.asList("芝麻快贷"), names(R.id.subGridViewNew));
        app.until("first batches again", () -> names(R.id.subGridViewNew).equals(NEW_PAGE_1)
                && names(R.id.subGridViewHot).equals(HOT_PAGE_1));
    }

    /** J12: offline, a pull shows the no-network view; its retry only reloads once online. */
    @Test
    public void noNetworkViewRetriesOnlyOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the next pull must take the offline path; online keeps the
        // original info so it can be restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        Home.drag(app, v(R.id.smartrefreshLayout), 600);
        app.run(2100);
        View noNetwork = ((ViewGroup) v(R.id.statelayout)).getChildAt(0);
        assertTrue(noNetwork.isShown());
        assertEquals("当前网络不佳，感谢你的耐心等待！", ShadowToast.getTextOfLatestToast());
        // Both product sections are hidden while the offline view shows.
        assertFalse(v(R.id.rl_newproduct).isShown() || v(R.id.rl_hotproduct).isShown());

        app.click(v(R.id.refresh));
        // A retry while still offline only shows a toast and keeps the offline view.
        assertEquals("网络开了个小差", ShadowToast.getTextOfLatestToast());
        assertTrue(noNetwork.isShown());

        shadowOf(cm).setActiveNetworkInfo(online);
        app.click(v(R.id.refresh));
        assertFalse(noNetwork.isShown());
        app.until("the grids back", () -> v(R.id.rl_newproduct).isShown() && names(R.id.subGridViewHot).equals(HOT_PAGE_1));
    }

    /** J13-J17: a signed-out tap on any home entry opens the login screen instead. */
    @Test
    public void everyTapAsksForLoginWhenSignedOut() {
        // One entry point per element. While signed out, each must open LoginActivity, and the
        // loop returns to Home after every tap.
        Runnable[] taps = {
                () -> tapBanner(1),
                () -> app.click(((ViewGroup) v(R.id.vertical_banner)).getChildAt(1)),
                () -> app.click(((ViewGroup) v(R.id.myGridView)).getChildAt(0).findViewById(R.id.home_hot_bg)),
                () -> tapItem(R.id.subGridViewNew, 0),
                () -> tapItem(R.id.subGridViewHot, 1),
                () -> app.click(v(R.id.adver1)),
                () -> app.click(v(R.id.adver2)),
        };
        for (Runnable tap : taps) {
            tap.run();
            app.waitFor(LoginActivity.class);
            app.back();
            app.waitFor(MainActivity.class);
        }
    }

    /**
     * J13: the banner turns every 3 s; type 1 opens the banner's page found by its id, another type
     * its product, type 0 nothing.
     */
    @Test
    public void bannerTurnsAndATapGoesByType() {
        Home.login(app);
        ViewPager pager = Home.find(v(R.id.convenientBanner), ViewPager.class, null);
        int first = pager.getCurrentItem();
        app.run(3000);
        // After 3 s the pager must have moved away from the position read before the wait.
        assertNotEquals(first, pager.getCurrentItem());
        tapBanner(0);
        // Page 0 opens a web page with banner id 1 in its query.
        assertEquals(app.server.baseUrl() + "h5/landing.html?kind=banner&id=1", Home.webUrl(app));
        app.back();
        app.waitFor(MainActivity.class);
        tapBanner(1);
        // Page 1 opens product 3, and page 2 below opens nothing, so only MainActivity is still
        // open.
        assertEquals(3, openedProduct());
        tapBanner(2);
        app.run(500);
        assertEquals(Arrays.asList("MainActivity"), app.openScreens());
    }

    /** J14: the ticker names who borrowed where; a tap opens the product shown. */
    @Test
    public void tickerTapOpensTheProductShown() {
        Home.login(app);
        ViewGroup ticker = v(R.id.vertical_banner);
        View shown = ticker.getChildAt(ticker.getChildCount() - 1);
        for (int i = 0; i < ticker.getChildCount(); i++) {
            // The ticker line on screen is the child with no vertical offset; the last child is
            // used if none qualifies.
            if (ticker.getChildAt(i).getTranslationY() == 0) {
                shown = ticker.getChildAt(i);
            }
        }
        String name = ((TextView) shown.findViewById(R.id.product_name_tv)).getText().toString();
        String line = ((TextView) shown.findViewById(R.id.content_tv)).getText().toString();
        // The line must read a masked 11-digit phone, a space, "在", the product name, "成功借款" and
        // an amount. The assertion message is the line itself.
        assertTrue(line, line.matches("1\\d\\d\\*{4}\\d{4} 在" + name + "成功借款\\d+元"));
        app.click(shown);
        // Seed products are listed by id, so the name's index in PRODUCTS is the id expected.
        assertEquals(PRODUCTS.indexOf(name), openedProduct());
    }

    /** J15: a category tile opens that category's screen. */
    @Test
    public void categoryTileOpensItsScreen() {
        Home.login(app);
        app.click(((ViewGroup) v(R.id.myGridView)).getChildAt(2).findViewById(R.id.home_hot_bg));
        Intent opened = app.waitFor(com.norvira.vdf.homepage.category.CategoryActivity.class).getIntent();
        // The third tile, at index 2, carries indexSearchId 3, its title and type 1.
        assertEquals(3, opened.getIntExtra("indexSearchId", 0));
        assertEquals("上班族专享", opened.getStringExtra("title"));
        assertEquals(1, opened.getIntExtra("type", 0));
    }

    /** J16: "换一批" steps 4 at a time and wraps to page 1 after an empty page; a tap opens the detail. */
    @Test
    public void nextBatchWrapsToTheFirstPageAndItemsOpenTheirDetail() {
        Home.login(app);
        app.click(v(R.id.ll_newproduct_next));
        app.until("page 2", () -> names(R.id.subGridViewNew).equals(Arrays.asList("芝麻快贷")));
        app.click(v(R.id.ll_newproduct_next));
        app.until("page 1 again", () -> names(R.id.subGridViewNew).equals(NEW_PAGE_1));
        app.click(v(R.id.ll_newproduct_next));
        app.until("page 2 once more", () -> names(R.id.subGridViewNew).equals(Arrays.asList("芝麻快贷")));

        tapItem(R.id.subGridViewNew, 0);
        // The first item of new page 2 is 芝麻快贷, which is id 10 in PRODUCTS.
        assertEquals(10, openedProduct());
        tapItem(R.id.subGridViewHot, 2);
        // The third item of hot page 1 is 薪享花, which is id 3.
        assertEquals(3, openedProduct());
    }

    /** J17: each ad slot shows its first entry and goes by type like the banner. */
    @Test
    public void adSlotsGoByType() {
        Home.login(app);
        app.click(v(R.id.adver1));
        // Slot 1 opens 新手小白卡, id 9; slot 2 opens a web page with banner id 5; slot 3 opens 房易融, id
        // 7.
        assertEquals(9, openedProduct());
        app.click(v(R.id.adver2));
        assertEquals(app.server.baseUrl() + "h5/landing.html?kind=banner&id=5", Home.webUrl(app));
        app.back();
        app.waitFor(MainActivity.class);
        app.click(v(R.id.adver3));
        assertEquals(7, openedProduct());
    }

    /** J18: signed in and newly registered, the card shows a product for the stored amount; signed out, it hides. */
    @Test
    public void newUserCardShowsTheProductForTheStoredAmount() {
        Home.login(app);
        // The card appears only after signing in, so the test waits for it rather than asserting
        // at once.
        app.until("the new-user card", () -> v(R.id.ll_newpeople).isShown());
        assertEquals("速易贷", text(R.id.newname));
        assertEquals("10000", text(R.id.newmoney));
        // The phone in the text is masked in the same way as on the ticker.
        assertEquals("根据您的借款金额10000元，为138****8001推荐", text(R.id.newcontent));

        app.click(v(R.id.ll_newhave));
        // 速易贷 is id 4 in PRODUCTS.
        assertEquals(4, openedProduct());
        app.click(v(R.id.newmore));
        assertEquals("10000", app.waitFor(NewPeopleProductListActivity.class).getIntent().getStringExtra("money"));

        // signed out (logout, a replaced token, a reset password): the card goes
        SPUtils.clearUser(app.top());
        // Lets the app react to the cleared user before the visibility check.
        app.run(100);
        assertEquals(View.GONE, v(R.id.ll_newpeople).getVisibility());
    }
}
