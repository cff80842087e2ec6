/*
 * Binds the refresh container and the RecyclerView from the inflated layout to
 * PropagandaFragment's two fields, and reset sets both to null again.
 */
package com.yl.mlpz.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yl.mlpz.R;

public class PropagandaFragment$$ViewInjector<T extends PropagandaFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so a layout without refresh or rv makes injection fail, naming the
    // field.
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
