/*
 * Binds the fragment's web view and empty layout by resource id, failing if either is absent, and
 * nulls both fields on reset.
 */
package com.yl.mlpz.base;

import android.view.View;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class BaseWebViewFragment$$ViewInjector<T extends BaseWebViewFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mUIWebView'");
    target.mUIWebView = finder.castView(view, R.id.webView, "field 'mUIWebView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
  }

  /**
   * After this the fragment no longer references the old views.
   */
  @Override public void reset(T target) {
    target.mUIWebView = null;
    target.mEmptyLayout = null;
  }
}
