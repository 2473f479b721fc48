/*
 * Tests the product detail screen of two products: its figures, tags and info tab, the interest
 * estimator, the reviews tab and header scores, posting a review, the advert images, and the
 * behaviour without login or server. Each test reaches the detail through inherited helpers, then
 * reads views of the screen on top. reviews() switches to the reviews tab and stores that
 * fragment's view in page, which reviewsTab then searches; header() calls reviews() again, so
 * every read reopens the tab and waits for the scores.
 */
package com.norvira.vdf.loan;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norvira.vdf.MainActivity;
import com.norvira.vdf.MyWebActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.app.EnvConfig;
import com.norvira.vdf.baseadapter.BaseAdapter;
import com.norvira.vdf.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24 the product detail, J25 the interest estimator, J26 the reviews tab, J27 writing a review, J30 the advert images. */
@RunWith(RobolectricTestRunner.class)
public class LoanDetailTest extends LoanScreens {

    /**
     * Set by reviews() to the view of the fragment currently in the detail's frame; stale until
     * reviews() runs again.
     */
    private View page;

    /** Opens the reviews tab of the detail on top; the page once loaded. */
    private RecyclerView reviews() {
        TabLayout tabs = app.top().findViewById(R.id.loan_detail_tab);
        // Selecting tab 0 first makes tab 1 a real selection change, so the reviews fragment is
        // swapped in even when tab 1 was already current, as on the second call in writeAReview.
        tabs.getTabAt(0).select();
        tabs.getTabAt(1).select();
        app.run(300);
        // Looked up after the 300 ms run, so the fragment replacement has been committed.
        page = ((LoanDetailActivity) app.top()).getSupportFragmentManager().findFragmentById(R.id.loan_detail_frame_layout).getView();
        RecyclerView rv = page.findViewById(R.id.loan_detail_comment_rv);
        View head = ((BaseAdapter<?>) rv.getAdapter()).getHeaderView();
        // The header's comprehensive group becomes visible only once the scores arrive, which
        // marks the page as loaded.
        app.until("the reviews", () -> head.findViewById(R.id.comprehensive_group).getVisibility() == View.VISIBLE);
        return rv;
    }

    private List<String> header() {
        View head = ((BaseAdapter<?>) reviews().getAdapter()).getHeaderView();
        List<String> texts = new ArrayList<>();
        // This order (overall score, rate, quota, speed) is the order the expected lists in the
        // tests use.
        for (int id : new int[]{R.id.comprehensive_score_tv, R.id.interest_rate, R.id.quota, R.id.speed}) {
            texts.add(((TextView) head.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** J24: figures, tags and the info tab of a product; the back arrow returns to the list. */
    @Test
    public void viewProductDetail() {
        startOnLoanTab();
        LoanDetailActivity detail = openDetail("安心贷");
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.loan_detail_advert, R.id.num_of_applicants, R.id.fastest_lender_time, R.id.success_rate,
                R.id.quota_section, R.id.quota, R.id.term_section, R.id.term, R.id.interest_rate, R.id.rate_type_tv, R.id.interest}) {
            // A '|' follows every value, the last included, so the expected string ends with one.
            shown.append(text(id)).append('|');
        }
        // The interest follows amount x term x rate / 100: 50000 x 12 x 1.2 / 100 = 7200.00.
        assertEquals("正规持牌机构，月息低至1.2|21045|30分钟|86%|额度（3000-50000元）|50000元|期限（3-12月）|12月|1.2%|月利率|7200.00元|",
                shown.toString());
        assertTrue(findText(detail.findViewById(R.id.id_flowlayout), "持牌机构") != null);
        app.until("the icon", () -> ((ImageView) detail.findViewById(R.id.loan_detail_icon)).getDrawable() != null);
        assertEquals("用户评价(2)", ((TabLayout) detail.findViewById(R.id.loan_detail_tab)).getTabAt(1).getText());

        View info = detail.getSupportFragmentManager().findFragmentById(R.id.loan_detail_frame_layout).getView();
        assertEquals(Arrays.asList("年满22-55周岁的中国大陆居民", "本人实名手机号，使用满6个月", "有稳定收入来源"),
                titles((RecyclerView) info.findViewById(R.id.condition_rv), R.id.detail_tv));
        // The process step is loaded as inline data rather than a url, so its last loaded data is
        // checked.
        assertTrue(shadowOf((WebView) info.findViewById(R.id.process_web)).getLastLoadData().data.contains("注册登录"));
        for (String row : new String[]{"面向人群：上班族、个体户、自由职业者", "查验征信：否", "能否提额：是"}) {
            assertTrue(row, findText(info, row) != null);
        }
        app.click(R.id.ivgoback);
        assertTrue(app.top() instanceof MainActivity);
    }

    /** J25 on day terms: pickers step by the increments with the maximum always offered; interest = amount x term x rate / 100. */
    @Test
    public void interestEstimator() {
        startOnLoanTab();
        openDetail("闪电借");
        assertEquals("期限（7-30天）", text(R.id.term_section));
        assertEquals("日利率", text(R.id.rate_type_tv));
        assertEquals("75.00元", text(R.id.interest)); // 5000 x 30 x 0.05 / 100
        // Terms step by 7 days up to 28, then the maximum 30 is appended even though it is not a
        // step; index 0 chooses 7 days.
        assertEquals(Arrays.asList("7天", "14天", "21天", "28天", "30天"), pick(R.id.term_layout, 0));
        assertEquals("7天", text(R.id.term));
        // Amounts step by 500; index 1 chooses 1000, which then feeds the interest below.
        assertEquals("500元,1000元,1500元", String.join(",", pick(R.id.quota_layout, 1).subList(0, 3)));
        assertEquals("1000元", text(R.id.quota));
        assertEquals("3.50元", text(R.id.interest)); // 1000 x 7 x 0.05 / 100
    }

    /** J26: the tab label, the score header, the comments newest first, a tap expands one. */
    @Test
    public void reviewsTab() {
        startOnLoanTab();
        LoanDetailActivity detail = openDetail("闪电借");
        assertEquals("用户评价(3)", ((TabLayout) detail.findViewById(R.id.loan_detail_tab)).getTabAt(1).getText());
        assertEquals(Arrays.asList("4.0", "产品利率：4.0", "贷款额度：3.3", "放款速度4.7"), header());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.add_comment).getVisibility());
        assertEquals(Arrays.asList("第一次借只给了1000，按时还款后涨到3000。", "额度不高，应急够用。", "放款真的很快，十分钟不到就到卡了。"),
                titles(reviews(), R.id.comment_content));

        TextView first = (TextView) findText(page, "第一次借只给了1000，按时还款后涨到3000。");
        // A collapsed comment ends in an ellipsis; the tap clears it and lifts the line limit to
        // Integer.MAX_VALUE.
        assertEquals(TextUtils.TruncateAt.END, first.getEllipsize());
        app.click(first);
        assertNull(first.getEllipsize());
        assertEquals(Integer.MAX_VALUE, first.getMaxLines());
    }

    /** J27: each missing part is refused in order; a failed post says so; the stored review leads the list and moves the averages. */
    @Test
    public void writeAReview() {
        startOnLoanTab();
        openDetail("闪电借");
        reviews();
        app.click(R.id.add_comment);
        AddCommentsActivity add = app.waitFor(AddCommentsActivity.class);
        assertEquals("新增评价", text(R.id.bar_tv_title));
        assertEquals("闪电借", text(R.id.loan_title));
        int[] bars = {R.id.interest_rate_satisfaction, R.id.loan_limit_satisfaction, R.id.lending_speed_satisfaction};
        String[] refusals = {"您还没对产品利率满意度评分", "您还没对贷款额度满意度评分", "您还没对放款速度满意度评分", "请您输入评价内容"};
        // Each submit finds the next missing part: after refusal i is checked, bar i gets 5 stars,
        // and the fourth refusal is for the empty text.
        for (int i = 0; i < 4; i++) {
            app.click(R.id.apply);
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            if (i < 3) {
                ((RatingBar) add.findViewById(bars[i])).setRating(5);
            }
        }
        app.type(R.id.comment_edt, "审核很快，额度也合适，推荐给身边的朋友。");
        // The counter shows characters typed out of 140; the review is 20 characters, punctuation
        // included.
        assertEquals("20/140", text(R.id.comment_text_length));
        // BASE_URL is a static field, so it must be restored before the next post or that post
        // would fail as well.
        EnvConfig.BASE_URL = "http://127.0.0.1:1/"; // no server: the dialog closes and the failure shows
        app.click(R.id.apply);
        app.waitForToast("请求失败");
        // The latest dialog is the one shown while posting; it must be closed again after the
        // failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        EnvConfig.BASE_URL = app.server.baseUrl();
        app.click(R.id.apply);
        app.waitForToast("评价成功");
        app.waitFor(LoanDetailActivity.class);
        assertEquals("审核很快，额度也合适，推荐给身边的朋友。", titles(reviews(), R.id.comment_content).get(0));
        // The rate moves as (3 x 4.0 + 5) / 4 = 4.25, shown as 4.3, since all three bars of the
        // new review were rated 5.
        assertEquals(Arrays.asList("4.3", "产品利率：4.3", "贷款额度：3.8", "放款速度4.8"), header());
    }

    /** J30: an advert with a link opens it in MyWebActivity, one without does nothing; one advert hides the second image. */
    @Test
    public void advertImages() {
        startOnLoanTab();
        LoanDetailActivity detail = openDetail("安心贷");
        // The second image has no link, so the detail stays on top.
        app.click(R.id.loan_detail_advert_img_two);
        assertEquals(detail, app.top());
        app.click(R.id.loan_detail_advert_img_one);
        MyWebActivity web = app.waitFor(MyWebActivity.class);
        assertEquals("春季提额", text(R.id.bar_tv_title));
        assertEquals(app.server.baseUrl() + "h5/landing.html?kind=banner&id=5", web.getWebView().getUrl());
        app.click(R.id.bar_img_back);
        // Back from the web page, then from the detail to the list, before another product is
        // opened.
        app.click(R.id.ivgoback);
        openDetail("闪电借");
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.loan_detail_advert_img_one).getVisibility());
        // This product has a single advert, so the second image is removed from the layout, not
        // just hidden.
        assertEquals(View.GONE, app.top().findViewById(R.id.loan_detail_advert_img_two).getVisibility());
    }

    /** Without login the detail opens (a link, a category), apply and review ask for it; an unknown product (code 1)
     *  and an unreachable server show the error view. */
    @Test
    public void withoutLoginAndErrorView() {
        // Launched directly without signing in; productId is read as an int extra.
        LoanDetailActivity detail = app.launch(LoanDetailActivity.class, new Intent().putExtra("productId", 2));
        app.until("the detail", () -> "安心贷".equals(text(R.id.loan_detail_title)));
        app.click(R.id.apply);
        app.waitFor(LoginActivity.class);
        app.back();
        ((TabLayout) detail.findViewById(R.id.loan_detail_tab)).getTabAt(1).select();
        app.click(R.id.add_comment);
        app.waitFor(LoginActivity.class);
        app.back();
        app.click(R.id.ivgoback);
        for (int pass = 0; pass < 2; pass++) {
            // The first pass asks for an unknown product; the second asks for a known one after
            // the server has stopped.
            LoanDetailActivity failed = app.launch(LoanDetailActivity.class, new Intent().putExtra("productId", pass == 0 ? 999 : 2));
            app.until("error view", () -> failed.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, failed.findViewById(R.id.detail_layout).getVisibility());
            app.click(R.id.ivgoback);
            // Runs at the end of each pass; only the first stop matters, since the second pass has
            // already checked its error view.
            app.server.stop(); // the second pass finds no server
        }
    }
}
