/*
 * Shows a row of equal-width text segments with one highlighted. Labels come from android:entries
 * in the constructor or from a later setTexts call, which rebuilds every segment and selects index
 * 0 again. Each segment's click calls select, which repaints through showSelection and tells the
 * listener only when the index changes.
 */
package com.yl.mlpz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yl.mlpz.R;

/**
 * A row of segments of which one is selected (the first at start). Its labels come from the
 * layout's android:entries or from setTexts; tapping another segment selects it and tells the
 * listener its index.
 */
public class SegmentControlView extends LinearLayout {

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int newSelectedIndex);
    }

    private OnSegmentChangedListener mListener;
    private int mSelectedIndex;

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A one-attribute array, so the entries value is at index 0; the TypedArray is recycled
        // right after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            String[] texts = new String[entries.length];
            for (int i = 0; i < entries.length; i++) {
                texts[i] = entries[i].toString();
            }
            setTexts(texts);
        }
    }

    public void setTexts(String[] texts) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView segment = new TextView(getContext());
            segment.setText(texts[i]);
            segment.setGravity(Gravity.CENTER);
            // The 12 here is in raw pixels, not dp.
            segment.setPadding(0, 12, 0, 12);
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Resetting the selection here does not call the listener.
        mSelectedIndex = 0;
        showSelection();
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        mListener = listener;
    }

    private void select(int index) {
        // A tap on the segment that is already selected changes nothing and sends no callback.
        if (index == mSelectedIndex) {
            return;
        }
        mSelectedIndex = index;
        showSelection();
        if (mListener != null) {
            mListener.onSegmentChanged(index);
        }
    }

    private void showSelection() {
        int on = getResources().getColor(R.color.lightblue);
        int off = getResources().getColor(R.color.white);
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            // The selected segment gets R.color.lightblue as its background and R.color.white as
            // its text color, and the others get the reverse.
            segment.setBackgroundColor(i == mSelectedIndex ? on : off);
            segment.setTextColor(i == mSelectedIndex ? off : on);
        }
    }
}
