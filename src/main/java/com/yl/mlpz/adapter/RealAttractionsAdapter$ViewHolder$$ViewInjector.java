/*
 * Fills RealAttractionsAdapter.ViewHolder with the row's image view and two text views. Each is
 * found by id in the source and cast to its field's type, with the quoted field name used in any
 * failure message. reset sets the three fields back to null so the holder stops referencing the
 * row's views.
 */
package com.yl.mlpz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class RealAttractionsAdapter$ViewHolder$$ViewInjector<T extends RealAttractionsAdapter.ViewHolder>
    implements ButterKnife.Injector<T>
{

  public void inject(final ButterKnife.Finder finder, T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.iv_item, "field 'mImgMedia'");
        target.mImgMedia = finder.castView(view, R.id.iv_item, "field 'mImgMedia'");
        view = finder.findRequiredView(source, R.id.tv_item, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_item, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
        target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    }

  @Override public void reset(T target) {
    target.mImgMedia = null;
    target.mTvName = null;
    target.mTvDesc = null;
  }
}
