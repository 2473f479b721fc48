/*
 * Hosts a pager of three fragments (home, loan, mine) and three tab buttons whose selected state
 * marks the shown page. Every tab switch goes through setButtonCheck: it moves the pager only when
 * SPUtils reports a login, and otherwise keeps the old tab and opens LoginActivity with the wanted
 * index as "goWhere". Launch extras in onCreate and onNewIntent open a web page, route to a page
 * name stored in SPUtils through move2page, or pick a tab. These routes read mTabs, so initView
 * must have run first. The activity observes EventUtils from onCreate to onDestroy, and initData
 * fetches and stores application info.
 */
package com.norvira.vdf;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.norvira.vdf.Utils.UI.CustomViewPager;
import com.norvira.vdf.Utils.UI.MyFragmentPagerAdapter;
import com.norvira.vdf.Utils.config.ConfigUtils;
import com.norvira.vdf.Utils.event.EventScreen;
import com.norvira.vdf.Utils.event.EventUtils;
import com.norvira.vdf.Utils.event.Observers;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.Utils.tool.SPUtils;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.Utils.tool.TimeUtils;
import com.norvira.vdf.Utils.tool.UrlUtils;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.entity.ApplicationInfoBean;
import com.norvira.vdf.homepage.FragmentHome;
import com.norvira.vdf.loan.FragmentLoan;
import com.norvira.vdf.loan.LoanDetailActivity;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.mine.FragmentMy;
import com.norvira.vdf.network.ResponseFailure;
import com.norvira.vdf.network.ResponseSuccess;
import com.norvira.vdf.response.BaseResponse;
import com.norvira.vdf.strategy.StrategyActivity;
import com.norvira.vdf.welcome.AdverBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.ex.HttpException;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements Observers{

    /**
     * Label of the tab that was selected when setButtonCheck last ran, taken before the switch.
     */
    private String currentPage = "";
    /**
     * Event label of the last tab switch made while logged in.
     */
    private String targetName = "";
    /**
     * Pager pages in order home, loan, mine, so position i matches GO_FRAGMENT_* constant i and
     * mTabs[i].
     */
    private ArrayList<Fragment> fragmentArrayList;
    private FragmentHome homeFragment;
    private FragmentLoan loanFragment;
    private FragmentMy myfragment;
    /**
     * Filled by MainActivity_ViewBinding from the view with id viewpager.
     */
    @BindView(R.id.viewpager)
    CustomViewPager layoutFrame;
    MyFragmentPagerAdapter fragmentPagerAdapter;

    /**
     * Tab buttons indexed by the GO_FRAGMENT_* constants; the selected one marks the current page.
     */
    private Button[] mTabs;

    /**
     * Time of the last back press that showed the exit toast, in ms; starting at 0 means the first
     * press always shows the toast.
     */
    private long exitTime = 0;
    public static final int GO_FRAGMENT_HOME = 0;
    public static final int GO_FRAGMENT_LOAN = 1;
    public static final int GO_FRAGMENT_MY = 2;
    /**
     * The "page" extra: 1 opens the "adver" link in MyWebActivity, 2 routes via move2page; it
     * reads 0 when absent.
     */
    int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtils.getDefault().register(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tag = extras.getInt("page");
            if (tag == 1) {
                Bundle bundle = new Bundle();
                // With page 1 the "adver" extra must hold an AdverBean; its name and link become
                // the web page's title and url.
                AdverBean adv = (AdverBean) extras.getSerializable("adver");
                bundle.putString("title", adv.getName());
                bundle.putString("url", adv.getLink());
                ActivityUtil.next(this, MyWebActivity.class, bundle);
            } else if (tag == 2) {
                // Page name saved in SPUtils; an empty value leaves the activity on its current
                // tab.
                String page = SPUtils.h52appgetpage();
                if (!page.isEmpty()) {
                    move2page(page);
                }
            }
        }
    }

    /**
     * H5分享跳转
     *
     * @param page page=index 首页
     *             page=prodList 贷款大全
     *             page=prodDetail 贷款详情(需要带产品id)
     *             page=raidersList 攻略
     *             page=raidersDetail 攻略详情(需要带攻略id)
     */
    private void move2page(String page) {
        // Names not listed here do nothing. The detail cases parse the stored id with
        // Integer.parseInt, so a non-numeric id throws NumberFormatException, and an empty id
        // opens nothing.
        switch (page) {
            case "index":
                //首页
                setButtonCheck(GO_FRAGMENT_HOME);
                break;
            case "prodList":
                //贷款大全
                setButtonCheck(GO_FRAGMENT_LOAN);
                break;
            case "prodDetail":
                //贷款详情
                String productId = SPUtils.getpid();
                if (!TextUtils.isEmpty(productId)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("productId", Integer.parseInt(productId));
                    ActivityUtil.next(activity, LoanDetailActivity.class, bundle);
                }
                break;
            case "raidersList":
                // The raiders list is reached through the third tab.
                setButtonCheck(GO_FRAGMENT_MY);
                break;
            case "raidersDetail":
                //攻略详情
                String raidersId = SPUtils.getrid();
                if (!TextUtils.isEmpty(raidersId)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("raidersId", Integer.parseInt(raidersId));
                    ActivityUtil.next(activity, StrategyActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A "page" of 2 takes priority over the flags. A loan jump stays on the loan tab; otherwise
        // a missing "goWhere" reads as 0.
        Bundle bundle = intent.getExtras();
        // The bundle holds the same extras, so it is non-null inside this branch.
        if (intent.getExtras() != null) {
            boolean isGoLoanList = bundle.getBoolean("isGoLoanList");
            boolean isHome = bundle.getBoolean("isHome");
            if (bundle.getInt("page") == 2) {
                String page = SPUtils.h52appgetpage();
                if (!page.isEmpty()) {
                    move2page(page);
                }
            } else {
                // Example: isGoLoanList true, isHome false gives the loan tab only; both true
                // switches to loan and then home, ending on home.
                if (isGoLoanList) {
                    setButtonCheck(GO_FRAGMENT_LOAN);
                }
                if (isHome) {
                    setButtonCheck(GO_FRAGMENT_HOME);
                } else if (!isGoLoanList) {
                    setButtonCheck(bundle.getInt("goWhere"));
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        System.out.println("onWindowFocusChanged--hasFocus---->" + hasFocus);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_main;
    }

    /**
     * Pages are added in the same order as the tab buttons, so the pager's first page lines up
     * with the first tab selected below.
     */
    @Override
    protected void initView(View view) {
        fragmentArrayList = new ArrayList<>();
        homeFragment = new FragmentHome();
        loanFragment = new FragmentLoan();
        myfragment = new FragmentMy();
        fragmentArrayList.add(homeFragment);
        fragmentArrayList.add(loanFragment);
        fragmentArrayList.add(myfragment);
        fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentArrayList);
        layoutFrame.setAdapter(fragmentPagerAdapter);

        mTabs = new Button[3];
        mTabs[0] = findViewById(R.id.btn_home);
        mTabs[1] = findViewById(R.id.btn_loan);
        mTabs[2] = findViewById(R.id.btn_my);
        // 把第一个tab设为选中状态
        mTabs[0].setSelected(true);
    }

    @Override
    protected void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // A limit equal to the page count (3) keeps all three fragments alive, so switching tabs
        // does not recreate them.
        layoutFrame.setOffscreenPageLimit(fragmentArrayList.size());
        getMyApplicationInfo();
        // Copies the pop-up count from the app info stored in SPUtils into "dialogNum".
        SPUtils.saveToApp(this, "dialogNum", SPUtils.getAppInfoFromSP().getBombBoxNum());
    }

    /**
     * Finds the tab selected now, clears all three, then selects the target and moves the pager
     * only when logged in. Logged out, it reselects the old tab and opens LoginActivity with
     * "goWhere" set to the target. Example: on home (0), tapping loan while logged out leaves tab
     * 0 selected and passes goWhere=1. An index outside 0 to 2 leaves every tab unselected.
     */
    private void setButtonCheck(int index) {
        int currentTabIndex = -1;
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i].isSelected()) {
                currentTabIndex = i;
                switch (i) {
                    case GO_FRAGMENT_HOME:
                        currentPage = "首页";
                        break;
                    case GO_FRAGMENT_LOAN:
                        currentPage = "列表";
                        break;
                    case GO_FRAGMENT_MY:
                        currentPage = "我的";
                        break;
                }
            }
        }
        // Clearing all tabs first leaves only the one chosen below selected.
        mTabs[0].setSelected(false);
        mTabs[1].setSelected(false);
        mTabs[2].setSelected(false);
        switch (index) {
            case GO_FRAGMENT_HOME:
                /*友盟统计 baseActivity哪个页面需要统计事件 有Utils.isLogin()方法的
                 * 一般都需要要统计事件 ，这个事件点在MainActivity")
                 */
                if (SPUtils.getIsLogin()) {
                    // Umeng event id for the home tab click, sent only when logged in.
                    MobclickAgent.onEvent(activity, "menu_hot_click");
                    targetName = "底部菜单热门点击";
                    mTabs[GO_FRAGMENT_HOME].setSelected(true);
                    layoutFrame.setCurrentItem(index);
                } else {
                    // Restores the tab that was selected before the switch, since the pager does
                    // not move.
                    mTabs[currentTabIndex].setSelected(true);
                    Bundle bundle = new Bundle();
                    bundle.putInt("goWhere", GO_FRAGMENT_HOME);
                    ActivityUtil.next(this, LoginActivity.class, bundle);
                }
                break;
            case GO_FRAGMENT_LOAN:
               /*友盟统计 baseActivity哪个页面需要统计事件 有Utils.isLogin()方法的
                * 一般都需要要统计事件 ，这个事件点在MainActivity")
                */
                if (SPUtils.getIsLogin()) {
                    // Umeng event id for the loan tab click.
                    MobclickAgent.onEvent(activity, "menu_loan_click");
                    targetName = "底部菜单贷款大全点击";
                    mTabs[GO_FRAGMENT_LOAN].setSelected(true);
                    layoutFrame.setCurrentItem(index);
                } else {
                    mTabs[currentTabIndex].setSelected(true);
                    Bundle bundle = new Bundle();
                    bundle.putInt("goWhere", GO_FRAGMENT_LOAN);
                    ActivityUtil.next(this, LoginActivity.class, bundle);
                }
                break;

            case GO_FRAGMENT_MY:
                if (SPUtils.getIsLogin()) {
                    // Umeng event id for the mine tab click.
                    MobclickAgent.onEvent(activity, "menu_my_click");
                    targetName = "底部菜单我的点击";
                    mTabs[GO_FRAGMENT_MY].setSelected(true);
                    layoutFrame.setCurrentItem(index);
                } else {
                    mTabs[currentTabIndex].setSelected(true);
                    Bundle bundle = new Bundle();
                    bundle.putInt("goWhere", GO_FRAGMENT_MY);
                    ActivityUtil.next(this, LoginActivity.class, bundle);
                }
                break;
        }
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

    /**
     * Maps the clicked button to a tab index; any id other than btn_loan or btn_my, btn_home
     * included, maps to home.
     */
    public void onTabClicked(View view) {
        int index = GO_FRAGMENT_HOME;
        switch (view.getId()) {
            case R.id.btn_loan:
                index = GO_FRAGMENT_LOAN;
                break;

            case R.id.btn_my:
                index = GO_FRAGMENT_MY;
                break;
        }

        setButtonCheck(index);
    }

    /**
     * Double-press exit. Example: exitTime 0, press at 10000 gives 10000 > 2000, so a toast and
     * exitTime=10000; a press at 11500 is 1500 apart and finishes; at 12500 it would be 2500 apart
     * and toast again. Every key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                T.TextToast("再按一次退出程序", Toast.LENGTH_SHORT);
                exitTime = System.currentTimeMillis();
            } else {
                try {
                    // Saves the pop-up count before finishing; a RuntimeException here or from
                    // finish is caught, and the activity then stays open.
                    SPUtils.saveToApp(this, "dialogNum", SPUtils.getAppInfoFromSP().getBombBoxNum());
                    finish();
                } catch (RuntimeException e) {
                }
            }
        }
        return false;
    }

    /**
     * 获取APP基本信息
     */
    void getMyApplicationInfo() {
        HashMap<String, Object> params = new HashMap<>();
        request(this, UrlUtils.GETAPPLICATIONINFO, params, false, new ResponseSuccess<ApplicationInfoBean>() {
            @Override
            public void onRequestSucceed(BaseResponse<ApplicationInfoBean> result) {
                if (result.getCode() == 0) {
                    SPUtils.saveToApp(MainActivity.this, ConfigUtils.SHOW_TIME, TimeUtils.MillisToDayStr(System.currentTimeMillis()));
                    SPUtils.saveAppInfoToSP(result.getData());
                    L.i("应用基本信息 ： " + result.getData().toString());
                    SPUtils.getAppInfoFromSP();
                }
            }
        }, new ResponseFailure() {
            @Override
            public void onRequestFailure(HttpException e, String string) {
                L.e("应用基本信息错误" + string);
                T.showShortToast(string);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Passes activity results on to UMShareAPI, so the share SDK gets the results of screens
        // it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity gets no more events.
        EventUtils.getDefault().unregister(this);
    }

    @Override
    public void update(Object arg) {
        if (arg instanceof EventScreen) {
            if (((EventScreen) arg).getType().equals("gowebactivity")) {
                L.d("进入首页3-------", "==========================");
                setButtonCheck(GO_FRAGMENT_MY);
            }
        }
    }

}
