/*
 * Shows a three-page guide in a ViewPager and opens MainActivity when the user taps the image on
 * the last page. It also reports an enjoyNewbie event and the pause and resume calls to
 * MobclickAgent. initView builds the pages, and initData attaches the tap handler to the image
 * found there.
 */
package com.norvira.vdf.welcome;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.tool.ActivityUtil;
import com.norvira.vdf.Utils.tool.StatusBarUtil;
import com.norvira.vdf.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class YinDaoAcitivity extends BaseActivity {
  @BindView(R.id.viewpager)
  ViewPager viewpager;
  ImageView iv_goin;
  LayoutInflater inflater;
  List<View> views;
  ViewPagerAdapter adapter;
  View three;

  @Override protected int getLayoutView() {
    return R.layout.yindao;
  }

  @Override protected void initView(View view) {
    MobclickAgent.onEvent(this, "enjoyNewbie");
    StatusBarUtil.transparencyBar(YinDaoAcitivity.this);
    inflater = LayoutInflater.from(this);
    views = new ArrayList<>();
    adapter = new ViewPagerAdapter(views, this);
    views.add(inflater.inflate(R.layout.one,null));
    views.add(inflater.inflate(R.layout.two,null));
    three=inflater.inflate(R.layout.three,null);
    views.add(three);
    // Looked up inside the inflated third page rather than the activity layout, because that page
    // is not attached to the window yet.
    iv_goin=three.findViewById(R.id.imggo);
    viewpager.setAdapter(adapter);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }
  @Override protected void initData() {
    // Relies on initView having run first, since iv_goin is only assigned there.
    iv_goin.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Finishing here removes the guide, so pressing back in MainActivity does not return to
        // it.
        ActivityUtil.next(activity, MainActivity.class);
        finish();
      }
    });
  }
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  /**
   * After the normal back handling, System.exit ends the whole process, not just this screen; the
   * empty catch ignores any RuntimeException it throws.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    try{
      System.exit(0);  }
    catch (RuntimeException e){}

  }
}
