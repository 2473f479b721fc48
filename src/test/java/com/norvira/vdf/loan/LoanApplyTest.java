package com.norvira.vdf.loan;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvira.vdf.MainActivity;
import com.norvira.vdf.MyWebActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.browse.BrowseActivity;
import com.norvira.vdf.entity.ApplicationInfoBean;
import com.norvira.vdf.entity.BannerEntity;
import com.norvira.vdf.survey.SurveyActivity;
import com.norvira.vdf.web.webkit.WJBridgeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28 apply, J29 after the apply page, J31 the questionnaire, J63 MyWebActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoanApplyTest extends LoanScreens {

    private MyWebActivity apply() {
        app.click(R.id.apply);
        MyWebActivity web = app.waitFor(MyWebActivity.class);
        app.run(300);
        return web;
    }

    /** Leaves the apply page after that many seconds of real time (the page's clock). */
    private void leaveAfter(int seconds) {
        long start = System.currentTimeMillis();
        app.until("a stay of " + seconds + " s", () -> System.currentTimeMillis() - start >= seconds * 1000L + 100);
        app.click(R.id.bar_img_back);
        app.run(1000);
    }

    /** The "see other products" dialog if it is showing. */
    private static Dialog retention() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView msg = d == null ? null : d.findViewById(R.id.alert_dialog_msg);
        return msg != null && d.isShowing() && "想看看其他好的产品？".equals(msg.getText().toString()) ? d : null;
    }

    /** As if the server's questionnaireTime were 1 s instead of 30. */
    private static void questionnaireAfterOneSecond() {
        ApplicationInfoBean info = SPUtils.getAppInfoFromSP();
        info.setQuestionnaireTime(1);
        SPUtils.saveAppInfoToSP(info);
    }

    /** J28 (and J63 with its bridge): apply opens the product's apply page; the apply is in the history. */
    @Test
    public void applyOpensTheApplyPageAndRecordsHistory() {
        startOnLoanTab();
        openDetail("安心贷");
        MyWebActivity web = apply();
        assertEquals("安心贷", text(R.id.bar_tv_title));
        assertEquals(app.server.baseUrl() + "h5/apply.html?pid=2", web.getWebView().getUrl());
        ((WJBridgeProvider.NativeInterface) shadowOf((android.webkit.WebView) web.getWebView().getView())
                .getJavascriptInterface("WJBridgeNative")).send("{\"handlerName\":\"showMsg\",\"data\":\"已提交\",\"callbackId\":\"c1\"}");
        app.waitForToast("已提交");
        leaveAfter(0);
        assertTrue(app.top() instanceof LoanDetailActivity);
        assertEquals(3, shadowOf(web).getResultCode());

        app.click(R.id.ivgoback);
        app.click(R.id.btn_my);
        app.click(R.id.browse);
        BrowseActivity browse = app.waitFor(BrowseActivity.class);
        app.until("the history", () -> titles((RecyclerView) browse.findViewById(R.id.listview), R.id.name).contains("安心贷"));
    }

    /** J29: a short stay offers the dialog as often as the app info's bombBoxNum (2) says, its second button opening
     *  the loan tab; a stay of questionnaireTime opens the questionnaire. */
    @Test
    public void afterApplyTheDialogOrTheQuestionnaire() {
        startOnLoanTab();
        restartApp();
        openDetail("安心贷");
        apply();
        leaveAfter(0);
        assertEquals("带我去吧！", ((TextView) retention().findViewById(R.id.alert_dialog_positive)).getText());
        app.click(retention().findViewById(R.id.alert_dialog_positive));
        assertTrue(app.top() instanceof MainActivity);
        assertTrue(main.findViewById(R.id.btn_loan).isSelected());
        assertEquals(1, ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());

        openDetail("安心贷");
        for (int left = 1; left >= 0; left--) {
            apply();
            leaveAfter(0);
            if (left == 1) {
                app.click(retention().findViewById(R.id.alert_dialog_negative)); // 考虑一下
            } else {
                assertNull(retention());
            }
        }
        questionnaireAfterOneSecond();
        apply();
        leaveAfter(1);
        app.waitFor(SurveyActivity.class);
        app.until("the questions", () -> "安心贷".equals(text(R.id.survey_name)));
    }

    /** J31: unanswered questions are refused; the answers are stored (no second questionnaire); result 333 with stayTime. */
    @Test
    public void questionnaire() {
        startOnLoanTab();
        restartApp();
        questionnaireAfterOneSecond();
        openDetail("闪电借");
        apply();
        leaveAfter(1);
        SurveyActivity survey = app.waitFor(SurveyActivity.class);
        View questions = survey.findViewById(R.id.survey_problem);
        app.until("the questions", () -> findText(questions, "1、您在该产品的申请结果是？") != null);
        // the first of two ticked problems is unticked again
        for (String answer : new String[]{null, "已放款", "审核太慢", "额度太低", "审核太慢", null}) {
            if (answer == null) {
                app.click(R.id.survey_ok);
                assertEquals("还有问题没有回答哦", ShadowToast.getTextOfLatestToast());
            } else {
                app.click(findText(questions, answer));
            }
        }
        find(questions, EditText.class).setText("希望额度再高一些");
        app.click(R.id.survey_ok);
        app.waitForToast("提交成功，感谢您的参与");
        app.waitFor(LoanDetailActivity.class);
        assertEquals(333, shadowOf(survey).getResultCode());
        assertTrue(shadowOf(survey).getResultIntent().hasExtra("stayTime"));

        apply();
        leaveAfter(1);
        assertTrue(app.top() instanceof LoanDetailActivity);
        assertTrue(retention() != null);
    }

    /** J63: with no url, a banner id is looked up (BANNERDETAIL), an unknown one toasted; Hot shows the share icon. */
    @Test
    public void webPageOfABanner() {
        BannerEntity hot = new BannerEntity();
        hot.setShareLink(app.server.baseUrl() + "h5/share.html");
        for (int id : new int[]{1, 99}) {
            MyWebActivity web = app.launch(MyWebActivity.class, new Intent().putExtra("url", "").putExtra("title", "活动")
                    .putExtra("id", id).putExtra("source", 1).putExtra("Hot", id == 1 ? hot : null));
            app.run(1000);
            assertEquals("活动", text(R.id.bar_tv_title));
            assertEquals(id == 1 ? View.VISIBLE : View.INVISIBLE, web.findViewById(R.id.bar_img_more).getVisibility());
            assertEquals(id == 1 ? app.server.baseUrl() + "h5/landing.html?kind=banner&id=1" : null, web.getWebView().getUrl());
        }
        assertEquals("活动不存在或已结束", ShadowToast.getTextOfLatestToast());
    }
}
