/*
 * Binds DetailActivity's seven views for ButterKnife. inject finds each required view by id in the
 * given source, casts it to the field's type and assigns it; reset nulls every one of those
 * fields. DetailActivity's initData and initWebView read these fields, so they depend on inject
 * having run first.
 */
package com.yl.mlpz.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;
import com.yl.mlpz.ui.empty.EmptyLayout;

public class DetailActivity$$ViewInjector<T extends com.yl.mlpz.ui.DetailActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats an id missing from the layout as an error, and the quoted field name
    // is used in that error's message. castView then casts the found view to the declared field
    // type.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_source, "field 'tv_source'");
    target.tv_source = finder.castView(view, R.id.tv_source, "field 'tv_source'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    // The avatar image is bound even though DetailActivity hides it whenever a Detail is present.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
  }

  /**
   * Clears the same seven fields that inject sets, so after reset none of them refers to a view.
   */
  @Override public void reset(T target) {
    target.mEmptyLayout = null;
    target.mWebView = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_source = null;
    target.tv_content = null;
    target.iv_avatar = null;
  }
}
