/*
 * Shows a two-page message screen: a pager holding an info fragment and an activity fragment, kept
 * in step with a two-tab strip. The base activity inflates the layout returned by getLayoutView
 * and then calls initView, which sets the title and back button and builds the pages. Selecting a
 * tab moves the pager and logs an analytics event, and swiping the pager selects the matching tab.
 */
package com.norvira.vdf.msg;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.UI.CustomViewPager;
import com.norvira.vdf.Utils.UI.MyFragmentPagerAdapter;
import com.norvira.vdf.Utils.tool.TabLayoutWidth;
import com.norvira.vdf.base.BaseActivity;

import java.util.ArrayList;

public class MsgActivity extends BaseActivity {


    @BindView(R.id.bar_tv_title)
    TextView title;



    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    CustomViewPager viewPager;

    MyFragmentPagerAdapter fragmentPagerAdapter;
    private ArrayList<Fragment> fragmentArrayList;

    private FragmentMsgInfo infoFragment;
    private FragmentMsgActi actiFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_msg;
    }

    @Override
    protected void initView(View rootView) {
        title.setText(getResources().getString(R.string.msg_title));
        setBack(true);
        initPage();

    }

    /**
     * Fragment order in the list must match the order the tabs are added below, because tab
     * position is used as page index and page index as tab position.
     */
    private void initPage() {
        fragmentArrayList = new ArrayList<>();
        infoFragment = new FragmentMsgInfo();
        actiFragment = new FragmentMsgActi();
        fragmentArrayList.add(infoFragment);
        fragmentArrayList.add(actiFragment);

        fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentArrayList);
        viewPager.setAdapter(fragmentPagerAdapter);
        // With the limit equal to the page count (2), both fragments stay alive while swiping
        // instead of being destroyed and rebuilt.
        viewPager.setOffscreenPageLimit(fragmentArrayList.size());
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getTabAt returns null for a position without a tab; both the page list and the
                // tab strip hold two entries, so positions 0 and 1 always match.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.home_msg_info)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.home_msg_acti)));
        // The listener is set after both tabs are added, so the automatic selection of the first
        // added tab logs no event.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is identified by comparing its text with the same string resources used
                // to label it; a tab with any other text logs nothing but still switches the page.
                if (getResources().getString(R.string.home_msg_info).equals(tab.getText().toString())){
                    MobclickAgent.onEvent(activity, "my_msg_click");
                }else if (getResources().getString(R.string.home_msg_acti).equals(tab.getText().toString())){
                    MobclickAgent.onEvent(activity, "my_msg_activity_click");
                }
                // Moving the pager fires onPageSelected, which selects this same tab again; since
                // it is already selected, TabLayout treats that as a reselect, which does nothing.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Posting defers the indicator setup until the tab strip has been laid out and its
        // children have measured sizes.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutWidth.setIndicator(MsgActivity.this, tabLayout, 25, 25);
            }
        });

    }


    @Override
    protected void initData() {

    }
}
