package com.norvira.vdf.loan;

import android.view.View;

import com.norvira.vdf.R;
import com.norvira.vdf.app.EnvConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J22 the loan list, J23 its filters. */
@RunWith(RobolectricTestRunner.class)
public class LoanListTest extends LoanScreens {

    /** J22: page 1, load-more to the end ("no more" toast), refresh back to page 1, a row opens its detail. */
    @Test
    public void browseLoanList() {
        startOnLoanTab();
        assertEquals("贷款列表", ((android.widget.TextView) loan.getView().findViewById(R.id.bar_tv_title)).getText());
        assertEquals(Arrays.asList("闪电借", "安心贷", "薪享花"), rows().subList(0, 3));
        loadMore();
        assertEquals(12, rows().size());
        loadMore();
        assertEquals("没有更多贷款产品啦", ShadowToast.getTextOfLatestToast());
        assertEquals(12, rows().size());
        listView().scrollToPosition(0);
        app.run(200);
        drag(loan.getView().findViewById(R.id.smartrefreshLayout), 200, 800);
        assertEquals(10, rows().size());

        LoanDetailActivity detail = openDetail("薪享花");
        assertEquals(3, detail.getIntent().getIntExtra("productId", 0));
        assertEquals("薪享花", detail.getIntent().getStringExtra("title"));
    }

    /** A load-more that finds no server closes its dialog and says so; the next one asks for that page again. */
    @Test
    public void aFailedLoadMoreIsAskedForAgain() {
        startOnLoanTab();
        EnvConfig.BASE_URL = "http://127.0.0.1:1/";
        loadMore();
        app.waitForToast("请求失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        EnvConfig.BASE_URL = app.server.baseUrl();
        loadMore();
        assertEquals(12, rows().size());
    }

    /** J23: type, sort and amount narrow page 1 together; nothing left shows the empty view. */
    @Test
    public void filterAndSort() {
        startOnLoanTab();
        filter(R.id.chose_type_layout, 3);
        assertEquals("上班族", text(R.id.chose_type_tv));
        assertEquals(Arrays.asList("安心贷", "薪享花", "公积金贷"), rows());
        filter(R.id.smart_sorting_layout, 4); // 额度由高到低
        filter(R.id.chose_money_layout, 5); // 20000以上
        assertEquals(Arrays.asList("公积金贷", "薪享花", "安心贷"), rows());
        filter(R.id.chose_type_layout, 4); // 企业主
        assertEquals(Arrays.asList("商户通"), rows());
        filter(R.id.chose_money_layout, 1); // 3000以下
        assertEquals(0, rows().size());
        assertEquals(View.VISIBLE, loan.getView().findViewById(R.id.empty_view).getVisibility());
        assertEquals("没有贷款产品哦～", text(R.id.empty_nn_btn));
    }

    /** Each of the six sort labels asks for its own order, each amount label for its own range. */
    @Test
    public void everySortAndAmountOption() {
        startOnLoanTab();
        List<String> fifth = Arrays.asList("应急钱包", "安心贷", "新手小白卡", "芝麻快贷", "薪享花", "信用分期");
        for (int i = 5; i >= 0; i--) {
            filter(R.id.smart_sorting_layout, i);
            assertEquals("sort " + i, fifth.get(i), rows().get(4));
        }
        List<String> ranges = Arrays.asList("10 薪享花", "7 速易贷", "8 薪享花", "7 薪享花", "6 速易贷", "8 芝麻快贷");
        for (int i = 5; i >= 0; i--) {
            filter(R.id.chose_money_layout, i);
            assertEquals("amount " + i, ranges.get(i), rows().size() + " " + rows().get(2));
        }
    }
}
