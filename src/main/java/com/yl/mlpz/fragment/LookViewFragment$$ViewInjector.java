/*
 * Binds LookViewFragment.mSegmentControlView to the segmentControlView view when ButterKnife
 * injects, throwing if it is absent, and nulls the field on reset.
 */
package com.yl.mlpz.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.yl.mlpz.R;
import com.yl.mlpz.widget.SegmentControlView;

public class LookViewFragment$$ViewInjector<T extends LookViewFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.segmentControlView, "field 'mSegmentControlView'");
        target.mSegmentControlView = finder.castView(view, R.id.segmentControlView, "field 'mSegmentControlView'");
    }

    /**
     * Clears the field so the fragment keeps no reference to the old view.
     */
    @Override public void reset(T target) {
        target.mSegmentControlView = null;
    }
}
