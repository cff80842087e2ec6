/*
 * An abstract paged list screen whose layout adds an auto-playing image carousel above the list.
 * Subclasses supply the slides through getShufflingImageInfo and call initLoopViewPager, which
 * finds the carousel in the given activity, attaches a fresh adapter and then hands it the image
 * list. It must run after the activity's content view holds loop_view_pager.
 */
package com.yl.mlpz.base;

import android.app.Activity;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.yl.mlpz.R;
import com.yl.mlpz.adapter.ImageLoopPagerAdapter;
import com.yl.mlpz.bean.LoopImage;

import java.util.List;

/**
 * 顶部带轮播图的分页列表界面
 */
public abstract class BaseListBeanActivity<T> extends BaseListActivity<T> {
    protected RollPagerView mLoopViewPager;
    protected ImageLoopPagerAdapter mLoopAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pull_refresh_listview_bean;
    }

    public abstract List<LoopImage> getShufflingImageInfo();

    protected void initLoopViewPager(Activity activity) {
        mLoopViewPager = (RollPagerView) activity.findViewById(R.id.loop_view_pager);
        List<LoopImage> imageList = getShufflingImageInfo();
        mLoopAdapter = new ImageLoopPagerAdapter(mLoopViewPager);
        // 10 * 1000 ms is a ten-second pause between slides.
        mLoopViewPager.setPlayDelay(10 * 1000);
        mLoopViewPager.setHintView(new IconHintView(this,
                R.drawable.point_focus, R.drawable.point_normal, 40));
        mLoopViewPager.setHintPadding(0, 0, 0, 0);
        mLoopViewPager.setAdapter(mLoopAdapter);
        mLoopAdapter.setImageList(imageList);
    }
}
