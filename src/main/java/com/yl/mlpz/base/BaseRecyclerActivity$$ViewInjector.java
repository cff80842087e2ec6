/*
 * Binds the five views that BaseRecyclerActivity marks with @InjectView by finding each one by
 * resource id in the source and casting it to its field's type. reset clears the same fields.
 */
package com.yl.mlpz.base;

import android.view.View;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class BaseRecyclerActivity$$ViewInjector<T extends BaseRecyclerActivity>
    implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field. The description string names the field in that failure.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'mLlNoData'");
    target.mLlNoData = finder.castView(view, R.id.ll_no_data, "field 'mLlNoData'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'mLlLoading'");
    target.mLlLoading = finder.castView(view, R.id.ll_loading, "field 'mLlLoading'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'mTvError'");
    target.mTvError = finder.castView(view, R.id.tv_error, "field 'mTvError'");
  }

  @Override public void reset(T target) {
    target.mRefreshLayout = null;
    target.mRv = null;
    target.mLlNoData = null;
    target.mLlLoading = null;
    target.mTvError = null;
  }
}
