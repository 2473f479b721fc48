/*
 * A pager adapter over views that are already built. The object for each page is the view itself,
 * so isViewFromObject compares identity. instantiateItem attaches the stored view for a position
 * and destroyItem detaches it again. A null list gives zero pages.
 */
package com.norvira.vdf.welcome;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页adapter，每页是一个View
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;
    private Context context;

    /**
     * 列表按引用保存，设置给ViewPager之前加入的页面都会显示
     */
    public ViewPagerAdapter(List<View> views, Context context) {
        this.views = views;
        this.context = context;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view is added again every time its page is shown, so it must have no parent at
        // that moment, or addView throws.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
