/*
 * Drives the Home page's category tiles through the real screens: a test signs in from
 * MainActivity, waits for the tile grid, taps a tile, then checks the CategoryActivity or web
 * screen that opens. The first test pages the product list by dragging the refresh layout and
 * reads the activity's pageNo field; the second reuses the signed-in MainActivity for a second
 * tile after going back. The third launches CategoryActivity directly with extras and expects a
 * toast. Each test owns one AppRunner, and main is created lazily by tapTile.
 */
package com.norvira.vdf.homepage.category;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.MyWebActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.entity.BannerEntity;
import com.norvira.vdf.homepage.Home;
import com.norvira.vdf.loan.LoanDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J20: a category tile on Home opens its product list, or its web page. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    /**
     * The form Home.listed returns: the first visible row's title, " of ", then the adapter's item
     * count, here four products for tile 0.
     */
    private static final String SMALL_LOANS = "闪电借 of 4";

    private final AppRunner app = new AppRunner();
    private MainActivity main;

    /**
     * JUnit runs this after every test, even one whose assertion threw, so the runner is always
     * stopped.
     */
    @After
    public void stop() {
        app.stop();
    }

    /** Signs in and taps the tile at that position on Home. */
    private void tapTile(int position) {
        // Only the first tap in a test launches and signs in; the second test's tap on tile 3
        // reuses the MainActivity it returned to.
        if (main == null) {
            main = app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
            Home.login(app);
        }
        // Positions 0 to 4 are indexed below, so the grid must hold all five tiles before
        // getChildAt is called.
        app.until("the category tiles", () -> ((ViewGroup) Home.view(main, R.id.myGridView)).getChildCount() == 5);
        app.click(((ViewGroup) Home.view(main, R.id.myGridView)).getChildAt(position).findViewById(R.id.home_hot_bg));
    }

    private String rows() {
        // Reads whatever screen is on top, so this only makes sense while CategoryActivity is
        // showing.
        return Home.listed(app.top().findViewById(R.id.category_rv), R.id.loan_title);
    }

    @Test
    public void listCategoryPagesRefreshesAndOpensTheDetail() {
        tapTile(0);
        CategoryActivity category = app.waitFor(CategoryActivity.class);
        app.until("the category's products", () -> rows().equals(SMALL_LOANS));
        assertEquals("小额急借", ((android.widget.TextView) category.findViewById(R.id.bar_tv_title)).getText().toString());
        assertTrue("the category's banner", category.findViewById(R.id.category_img).isShown());

        // pull up at the end: page 2 comes back empty and is added to page 1; pull down at the top: page 1 again
        Home.drag(app, category.findViewById(R.id.smartrefreshLayout), -600);
        app.run(1000);
        Home.drag(app, category.findViewById(R.id.smartrefreshLayout), -600);
        app.run(2500);
        // The upward drags move pageNo to 2, while the item count stays 4 because the second page
        // adds no rows.
        assertEquals(2, category.pageNo);
        assertTrue(rows(), rows().endsWith(" of 4"));
        Home.drag(app, category.findViewById(R.id.smartrefreshLayout), 600);
        app.run(1000);
        Home.drag(app, category.findViewById(R.id.smartrefreshLayout), 600);
        app.run(2500);
        assertEquals(1, category.pageNo);
        assertEquals(SMALL_LOANS, rows());

        RecyclerView list = category.findViewById(R.id.category_rv);
        // Index 1 is the second row on screen; its detail receives productId 9, and 0 would mean
        // the extra was missing.
        app.click(list.getChildAt(1).findViewById(R.id.item_layout));
        assertEquals(9, app.waitFor(LoanDetailActivity.class).getIntent().getIntExtra("productId", 0));
    }

    @Test
    public void emptyCategoryShowsItsEmptyViewAndAWebCategoryOpensItsPageOnce() {
        tapTile(4);
        CategoryActivity empty = app.waitFor(CategoryActivity.class);
        app.until("the empty view", () -> empty.findViewById(R.id.emptyview).isShown());
        assertEquals("没有贷款产品哦～", ((android.widget.TextView) empty.findViewById(R.id.empty_nn_btn)).getText().toString());
        assertFalse("no banner for this category", empty.findViewById(R.id.category_img).isShown());
        app.back();
        app.waitFor(MainActivity.class);

        tapTile(3);
        // Built from the test server's base url, so the expected link matches whatever address the
        // server runs on.
        String link = app.server.baseUrl() + "h5/landing.html?kind=category&id=4";
        assertEquals(link, Home.webUrl(app));
        MyWebActivity web = app.screen(MyWebActivity.class);
        // The same link also reaches the web screen inside the serialized "Hot" BannerEntity
        // extra.
        assertEquals(link, ((BannerEntity) web.getIntent().getSerializableExtra("Hot")).getShareLink());
        app.run(3000);
        // After three seconds exactly these two screens are open, so the tile opened one web
        // screen, not two.
        assertEquals(Arrays.asList("MainActivity", "MyWebActivity"), app.openScreens());
        app.back();
        app.waitFor(MainActivity.class);
    }

    @Test
    public void unknownCategoryToastsTheServersMessage() {
        Intent intent = new Intent();
        intent.putExtra("indexSearchId", 99);
        intent.putExtra("type", 1);
        app.launch(CategoryActivity.class, intent);
        app.waitForToast("该分类不存在");
    }
}
