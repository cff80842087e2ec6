// Stand-in for com.jude:rollviewpager's RollPagerView (not served by any registry here): a ViewPager
// that turns its pages on a timer, with a row of dots under it.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.IconHintView;

public class RollPagerView extends FrameLayout {
    private final ViewPager mViewPager;
    private IconHintView mHintView;
    private LoopPagerAdapter mAdapter;
    private int mDelay = 3000;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null && mAdapter.getRealCount() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
            postDelayed(this, mDelay);
        }
    };

    /**
     * The attrs are passed only to FrameLayout, so XML attributes such as the play delay or hint
     * mode have no effect in this stub, unlike the library view, which reads them from its layout
     * attributes.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null && mAdapter != null && mAdapter.getRealCount() > 0) {
                    mHintView.setCurrent(position % mAdapter.getRealCount());
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setPlayDelay(int delay) {
        mDelay = delay;
        restartPlay();
    }

    public void setHintView(IconHintView hintView) {
        if (mHintView != null) {
            removeView(mHintView);
        }
        mHintView = hintView;
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        onDataChanged();
    }

    public void setHintPadding(int left, int top, int right, int bottom) {
        if (mHintView != null) {
            mHintView.setPadding(left, top, right, bottom);
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        // This stub takes only a LoopPagerAdapter: any other PagerAdapter throws
        // ClassCastException here, unlike the library, whose RollPagerView also plays its
        // StaticPagerAdapter and DynamicPagerAdapter.
        mAdapter = (LoopPagerAdapter) adapter;
        mViewPager.setAdapter(adapter);
        onDataChanged();
    }

    /** Called by LoopPagerAdapter when its data changes: starts in the middle, redraws the dots. */
    public void onDataChanged() {
        if (mAdapter == null) {
            return;
        }
        int real = mAdapter.getRealCount();
        if (real > 1) {
            mViewPager.setCurrentItem(mAdapter.getCount() / 2 / real * real, false);
        }
        if (mHintView != null) {
            mHintView.initView(real);
            mHintView.setCurrent(real > 0 ? mViewPager.getCurrentItem() % real : 0);
        }
        restartPlay();
    }

    private void restartPlay() {
        removeCallbacks(mTurn);
        postDelayed(mTurn, mDelay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
