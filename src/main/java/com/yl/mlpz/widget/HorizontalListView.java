/*
 * Lays adapter views out side by side and slides them by a scroll offset. A data change or a new
 * adapter sets a flag that makes onMeasure rebuild every child. onLayout computes the scroll
 * range, applies any pending selection and places the children. Touches reach a GestureDetector
 * after the children: drags move the offset, flings run a Scroller that computeScroll follows, and
 * taps are matched to a child's hit rectangle.
 */
package com.yl.mlpz.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list laid out from left to right that scrolls sideways. It holds one child per adapter item
 * (for short lists such as the days of a week); a tap on an item goes to the item click
 * listener, and setSelection scrolls the given item into view.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    private boolean mDataChanged;
    /**
     * Content offset in pixels, kept between 0 and mMaxX; 0 puts the first item at the left
     * padding.
     */
    private int mScrollX;
    private int mMaxX;
    private int mSelection = -1;
    private boolean mSelectionPending;
    private final Scroller mScroller;
    private final GestureDetector mGesture;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Only flags the rebuild; the children are made again in the next onMeasure.
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A finger going down stops a running fling, and returning true marks the down
                // event handled so the rest of the gesture keeps arriving.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so dragging the finger 30 px
                // left raises the offset by 30 and the items follow the finger.
                scrollToX(mScrollX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a rightward fling moves back toward offset 0; the
                // fling is bounded to 0…mMaxX, and the invalidate makes computeScroll run on the
                // next frame.
                mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    // Hit rectangles are in this view's coordinates, the same as the event's, and
                    // with one child per item the child index is also the adapter position.
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        mScrollX = 0;
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return mSelection >= 0 && mSelection < getChildCount() ? getChildAt(mSelection) : null;
    }

    @Override
    public void setSelection(int position) {
        mSelection = position;
        // The scroll is applied at the next layout, once child widths are known; a position
        // outside the current children stays pending.
        mSelectionPending = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            mDataChanged = false;
            // the adapter's views are made again from scratch, reusing the old child at each position
            View[] old = new View[getChildCount()];
            for (int i = 0; i < old.length; i++) {
                old[i] = getChildAt(i);
            }
            removeAllViewsInLayout();
            int count = mAdapter == null ? 0 : mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                // The old child at the same position is offered as convertView, so an adapter that
                // reuses views keeps them.
                View child = mAdapter.getView(i, i < old.length ? old[i] : null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // Children without a fixed pixel width, MATCH_PARENT included, are measured at their
            // natural width; heights are capped by this view's height unless that height is
            // unspecified.
            int childWidthSpec = params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Without an exact height the view is as tall as its tallest child plus padding, capped by
        // an AT_MOST limit.
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : maxHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            total += getChildAt(i).getMeasuredWidth();
        }
        mMaxX = Math.max(0, total + getPaddingLeft() + getPaddingRight() - getWidth());
        if (mSelectionPending && mSelection >= 0 && mSelection < getChildCount()) {
            mSelectionPending = false;
            int start = 0;
            for (int i = 0; i < mSelection; i++) {
                start += getChildAt(i).getMeasuredWidth();
            }
            int end = start + getChildAt(mSelection).getMeasuredWidth();
            int visible = getWidth() - getPaddingLeft() - getPaddingRight();
            // Scrolls only as far as needed to show the selected item: with 100-px items, 250 px
            // visible and offset 0, item 3 spans 300 to 400, so the offset becomes 150 and the
            // item ends at the right edge.
            if (start < mScrollX) {
                mScrollX = start;
            } else if (end > mScrollX + visible) {
                mScrollX = end - visible;
            }
        }
        mScrollX = Math.max(0, Math.min(mScrollX, mMaxX));
        positionChildren();
    }

    private void positionChildren() {
        int x = getPaddingLeft() - mScrollX;
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private void scrollToX(int x) {
        mScrollX = Math.max(0, Math.min(x, mMaxX));
        positionChildren();
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScroll runs during drawing; while the fling lasts, it moves the offset and asks
        // for another frame.
        if (mScroller.computeScrollOffset()) {
            scrollToX(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first, for their pressed state and clicks, then the gesture
        // detector does; the event counts as handled if either one used it.
        boolean handled = super.dispatchTouchEvent(ev);
        return mGesture.onTouchEvent(ev) || handled;
    }
}
