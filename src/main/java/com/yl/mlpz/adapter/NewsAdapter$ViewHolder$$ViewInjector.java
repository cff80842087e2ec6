/*
 * Binds the five views of a NewsAdapter row holder by resource id: title, time, user, avatar and
 * phone icon. inject finds each view in the source, casts it to the field's type and assigns it to
 * the target. If a view is missing or mistyped, the failure names the quoted field. reset nulls
 * all five fields, so the holder drops its references to the row.
 */
package com.yl.mlpz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class NewsAdapter$ViewHolder$$ViewInjector<T extends NewsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_user, "field 'mTvUser'");
    target.mTvUser = finder.castView(view, R.id.tv_user, "field 'mTvUser'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mImgAvatar'");
    target.mImgAvatar = finder.castView(view, R.id.iv_avatar, "field 'mImgAvatar'");
    view = finder.findRequiredView(source, R.id.img_phone, "field 'imgPhone'");
    target.imgPhone = finder.castView(view, R.id.img_phone, "field 'imgPhone'");
  }

  @Override public void reset(T target) {
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvUser = null;
    target.mImgAvatar = null;
    target.imgPhone = null;
  }
}
