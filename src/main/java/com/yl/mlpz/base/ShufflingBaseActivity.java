/*
 * Base activity with an auto-playing image carousel. initLoopViewPager finds the RollPagerView in
 * the activity and pairs it with an ImageLoopPagerAdapter. It sets a 10000 ms play delay, an icon
 * hint view and zero hint padding, then attaches the adapter before handing it the subclass's
 * images.
 */
package com.yl.mlpz.base;

import android.app.Activity;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.yl.mlpz.R;
import com.yl.mlpz.adapter.ImageLoopPagerAdapter;
import com.yl.mlpz.bean.LoopImage;

import java.util.List;

public abstract class ShufflingBaseActivity extends BaseActivity {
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
     * @param activity
     */
    protected void initLoopViewPager(Activity activity) {
        // The activity's content must already contain loop_view_pager. Otherwise this is null and
        // the next call fails.
        mLoopViewPager = (RollPagerView) activity.findViewById(R.id.loop_view_pager);
        List<LoopImage> imageList = getShufflingImageInfo();
        mLoopAdapter = new ImageLoopPagerAdapter(mLoopViewPager);
        mLoopViewPager.setPlayDelay(10 * 1000);
        mLoopViewPager.setHintView(new IconHintView(this,
                R.drawable.point_focus, R.drawable.point_normal, 40));
        mLoopViewPager.setHintPadding(0, 0, 0, 0);
        mLoopViewPager.setAdapter(mLoopAdapter);
        mLoopAdapter.setImageList(imageList);
    }
}
