// Stand-in for com.jude:rollviewpager's IconHintView (not served by any registry here): a row of dots,
// the current page's dot drawn with the focus drawable, the others with the normal one.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconHintView extends LinearLayout {
    private final int mFocusRes;
    private final int mNormalRes;
    private final int mSize;

    public IconHintView(Context context, int focusResId, int normalResId, int size) {
        super(context);
        mFocusRes = focusResId;
        mNormalRes = normalResId;
        mSize = size;
        setOrientation(HORIZONTAL);
    }

    public void initView(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setScaleType(ImageView.ScaleType.FIT_CENTER);
            dot.setImageResource(mNormalRes);
            addView(dot, new LayoutParams(mSize, mSize));
        }
    }

    public void setCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == current ? mFocusRes : mNormalRes);
        }
    }
}
