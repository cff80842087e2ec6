/*
 * Binds the view with id cugridView in the given source to the mCGridView field of LifeActivity,
 * failing if that view is absent, and clears the field again on reset.
 */
package com.yl.mlpz.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class LifeActivity$$ViewInjector<T extends com.yl.mlpz.ui.LifeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cugridView, "field 'mCGridView'");
    target.mCGridView = finder.castView(view, R.id.cugridView, "field 'mCGridView'");
  }

  @Override public void reset(T target) {
    target.mCGridView = null;
  }
}
