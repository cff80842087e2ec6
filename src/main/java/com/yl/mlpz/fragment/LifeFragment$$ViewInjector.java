/*
 * Binds LifeFragment.mCGridView to the cugridView view when ButterKnife injects the fragment, and
 * nulls it on reset.
 */
package com.yl.mlpz.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.yl.mlpz.R;
import com.yl.mlpz.widget.CustomerGridView;

public class LifeFragment$$ViewInjector<T extends LifeFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout lacks cugridView, and the quoted field name
        // appears in that error.
        view = finder.findRequiredView(source, R.id.cugridView, "field 'mCGridView'");
        target.mCGridView = finder.castView(view, R.id.cugridView, "field 'mCGridView'");
    }

    @Override public void reset(T target) {
        target.mCGridView = null;
    }
}
