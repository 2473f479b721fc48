/*
 * Serves pages straight from the supplied list, so the list's order is the page order.
 */
package com.norvira.vdf.Utils.UI;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 以Fragment列表为页面的adapter
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds the caller's list itself rather than a copy.
     */
    private ArrayList<Fragment> fragments;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never called with any position.
        return fragments == null ? 0 : fragments.size();
    }
}
