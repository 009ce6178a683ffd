/*
 * Feeds a ViewPager from two parallel lists: getItem hands out the fragment at a position and
 * getPageTitle its label, with the page count taken from the fragment list.
 */
package com.ds.wuliu.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ds.wuliu.user.activity.base.BaseFragment;

import java.util.List;

/**
 * Pages of fragments with a title each; titles.get(i) labels fragments.get(i).
 */
public class MPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private List<String> titles;

    public MPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, or a title lookup runs past its end.
        return titles.get(position);
    }
}
