/*
 * Binds four views of AreenhousesActivity by id: the custom grid and three text views for name,
 * time and date. reset sets all four fields back to null. Each lookup is required, so the layout
 * must contain every id or injection stops with an exception at the first missing one.
 */
package com.yl.mlpz.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;
import com.yl.mlpz.widget.CustomerGridView;

public class AreenhousesActivity$$ViewInjector<T extends AreenhousesActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cugridView, "field 'mCugridView'");
    target.mCugridView = finder.castView(view, R.id.cugridView, "field 'mCugridView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
  }

  /**
   * Clearing the references lets the views be released once the target no longer needs them.
   */
  @Override public void reset(T target) {
    target.mCugridView = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvDate = null;
  }
}
