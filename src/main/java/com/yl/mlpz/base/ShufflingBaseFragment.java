/*
 * Fragment version of the image carousel. initLoopViewPager finds the RollPagerView in the given
 * view and attaches an ImageLoopPagerAdapter with a 10000 ms play delay and an icon hint view.
 * Only then does it pass the subclass's images to the adapter.
 */
package com.yl.mlpz.base;

import android.view.View;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.yl.mlpz.R;
import com.yl.mlpz.adapter.ImageLoopPagerAdapter;
import com.yl.mlpz.bean.LoopImage;

import java.util.List;

public abstract class ShufflingBaseFragment extends BaseFragment {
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
        // view must already contain loop_view_pager. The hint view below uses getActivity(), so
        // the fragment must be attached.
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
