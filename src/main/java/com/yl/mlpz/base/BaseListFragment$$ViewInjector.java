/*
 * Fills the four injected view fields of BaseListFragment from the inflated layout and nulls them
 * again in reset. Each findRequiredView looks the id up in source and fails with the given field
 * description if the view is absent. castView then casts the view to the field's type.
 */
package com.yl.mlpz.base;

import android.view.View;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

/**
 * Binds the list views of the base list fragment; subclass injectors extend it and call super.
 */
public class BaseListFragment$$ViewInjector<T extends BaseListFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEditText_search'");
    target.mEditText_search = finder.castView(view, R.id.et_search, "field 'mEditText_search'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
  }

  /**
   * After this the fields hold no views until the next inject, so the fragment must not touch them
   * in between.
   */
  @Override public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.mEditText_search = null;
    target.mListView = null;
    target.mErrorLayout = null;
  }
}
