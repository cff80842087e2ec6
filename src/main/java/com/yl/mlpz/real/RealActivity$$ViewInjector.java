/*
 * Binds the four views RealActivity uses. inject looks up each required view by id in the source
 * and casts it into the matching field. reset sets the same fields back to null.
 */
package com.yl.mlpz.real;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class RealActivity$$ViewInjector<T extends com.yl.mlpz.real.RealActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails when the id is absent, and castView fails on a type
    // mismatch. The quoted field name identifies the field in those errors.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mImageView'");
    target.mImageView = (ImageView) finder.castView(view, R.id.iv_back, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'");
    target.mSurfaceView = (SurfaceView) finder.castView(view, R.id.surfaceView, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.liveProgressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.liveProgressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.btn_type, "field 'mBtnChangeType'");
    target.mBtnChangeType = (Button) finder.castView(view, R.id.btn_type, "field 'mBtnChangeType'");
  }

  /**
   * Drops the view references so the target no longer holds them after unbinding.
   */
  @Override public void reset(T target) {
    target.mImageView = null;
    target.mSurfaceView = null;
    target.mProgressBar = null;
    target.mBtnChangeType = null;
  }
}
