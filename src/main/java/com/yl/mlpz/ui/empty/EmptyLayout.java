/*
 * Placeholder view built in code from a progress bar above a line of text. setErrorType switches
 * it between loading, network error, no data and bad URL, or hides it.
 */
package com.yl.mlpz.ui.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yl.mlpz.R;

/**
 * 加载中 / 网络错误 / 无数据 的占位布局
 */
public class EmptyLayout extends LinearLayout {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;
    public static final int BAD_URL = 5;

    private ProgressBar mLoading;
    private TextView mTextView;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    /**
     * Both children are added in code, so no layout file is inflated; a new instance starts in the
     * loading state.
     */
    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mLoading = new ProgressBar(context);
        mTextView = new TextView(context);
        addView(mLoading);
        addView(mTextView);
        setErrorType(NETWORK_LOADING);
    }

    public void setErrorType(int type) {
        // Visibility is set before the switch so that an earlier hide is undone; only the default
        // branch hides the layout again.
        setVisibility(VISIBLE);
        mLoading.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        // only the network error can be clicked (to load again)
        setClickable(type == NETWORK_ERROR);
        switch (type) {
            case NETWORK_ERROR:
                mTextView.setText(R.string.error_view_network_error);
                break;
            case NETWORK_LOADING:
                mTextView.setText(R.string.error_view_loading);
                break;
            case NODATA:
                mTextView.setText(R.string.error_view_no_data);
                break;
            case BAD_URL:
                mTextView.setText(R.string.error_view_bad_url);
                break;
            default:
                // HIDE_LAYOUT and any unknown code land here: setErrorType(4) hides the spinner,
                // clears clickability and hides the whole layout, leaving the old text in place.
                setVisibility(GONE);
        }
    }
}
