/*
 * Binds WebViewActivity's two view fields for ButterKnife. inject finds each required view by id
 * in source, casts it to the field's type and assigns it, and reset sets both fields back to null.
 */
package com.yl.mlpz.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.yl.mlpz.R;
import com.yl.mlpz.ui.empty.EmptyLayout;
import com.yl.mlpz.widget.webview.UIWebView;

public class WebViewActivity$$ViewInjector<T extends WebViewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description ButterKnife reports if the view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.webView, "field 'mUIWebView'");
    target.mUIWebView = (UIWebView) finder.castView(view, R.id.webView, "field 'mUIWebView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = (EmptyLayout) finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
  }

  @Override public void reset(T target) {
    target.mUIWebView = null;
    target.mEmptyLayout = null;
  }
}
