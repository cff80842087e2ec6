/*
 * Binds the image and name views of a FoodAdapter.ViewHolder by id from a row; reset clears both
 * references again.
 */
package com.yl.mlpz.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class FoodAdapter$ViewHolder$$ViewInjector<T extends FoodAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item, "field 'mImgMedia'");
    target.mImgMedia = finder.castView(view, R.id.iv_item, "field 'mImgMedia'");
    view = finder.findRequiredView(source, R.id.tv_item, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_item, "field 'mTvName'");
  }

  @Override public void reset(T target) {
    target.mImgMedia = null;
    target.mTvName = null;
  }
}
