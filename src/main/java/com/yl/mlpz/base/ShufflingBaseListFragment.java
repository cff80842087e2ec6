/*
 * Adds an auto-playing image carousel to a BaseListFragment over items of type T.
 * initLoopViewPager finds the RollPagerView in the given view and creates an ImageLoopPagerAdapter
 * for it. It sets a 10000 ms play delay, an icon hint view and zero padding, and attaches the
 * adapter before supplying the subclass's images.
 */
package com.yl.mlpz.base;

import android.annotation.SuppressLint;
import android.view.View;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.yl.mlpz.R;
import com.yl.mlpz.adapter.ImageLoopPagerAdapter;
import com.yl.mlpz.bean.Entity;
import com.yl.mlpz.bean.LoopImage;

import java.util.List;

@SuppressLint("NewApi")
public abstract class ShufflingBaseListFragment<T extends Entity> extends BaseListFragment<T> {
    protected RollPagerView mLoopViewPager;
    protected ImageLoopPagerAdapter mLoopAdapter;


    /**
     * 获取轮播的图片信息
     *
     * @return
     */
    public abstract List<LoopImage> getShufflingImageInfo();

    /**
     * 初始化轮播图的信息
     *
     * @param view
     */
    protected void initLoopViewPager(View view) {
        // The given view, usually the list's header or root, must contain loop_view_pager, and the
        // fragment must be attached for getActivity() below.
        mLoopViewPager = (RollPagerView) view.findViewById(R.id.loop_view_pager);
        List<LoopImage> imageList = getShufflingImageInfo();
        mLoopAdapter = new ImageLoopPagerAdapter(mLoopViewPager);
        mLoopViewPager.setPlayDelay(10 * 1000);
        mLoopViewPager.setHintView(new IconHintView(getActivity(),
                R.drawable.point_focus, R.drawable.point_normal, 40));
        mLoopViewPager.setHintPadding(0, 0, 0, 0);
        mLoopViewPager.setAdapter(mLoopAdapter);
        mLoopAdapter.setImageList(imageList);
    }
}
