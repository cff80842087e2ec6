/*
 * Serves a fixed array of fragments as pager pages and takes each title from a parallel array at
 * the same index. The page count comes from the fragment array alone, so the title array needs at
 * least as many entries, or getPageTitle throws for the extra positions.
 */
package com.yl.mlpz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of fixed fragments, each with its tab title (same index in both arrays).
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private String[] mTitles;
    private Fragment[] mFragments;

    public FragmentAdapter(FragmentManager fm, String[] titles, Fragment[] fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
