/*
 * Binds the three views of a week cell onto a WeekAdapter.ViewHolder: inject looks up each id in
 * the source view, failing if one is missing, and casts the text views; reset clears the same
 * fields.
 */
package com.yl.mlpz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class WeekAdapter$ViewHolder$$ViewInjector<T extends WeekAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_week, "field 'mTvWeek'");
        target.mTvWeek = finder.castView(view, R.id.tv_week, "field 'mTvWeek'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
        target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
        // The underline is stored uncast because its field is a plain View.
        view = finder.findRequiredView(source, R.id.viewLine, "field 'mViewLine'");
        target.mViewLine = view;
    }


    public void reset(T target) {
        target.mTvWeek = null;
        target.mTvDate = null;
        target.mViewLine = null;
    }
}
