/*
 * Binds the four views MainFragment uses from an inflated layout onto its package-visible fields,
 * and clears them again. ButterKnife.inject runs inject and ButterKnife.reset runs reset.
 */
package com.yl.mlpz.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;
import com.yl.mlpz.widget.CustomerGridView;
import com.yl.mlpz.widget.ListViewForScrollView;

public class MainFragment$$ViewInjector<T extends MainFragment> implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up in source and cast to the field's declared type. The quoted field name is
   * used in the error ButterKnife throws when an id is missing or the view has another type, so a
   * layout lacking any of these ids fails here.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_horizontallyMenu, "field 'mMenuCGridView'");
    target.mMenuCGridView = finder.castView(view, R.id.gv_horizontallyMenu, "field 'mMenuCGridView'");
    view = finder.findRequiredView(source, R.id.gv_horizontallyNews, "field 'mNewsCGridView'");
    target.mNewsCGridView = finder.castView(view, R.id.gv_horizontallyNews, "field 'mNewsCGridView'");
    view = finder.findRequiredView(source, R.id.lv_news, "field 'mLvNews'");
    target.mLvNews = finder.castView(view, R.id.lv_news, "field 'mLvNews'");
    view = finder.findRequiredView(source, R.id.tv_hotNewMore, "field 'mTvHotNewMore'");
    target.mTvHotNewMore = finder.castView(view, R.id.tv_hotNewMore, "field 'mTvHotNewMore'");
  }

  @Override public void reset(T target) {
    target.mMenuCGridView = null;
    target.mNewsCGridView = null;
    target.mLvNews = null;
    target.mTvHotNewMore = null;
  }
}
