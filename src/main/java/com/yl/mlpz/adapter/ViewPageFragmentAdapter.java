package com.yl.mlpz.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of a BaseViewPagerFragment: each addTab adds a page showing a new fragment of the given
 * class with the given arguments, titled for the tab strip (getPageTitle).
 */
public class ViewPageFragmentAdapter extends FragmentPagerAdapter {
    private final Context mContext;
    private final List<String> mTitles = new ArrayList<String>();
    private final List<Class<?>> mClasses = new ArrayList<Class<?>>();
    private final List<Bundle> mArgs = new ArrayList<Bundle>();

    public ViewPageFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    /** The tag names the tab for its caller only; pages are told apart by position. */
    public void addTab(String title, String tag, Class<?> clss, Bundle args) {
        mTitles.add(title);
        mClasses.add(clss);
        mArgs.add(args);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return Fragment.instantiate(mContext, mClasses.get(position).getName(), mArgs.get(position));
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
