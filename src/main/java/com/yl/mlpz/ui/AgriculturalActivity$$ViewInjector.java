/*
 * Binds AgriculturalActivity's mRv to the R.id.rv view found in the source and clears it on reset;
 * a layout without that id makes inject throw.
 */
package com.yl.mlpz.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class AgriculturalActivity$$ViewInjector<T extends AgriculturalActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
  }

  @Override public void reset(T target) {
    target.mRv = null;
  }
}
