package com.norvira.vdf.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.MyWebActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.loan.LoanDetailActivity;
import com.norvira.vdf.mine.MineSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J51 browse history and J52 clearing it, from the My tab's 浏览记录. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    /** Applies for the product on its detail screen, which records the browse. */
    private void apply(int productId) {
        app.launch(LoanDetailActivity.class, new Intent().putExtra("productId", productId));
        app.until("detail loaded", () -> app.top().findViewById(R.id.detail_layout).getVisibility() == View.VISIBLE);
        app.click(R.id.apply);
        app.waitFor(MyWebActivity.class);
        app.back();
        app.back();
        app.waitFor(MainActivity.class);
    }

    private BrowseActivity openHistory() {
        app.click(MineSteps.my(app).getView().findViewById(R.id.browse));
        BrowseActivity browse = app.waitFor(BrowseActivity.class);
        app.run(2500);
        return browse;
    }

    @Test
    public void historyIsGroupedByDayAndARowOpensTheProduct() {
        MineSteps.loginToMyTab(app);
        apply(1);
        apply(7);
        BrowseActivity browse = openHistory();
        View rows = browse.findViewById(R.id.listview);
        app.until("rows", () -> ((RecyclerView) rows).getAdapter().getItemCount() == 2);
        String shown = MineSteps.texts(rows);
        assertTrue(shown, shown.matches("\\d{4}-\\d\\d-\\d\\d\\|共浏览了2个产品\\|房易融\\|10-100万\\|额度\\(元\\)\\|0.60%\\|参考月利率\\|"
                + "闪电借\\|500-5000\\|额度\\(元\\)\\|0.05%\\|参考日利率\\|"));
        MineSteps.tapText(app, rows, "闪电借");
        LoanDetailActivity detail = app.waitFor(LoanDetailActivity.class);
        assertEquals(1, detail.getIntent().getIntExtra("productId", 0));
        assertTrue(detail.getIntent().getBooleanExtra("fromeBrowse", false));
    }

    @Test
    public void clearingAsksFirstAndLeavesTheEmptyList() {
        MineSteps.loginToMyTab(app);
        apply(3);
        BrowseActivity browse = openHistory();
        app.click(R.id.bar_tv_other);
        assertEquals("确定清空浏览历史?|取消|确定|", MineSteps.dialogTexts());
        MineSteps.tapInDialog(app, "确定");
        app.until("cleared", () -> browse.findViewById(R.id.emptyview).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) browse.findViewById(R.id.listview)).getAdapter().getItemCount());
        app.click(R.id.bar_tv_other);
        assertEquals("暂无浏览记录", ShadowToast.getTextOfLatestToast());
        assertEquals("", MineSteps.dialogTexts());
        // the server forgot them too
        app.back();
        BrowseActivity again = openHistory();
        assertEquals(View.VISIBLE, again.findViewById(R.id.emptyview).getVisibility());
    }
}
