/*
 * Binds the icon and the two text views of a MediaAdapter row holder from the source view, casting
 * each view to its field's type. If a view is missing or mistyped, the failure names the quoted
 * field. reset sets all three fields back to null.
 */
package com.yl.mlpz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class MediaAdapter$ViewHolder$$ViewInjector<T extends MediaAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item, "field 'mImgMedia'");
    target.mImgMedia = finder.castView(view, R.id.iv_item, "field 'mImgMedia'");
    view = finder.findRequiredView(source, R.id.tv_item, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_item, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_programmeName, "field 'mTvProgrammeName'");
    target.mTvProgrammeName = finder.castView(view, R.id.tv_programmeName, "field 'mTvProgrammeName'");
  }

  @Override public void reset(T target) {
    target.mImgMedia = null;
    target.mTvName = null;
    target.mTvProgrammeName = null;
  }
}
