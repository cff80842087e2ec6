/*
 * Binds and clears ConstructionActivity's single image view for ButterKnife. inject finds the view
 * with id iv_construction in the source, casts it and stores it in mImgConstruction; reset sets
 * that field back to null.
 */
package com.yl.mlpz.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class ConstructionActivity$$ViewInjector<T extends com.yl.mlpz.ui.ConstructionActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats a missing id as an error, and the quoted field name is used to
    // describe that error.
    view = finder.findRequiredView(source, R.id.iv_construction, "field 'mImgConstruction'");
    target.mImgConstruction = finder.castView(view, R.id.iv_construction, "field 'mImgConstruction'");
  }

  @Override public void reset(T target) {
    target.mImgConstruction = null;
  }
}
