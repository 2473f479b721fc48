/*
 * Starts each screen with the extras it reads and checks that one view id from its layout is
 * found; failure messages name the screen. An advert list and a survey bean with an empty question
 * list are prepared first, for the screens that show them. Each screen is finished and the looper
 * is run before the next one starts. A separate test checks that Main's pager holds the home, loan
 * and my fragments in that order and that each has a view.
 */
package com.norvira.vdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.browse.BrowseActivity;
import com.norvira.vdf.browse.OpinionFeedbackActivity;
import com.norvira.vdf.browse.QuessionActivity;
import com.norvira.vdf.entity.SurveyBean;
import com.norvira.vdf.forgetpsw.ForgetPswActivity;
import com.norvira.vdf.forgetpsw.ResetPswActivity;
import com.norvira.vdf.homepage.FragmentHome;
import com.norvira.vdf.homepage.category.CategoryActivity;
import com.norvira.vdf.loan.AddCommentsActivity;
import com.norvira.vdf.loan.FragmentLoan;
import com.norvira.vdf.loan.LoanDetailActivity;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.mine.AboutUsActivity;
import com.norvira.vdf.mine.ChangePswActivity;
import com.norvira.vdf.mine.CooperationActivity;
import com.norvira.vdf.mine.FragmentMy;
import com.norvira.vdf.mine.NewChatActivity;
import com.norvira.vdf.mine.PersonalDataActivity;
import com.norvira.vdf.mine.SettingActivity;
import com.norvira.vdf.msg.MsgActivity;
import com.norvira.vdf.msg.MsgDetailActivity;
import com.norvira.vdf.newpeopleproduct.NewPeopleProductListActivity;
import com.norvira.vdf.register.RegisterActivity;
import com.norvira.vdf.register.UserAgreementActivity;
import com.norvira.vdf.strategy.StrategyActivity;
import com.norvira.vdf.survey.SurveyActivity;
import com.norvira.vdf.web.WebActivity;
import com.norvira.vdf.welcome.AdverBean;
import com.norvira.vdf.welcome.GuangGaoActivity;
import com.norvira.vdf.welcome.LocalregistrationActivity;
import com.norvira.vdf.welcome.WelcomeActivity;
import com.norvira.vdf.welcome.YinDaoAcitivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Every screen starts with its layout bound: the committed bindings look each view up with
 * findRequiredViewAsType, which throws when an id is missing or has another type.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensStartTest {

    /**
     * One runner per test instance; tearDown stops it.
     */
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void everyScreenStartsWithItsLayout() {
        // One advert with an empty link is stored, so GuangGaoActivity has a banner item to show.
        AdverBean adver = new AdverBean();
        adver.setName("广告");
        adver.setLink("");
        SPUtils.putAdver(Collections.singletonList(adver));
        SurveyBean survey = new SurveyBean();
        // An empty but non-null question list is enough for SurveyActivity to bind.
        survey.setProblemList(new ArrayList<SurveyBean.SurveyQuestion>());

        // Welcome gets ACTION_MAIN, as it does from the launcher.
        start(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN), R.id.wec_img);
        start(YinDaoAcitivity.class, new Intent(), R.id.viewpager);
        start(GuangGaoActivity.class, new Intent(), R.id.convenientBanner);
        start(LocalregistrationActivity.class, new Intent(), R.id.tvmoney);
        start(LoginActivity.class, new Intent(), R.id.login_vp);
        start(RegisterActivity.class, new Intent(), R.id.register_btn);
        start(UserAgreementActivity.class, new Intent(), R.id.registration_tv);
        start(ForgetPswActivity.class, new Intent(), R.id.forget_psw_next_btn);
        // ResetPswActivity gets a forgetKey extra; any non-empty value serves.
        start(ResetPswActivity.class, new Intent().putExtra("forgetKey", "k"), R.id.reset_psw);
        // CategoryActivity gets a title, an indexSearchId and a type.
        start(CategoryActivity.class, new Intent().putExtra("title", "小额急借").putExtra("indexSearchId", 1)
                .putExtra("type", 1), R.id.category_rv);
        start(LoanDetailActivity.class, new Intent().putExtra("productId", 1), R.id.apply);
        start(AddCommentsActivity.class, new Intent().putExtra("productId", 1), R.id.comment_edt);
        start(NewPeopleProductListActivity.class, new Intent(), R.id.tvmoney);
        start(SurveyActivity.class, new Intent().putExtra("surveyBean", survey), R.id.survey_ok);
        start(SettingActivity.class, new Intent(), R.id.logout);
        start(PersonalDataActivity.class, new Intent(), R.id.user_face_iv);
        start(NewChatActivity.class, new Intent(), R.id.listview);
        start(CooperationActivity.class, new Intent(), R.id.cooperation_rv);
        start(AboutUsActivity.class, new Intent(), R.id.webview);
        start(ChangePswActivity.class, new Intent(), R.id.change_psw);
        start(MsgActivity.class, new Intent(), R.id.tabLayout);
        // Detail screens get an id extra set to 1.
        start(MsgDetailActivity.class, new Intent().putExtra("messageId", 1), R.id.bar_tv_title);
        start(BrowseActivity.class, new Intent(), R.id.bar_tv_other);
        start(QuessionActivity.class, new Intent(), R.id.opinion_feedback);
        start(OpinionFeedbackActivity.class, new Intent(), R.id.submit_btn);
        start(StrategyActivity.class, new Intent().putExtra("raidersId", 1), R.id.bar_tv_title);
        // Both web screens load the about page from the test server. WebActivity reads the
        // EXTRA_URL key, and MyWebActivity reads a plain "url" key.
        start(WebActivity.class, new Intent().putExtra(WebActivity.EXTRA_URL, app.server.baseUrl() + "h5/about.html"),
                R.id.webview);
        start(MyWebActivity.class, new Intent().putExtra("url", app.server.baseUrl() + "h5/about.html"), R.id.webview);
    }

    @Test
    public void mainShowsItsThreeTabs() {
        MainActivity main = app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        // Runs the looper for 500 before the pager is read.
        app.run(500);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        Class<?>[] tabs = {FragmentHome.class, FragmentLoan.class, FragmentMy.class};
        for (int i = 0; i < tabs.length; i++) {
            // instantiateItem returns the fragment for the position. The loop checks the order
            // Home, Loan, My and that each fragment has its view.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertEquals(tabs[i], page.getClass());
            assertNotNull(tabs[i].getSimpleName() + " shows", page.getView());
        }
    }

    /**
     * Launches the screen, checks that the given id is found, then finishes it. The run(100) lets
     * the finish be processed before the next launch, so screens do not pile up across the loop.
     */
    private void start(Class<? extends Activity> cls, Intent intent, int id) {
        Activity activity = app.launch(cls, intent);
        assertNotNull(cls.getSimpleName() + " shows its layout", activity.findViewById(id));
        activity.finish();
        app.run(100);
    }
}
