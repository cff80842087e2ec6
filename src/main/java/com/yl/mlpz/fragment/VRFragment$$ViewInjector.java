/*
 * Binds VRFragment's two grid fields to the jgGridView and sqGridView views inside the given
 * source, and clears them again in reset.
 */
package com.yl.mlpz.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.yl.mlpz.R;
import com.yl.mlpz.widget.BaseGridView;

public class VRFragment$$ViewInjector<T extends VRFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout; the quoted field name is used
    // in that error message.
    view = finder.findRequiredView(source, R.id.jgGridView, "field 'mJQGridView'");
    target.mJQGridView = finder.castView(view, R.id.jgGridView, "field 'mJQGridView'");
    view = finder.findRequiredView(source, R.id.sqGridView, "field 'mSQGridView'");
    target.mSQGridView = finder.castView(view, R.id.sqGridView, "field 'mSQGridView'");
  }

  /**
   * Nulling both fields lets the grid views be released once the fragment's view goes away.
   */
  @Override public void reset(T target) {
    target.mJQGridView = null;
    target.mSQGridView = null;
  }
}
