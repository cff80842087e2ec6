// Stand-in for com.lcodecore:tkrefreshlayout's TwinklingRefreshLayout (not served by any registry here):
// a container around a scrolling view. Pulling down at its top opens a header and, past the header
// height, calls onRefresh; pulling up at its end calls onLoadMore with a spinner at the bottom.
// finishRefreshing()/finishLoadmore() close them again.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class TwinklingRefreshLayout extends FrameLayout {
    private final int mTouchSlop;
    private final float mDensity;
    private View mHeaderView;
    private final ProgressBar mFooterView;
    private View mTargetView;
    private RefreshListenerAdapter mListener;
    private boolean mFloatRefresh;
    private float mHeaderHeight = 70;
    private float mMaxHeadHeight = 120;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;
    private int mPull; // 1 pulling down, -1 pulling up, 0 none

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDensity = context.getResources().getDisplayMetrics().density;
        mFooterView = new ProgressBar(context);
        mFooterView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mTargetView == null && getChildCount() > 0) {
            mTargetView = getChildAt(0);
        }
        addView(mFooterView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * This stub takes a plain View, where the library takes an IHeaderView with pulling and
     * refreshing callbacks, so a header here only sees its height change.
     */
    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
    }

    public void setFloatRefresh(boolean floatRefresh) {
        mFloatRefresh = floatRefresh;
    }

    public void setEnableOverScroll(boolean enable) {
        // this stand-in has no fling over-scroll bounce; nothing to switch off
    }

    public void setHeaderHeight(float headerHeightDp) {
        mHeaderHeight = headerHeightDp;
    }

    public void setMaxHeadHeight(float maxHeightDp) {
        mMaxHeadHeight = maxHeightDp;
    }

    public void setTargetView(View targetView) {
        mTargetView = targetView;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    /**
     * The header drops to zero height at once here, where the library animates it back.
     */
    public void finishRefreshing() {
        mRefreshing = false;
        setHeaderOffset(0);
    }

    public void finishLoadmore() {
        mLoadingMore = false;
        mFooterView.setVisibility(GONE);
    }

    private void startRefresh() {
        mRefreshing = true;
        setHeaderOffset(mHeaderHeight * mDensity);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mLoadingMore = true;
        mFooterView.setVisibility(VISIBLE);
        mFooterView.bringToFront();
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    private void setHeaderOffset(float px) {
        if (mHeaderView != null) {
            mHeaderView.getLayoutParams().height = (int) px;
            mHeaderView.requestLayout();
            mHeaderView.bringToFront();
        }
        if (mTargetView != null && !mFloatRefresh) {
            mTargetView.setTranslationY(px);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return watchPull(ev);
    }

    /** Notes where a gesture starts and whether it has become a pull; true once it has. */
    private boolean watchPull(MotionEvent ev) {
        if (mTargetView == null || mRefreshing || mLoadingMore) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mPull == 0) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && !mTargetView.canScrollVertically(-1)) {
                mPull = 1;
            } else if (dy < -mTouchSlop && !mTargetView.canScrollVertically(1)) {
                mPull = -1;
            }
        }
        return mPull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!watchPull(ev)) {
            return true; // the child took no part: keep the gesture, it may become a pull
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mPull > 0) {
                    setHeaderOffset(Math.max(0, Math.min(dy / 2, mMaxHeadHeight * mDensity)));
                }
                break;
            case MotionEvent.ACTION_UP:
                int pull = mPull;
                mPull = 0;
                setHeaderOffset(0);
                if (pull > 0 && dy / 2 >= mHeaderHeight * mDensity) {
                    startRefresh();
                } else if (pull < 0) {
                    startLoadMore();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mPull = 0;
                setHeaderOffset(0);
                break;
        }
        return true;
    }
}
