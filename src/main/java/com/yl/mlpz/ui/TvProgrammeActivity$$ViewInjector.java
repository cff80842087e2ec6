/*
 * Binds TvProgrammeActivity's annotated views. inject finds the error layout, the horizontal day
 * list and the programme list in source by id, casts each to its field's type and stores it. reset
 * sets all three back to null.
 */
package com.yl.mlpz.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;
import com.yl.mlpz.ui.empty.EmptyLayout;
import com.yl.mlpz.widget.HorizontalListView;

public class TvProgrammeActivity$$ViewInjector<T extends com.yl.mlpz.ui.TvProgrammeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with this quoted field name when the id is absent from source, and
    // castView uses the same text if the view has another type.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = (EmptyLayout) finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.hListView, "field 'mHListView'");
    target.mHListView = (HorizontalListView) finder.castView(view, R.id.hListView, "field 'mHListView'");
    view = finder.findRequiredView(source, R.id.lv_tvProgramme, "field 'mListViewTvProgramme'");
    target.mListViewTvProgramme = (ListView) finder.castView(view, R.id.lv_tvProgramme, "field 'mListViewTvProgramme'");
  }

  @Override public void reset(T target) {
    target.mEmptyLayout = null;
    target.mHListView = null;
    target.mListViewTvProgramme = null;
  }
}
