/*
 * Binds the icon and the title of a PointsAdapter row holder by id, casting each view to its
 * field's type. If a view is missing or mistyped, the failure names the quoted field. reset sets
 * both fields back to null.
 */
package com.yl.mlpz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class PointsAdapter$ViewHolder$$ViewInjector<T extends PointsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_points_icon, "field 'iv_points_icon'");
    target.iv_points_icon = finder.castView(view, R.id.iv_points_icon, "field 'iv_points_icon'");
    view = finder.findRequiredView(source, R.id.tv_points_title, "field 'tv_points_title'");
    target.tv_points_title = finder.castView(view, R.id.tv_points_title, "field 'tv_points_title'");
  }

  @Override public void reset(T target) {
    target.iv_points_icon = null;
    target.tv_points_title = null;
  }
}
