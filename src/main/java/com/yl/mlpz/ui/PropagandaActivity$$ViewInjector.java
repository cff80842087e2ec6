/*
 * Binds PropagandaActivity's tab strip and pager to the views with IDs tab and vp, and
 * findRequiredView fails when either view is absent from the source. reset nulls both fields so
 * the activity no longer holds the views after unbinding.
 */
package com.yl.mlpz.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class PropagandaActivity$$ViewInjector<T extends PropagandaActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
