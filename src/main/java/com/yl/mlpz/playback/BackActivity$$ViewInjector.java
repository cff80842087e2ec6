/*
 * Connects BackActivity's view fields to the layout. inject finds each required view by its id
 * through the ButterKnife finder, casts it to the field's type and stores it on the target. reset
 * clears those same fields.
 */
package com.yl.mlpz.playback;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class BackActivity$$ViewInjector<T extends BackActivity> implements ButterKnife.Injector<T> {

  /**
   * Lookups run in field order. findRequiredView throws when an id is absent from the source, so a
   * missing view stops injection with the quoted field named in the error and leaves the later
   * fields unset.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.iv_back, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.surfaceView, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.liveProgressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.liveProgressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.control_top, "field 'mControlTop'");
    target.mControlTop = finder.castView(view, R.id.control_top, "field 'mControlTop'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'mStartText'");
    target.mStartText = finder.castView(view, R.id.start_time, "field 'mStartText'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'mEndText'");
    target.mEndText = finder.castView(view, R.id.end_time, "field 'mEndText'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk'");
    target.mBtnOk = finder.castView(view, R.id.btn_ok, "field 'mBtnOk'");
  }

  /**
   * Nulls exactly the seven fields that inject sets.
   */
  @Override public void reset(T target) {
    target.mImageView = null;
    target.mSurfaceView = null;
    target.mProgressBar = null;
    target.mControlTop = null;
    target.mStartText = null;
    target.mEndText = null;
    target.mBtnOk = null;
  }
}
