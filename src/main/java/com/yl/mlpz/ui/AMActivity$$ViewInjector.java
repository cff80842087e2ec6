/*
 * Binds AMActivity's grid and empty-state views by id from the given source and nulls them on
 * reset, so inject must run before any code reads mGridView or mEmptyLayout.
 */
package com.yl.mlpz.ui;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;
import com.yl.mlpz.ui.empty.EmptyLayout;

public class AMActivity$$ViewInjector<T extends AMActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is not found, naming the field in its
    // message.
    view = finder.findRequiredView(source, R.id.ycView, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.ycView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
  }

  @Override public void reset(T target) {
    target.mGridView = null;
    target.mEmptyLayout = null;
  }
}
