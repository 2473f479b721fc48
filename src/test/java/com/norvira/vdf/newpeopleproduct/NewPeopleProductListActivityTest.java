/*
 * Drives the new-user product list screen under Robolectric, starting from Home. Each test logs
 * in, waits for the new-user card, taps its more link and waits until the list has loaded for the
 * default amount of 10000. The helpers read views on the top screen, and chooseAmount picks an
 * option in the amount picker. The tests check that a picked amount is shown, stored through both
 * SPUtils getters and used to reload the list. homeAfterNewUserEvent then returns to Home and
 * forwards the "newuser" event, and the Home card is checked against the stored amount.
 */
package com.norvira.vdf.newpeopleproduct;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.event.EventScreen;
import com.norvira.vdf.Utils.event.EventUtils;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.homepage.Home;
import com.norvira.vdf.loan.LoanDetailActivity;
import com.norvira.vdf.welcome.MoneyAndYTData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J21 from the launcher (which stores the amount list), through the new-user card's "查看更多";
 * with J18's card following the stored amount when the "newuser" event comes.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPeopleProductListActivityTest {

    /**
     * Each test instance gets its own runner, which stop() shuts down after the test.
     */
    private final AppRunner app = new AppRunner();
    private MainActivity main;

    @Before
    public void open() {
        main = Home.start(app);
        Home.login(app);
        // The card must be on screen before its more link can be clicked.
        app.until("the new-user card", () -> Home.view(main, R.id.ll_newpeople).isShown());
        app.click(Home.view(main, R.id.newmore));
        app.waitFor(NewPeopleProductListActivity.class);
        // Every test starts from this state, with 10000 loaded, so that later checks compare
        // against a known amount and list.
        app.until("the list for 10000", () -> rows().equals("速易贷 of 1"));
    }

    @After
    public void stop() {
        app.stop();
    }

    private String text(int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    /**
     * Row summary that Home.listed builds from each row's title view, compared as a string such as
     * "闪电借 of 4".
     */
    private String rows() {
        return Home.listed(app.top().findViewById(R.id.newpeoplelistview), R.id.new_title);
    }

    /**
     * Opens the picker from the setmoney view and selects an option by its label, for example
     * "3000元".
     */
    private void chooseAmount(String option) {
        app.click(R.id.setmoney);
        Home.pick(app, option);
    }

    /** Back on Home, as the sign-in code does after a login. */
    private void homeAfterNewUserEvent() {
        // Leaves the list so that MainActivity is on top when the event is posted; the final run
        // gives the Home card time to reload.
        app.back();
        app.waitFor(MainActivity.class);
        EventUtils.getDefault().forward(new EventScreen("newuser", ""));
        app.run(500);
    }

    @Test
    public void amountPickerStoresTheAmountReloadsAndTheCardFollowsOnTheNewUserEvent() {
        assertEquals("10000.00", text(R.id.tvmoney));
        chooseAmount("3000元");
        assertEquals("3000.00", text(R.id.tvmoney));
        app.until("the list for 3000", () -> rows().equals("闪电借 of 4"));
        // The chosen amount must be stored in both forms that SPUtils exposes.
        assertEquals("3000", SPUtils.getmoney());
        assertEquals("3000", SPUtils.getMoney());
        // pull up at the end of the list: page 2 is empty and adds nothing
        Home.drag(app, app.top().findViewById(R.id.smartrefreshLayout), -600);
        app.run(1000);
        // A second pull is needed to reach page 2; the summary must still end in " of 4".
        Home.drag(app, app.top().findViewById(R.id.smartrefreshLayout), -600);
        app.run(2500);
        assertTrue(rows(), rows().endsWith(" of 4"));

        RecyclerView list = app.top().findViewById(R.id.newpeoplelistview);
        // The last child is the last row shown, and its product view opens LoanDetailActivity with
        // that row's id, 9 here.
        app.click(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.new_product_));
        assertEquals(9, app.waitFor(LoanDetailActivity.class).getIntent().getIntExtra("productId", 0));
        app.back();
        app.waitFor(NewPeopleProductListActivity.class);

        homeAfterNewUserEvent();
        // The card now reflects the stored 3000 instead of the 10000 it showed at the start.
        app.until("the card for 3000", () -> "闪电借".equals(((TextView) Home.view(main, R.id.newname)).getText().toString()));
        assertEquals("3000", ((TextView) Home.view(main, R.id.newmoney)).getText().toString());
    }

    @Test
    public void anAmountWithoutProductsShowsTheEmptyViewAndHidesTheCard() {
        chooseAmount("20000元");
        // 20000 has no products, so the list shows its empty view.
        app.until("the empty view", () -> app.top().findViewById(R.id.emptyview).isShown());
        assertEquals("暂无产品", text(R.id.empty_nn_btn));
        assertEquals("20000.00", text(R.id.tvmoney));

        homeAfterNewUserEvent();
        // With no product for the stored amount, the Home card hides once the event arrives.
        app.until("the card gone", () -> !Home.view(main, R.id.ll_newpeople).isShown());
    }

    @Test
    public void confirmingThePickerWithNoStoredAmountsKeepsTheAmount() {
        // Stores an empty MoneyAndYTData, so confirming the picker has no amount to apply, and
        // both the shown and the stored amount stay at 10000.
        SPUtils.putMoneyandYongtu(new MoneyAndYTData());
        chooseAmount("3000元");
        assertEquals("10000.00", text(R.id.tvmoney));
        assertEquals("10000", SPUtils.getmoney());
    }
}
