/*
 * Hosts the two login pages, verification-code login and password login, in a ViewPager linked to
 * a TabLayout. initView reads the launch flags from the intent extras, then init builds both
 * fragments, attaches the adapter, labels the tabs and picks the starting tab from the
 * "isGoPswLogin" extra. Swiping is disabled, so pages change only by tapping tabs. Every exit,
 * including the back button, goes through finish, which reports RESULT_CODE to the caller.
 * onResume and onPause open and close the Umeng analytics session.
 */
package com.norvira.vdf.login;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.StateLayout;
import com.norvira.vdf.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity {
    /**
     * Index 0 labels the verification-code page and index 1 the password page; this order must
     * match fragmentList in init, because getPageTitle and the tab texts read these titles by
     * position.
     */
    private String[] mTitles = new String[]{"验证码登录", "密码登录"};
    @BindView(R.id.bar_tv_title)
    TextView title;
    //视图切换器
    @BindView(R.id.login_vp)
    ViewPager vp;
    private List<Fragment> fragmentList;
    @BindView(R.id.login_tab)
    TabLayout tab;
    @BindView(R.id.statelayout)
    StateLayout statelayout;
    private FragmentPagerAdapter pageAdapter;
    /**
     * Taken from the "isGoPswLogin" extra; true opens on tab 1 (password), and false or a missing
     * key opens on tab 0.
     */
    private boolean isGoPswLogin = false;
    private boolean isGoMy = false;
    private int update = 0;
    //返回登录界面的标志
    public static final int RESULT_CODE = 0;
    private int tag;
    private boolean isGoHome = false;
    @BindView(R.id.login_layout)
    LinearLayout login_layout;
    private String token;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        // Extras are null when the activity is started without any; the flags then keep their
        // defaults of false and 0. A missing key likewise yields false from getBoolean and 0 from
        // getInt.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isGoMy = extras.getBoolean("isGoMy");
            update = extras.getInt("update2login");
            isGoHome = extras.getBoolean("isGoHome");
        }
        login_layout.setVisibility(View.VISIBLE);
        init();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login;
    }

    public void init() {
        // Read here rather than in initView, but the same null check applies: with no extras the
        // flag stays false and the code-login tab is chosen.
        if (getIntent().getExtras() != null)
            isGoPswLogin = getIntent().getExtras().getBoolean("isGoPswLogin");
        title.setText("登录");
        fragmentList = new ArrayList<>();
        fragmentList.add(new VerificationLoginFragment());
        fragmentList.add(new PswLoginFragment());

        // setupWithViewPager builds one tab per adapter page, so the adapter must already hold
        // both fragments; otherwise getTabAt(0) and getTabAt(1) below would find no tabs.
        initAdapter();
        tab.setupWithViewPager(vp);

        // The labels come from mTitles, the same array the adapter returns from getPageTitle.
        tab.getTabAt(0).setText(mTitles[0]);
        tab.getTabAt(1).setText(mTitles[1]);

        // Returning true consumes every touch on the pager, so the user cannot swipe between
        // pages; only tab selection moves it.
        vp.setOnTouchListener((v, event) -> {
            return true;
        });
        //如果有密码登录的指定传递过来就进入密码登录的界面
        if (isGoPswLogin) {
            // Because the tab layout is linked to the pager, selecting a tab also moves the pager
            // to the matching page.
            tab.getTabAt(1).select();
        } else {
            tab.getTabAt(0).select();
        }
    }

    @Override
    public void finish() {
        // The result is set before super.finish so that the caller receives RESULT_CODE on every
        // way out.
        setResult(RESULT_CODE);
        super.finish();
    }

    @OnClick({R.id.bar_img_back,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_img_back:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 适配器
     */
    private void initAdapter() {
        // getItem hands back the instances kept in fragmentList instead of creating new ones, so
        // each page is always the fragment built in init.
        pageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        };
        vp.setAdapter(pageAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binds the @BindView fields and the @OnClick handler to this activity's views; it runs
        // after super.onCreate.
        ButterKnife.bind(this);
    }

}
