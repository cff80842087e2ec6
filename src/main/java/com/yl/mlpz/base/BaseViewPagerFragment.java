/*
 * A fragment with tabs over a ViewPager, plus the carousel from ShufflingBaseFragment.
 * onViewCreated finds the tab strip and pager and lets the subclass fill a fresh
 * ViewPageFragmentAdapter. It then attaches that adapter and links the tabs. After that it sets up
 * the carousel, the subclass views and the data, in that order.
 */
package com.yl.mlpz.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yl.mlpz.R;
import com.yl.mlpz.adapter.ViewPageFragmentAdapter;

/**
 * 轮播图 + 标签 + ViewPager 的 Fragment; 子类在 onSetupTabAdapter 中添加标签页
 */
public abstract class BaseViewPagerFragment extends ShufflingBaseFragment {

    protected TabLayout mTabLayout;
    protected ViewPager mViewPager;
    protected ViewPageFragmentAdapter mTabsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_viewpage_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = (TabLayout) view.findViewById(R.id.pager_tabstrip);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        // getChildFragmentManager keeps the page fragments nested inside this fragment.
        mTabsAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), getActivity());
        // Tabs are added before setAdapter and setupWithViewPager so the tab strip is built from
        // the complete page list.
        onSetupTabAdapter(mTabsAdapter);
        mViewPager.setAdapter(mTabsAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        initLoopViewPager(view);
        initView(view);
        initData();
    }

    protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter adapter);
}
