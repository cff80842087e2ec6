/*
 * Binds TvLiveActivity's annotated views. inject looks up the error layout and the channel list in
 * source by id, casts each one and assigns it to its field, and reset clears both references.
 */
package com.yl.mlpz.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;
import com.yl.mlpz.ui.empty.EmptyLayout;

public class TvLiveActivity$$ViewInjector<T extends com.yl.mlpz.ui.TvLiveActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name appears in the error if the view is missing or has another type.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = (EmptyLayout) finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.lv_live, "field 'mLvLive'");
    target.mLvLive = (ListView) finder.castView(view, R.id.lv_live, "field 'mLvLive'");
  }

  @Override public void reset(T target) {
    target.mEmptyLayout = null;
    target.mLvLive = null;
  }
}
