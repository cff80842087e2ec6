/*
 * Connects the view fields of NewVideoPlayActivity to views found in a layout source, and
 * disconnects them again. inject looks up each of seventeen resource ids through the ButterKnife
 * finder, casts each result to the field's declared type and stores it on the target. reset sets
 * those same fields back to null. The fields are package-private, so this class must stay in the
 * activity's package. The field names in the description strings appear in the errors the finder
 * raises.
 */
package com.yl.mlpz.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;
import com.yl.mlpz.ui.empty.EmptyLayout;
import com.yl.mlpz.widget.HorizontalListView;

import io.vov.vitamio.widget.VideoView;

/** Generated injector. Do not modify! */
public class NewVideoPlayActivity$$ViewInjector<T extends com.yl.mlpz.ui.NewVideoPlayActivity>
    implements ButterKnife.Injector<T> {
  /**
   * Runs a lookup and a cast for each field. findRequiredView throws instead of returning null
   * when an id is absent, so a layout without one of these ids stops injection at that field and
   * leaves the later fields unset. castView fails the same way when the found view is not of the
   * field's type, for example if progressbar were not a LinearLayout.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoview, "field 'mVideoView'");
    target.mVideoView = (VideoView) finder.castView(view, R.id.videoview, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.control_top, "field 'mControlTop'");
    target.mControlTop = (RelativeLayout) finder.castView(view, R.id.control_top, "field 'mControlTop'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay'");
    target.mIvPlay = (ImageView) finder.castView(view, R.id.iv_play, "field 'mIvPlay'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.seekbar, "field 'mSeekBar'");
    target.mSeekBar = (SeekBar) finder.castView(view, R.id.seekbar, "field 'mSeekBar'");
    view = finder.findRequiredView(source, R.id.iv_is_fullscreen, "field 'mIvIsFullscreen'");
    target.mIvIsFullscreen = (ImageView) finder.castView(view, R.id.iv_is_fullscreen, "field 'mIvIsFullscreen'");
    view = finder.findRequiredView(source, R.id.control_bottom, "field 'mControlBottom'");
    target.mControlBottom = (RelativeLayout) finder.castView(view, R.id.control_bottom, "field 'mControlBottom'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressBar'");
    target.mProgressBar = (LinearLayout) finder.castView(view, R.id.progressbar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.iv_control_img, "field 'mIvControlImg'");
    target.mIvControlImg = (ImageView) finder.castView(view, R.id.iv_control_img, "field 'mIvControlImg'");
    view = finder.findRequiredView(source, R.id.tv_control, "field 'mTvControl'");
    target.mTvControl = (TextView) finder.castView(view, R.id.tv_control, "field 'mTvControl'");
    view = finder.findRequiredView(source, R.id.control_center, "field 'mControlCenter'");
    target.mControlCenter = (LinearLayout) finder.castView(view, R.id.control_center, "field 'mControlCenter'");
    view = finder.findRequiredView(source, R.id.tv_fast, "field 'mTvFast'");
    target.mTvFast = (TextView) finder.castView(view, R.id.tv_fast, "field 'mTvFast'");
    view = finder.findRequiredView(source, R.id.video_layout, "field 'mVideoLayout'");
    target.mVideoLayout = (FrameLayout) finder.castView(view, R.id.video_layout, "field 'mVideoLayout'");
    // The field is typed as the app's own EmptyLayout, so the layout element with id error_layout
    // must be that view or a subclass of it.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = (EmptyLayout) finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
    // castView checks against HorizontalListView here, while lv_tvProgramme below only needs to be
    // a standard ListView.
    view = finder.findRequiredView(source, R.id.hListView, "field 'mHListView'");
    target.mHListView = (HorizontalListView) finder.castView(view, R.id.hListView, "field 'mHListView'");
    view = finder.findRequiredView(source, R.id.lv_tvProgramme, "field 'mListViewTvProgramme'");
    target.mListViewTvProgramme = (ListView) finder.castView(view, R.id.lv_tvProgramme, "field 'mListViewTvProgramme'");
  }

  /**
   * Clears the same seventeen fields that inject sets, so the target no longer refers to views
   * once it is unbound. Any code that reads these fields afterwards gets null.
   */
  @Override public void reset(T target) {
    target.mVideoView = null;
    target.mIvBack = null;
    target.mControlTop = null;
    target.mIvPlay = null;
    target.mTvTime = null;
    target.mSeekBar = null;
    target.mIvIsFullscreen = null;
    target.mControlBottom = null;
    target.mProgressBar = null;
    target.mIvControlImg = null;
    target.mTvControl = null;
    target.mControlCenter = null;
    target.mTvFast = null;
    target.mVideoLayout = null;
    target.mEmptyLayout = null;
    target.mHListView = null;
    target.mListViewTvProgramme = null;
  }
}
