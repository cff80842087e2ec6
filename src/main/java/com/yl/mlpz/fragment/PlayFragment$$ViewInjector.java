/*
 * Binds the view with id tv_moreTv to PlayFragment's mTextViewMoreTv after the base list injector
 * has bound its own views, and reset clears that field after the base reset.
 */
package com.yl.mlpz.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;
import com.yl.mlpz.base.BaseListFragment$$ViewInjector;

public class PlayFragment$$ViewInjector<T extends PlayFragment> extends BaseListFragment$$ViewInjector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails with the quoted field description if the inflated layout has no
        // tv_moreTv, so every layout PlayFragment uses must contain that id.
        view = finder.findRequiredView(source, R.id.tv_moreTv, "field 'mTextViewMoreTv'");
        target.mTextViewMoreTv = finder.castView(view, R.id.tv_moreTv, "field 'mTextViewMoreTv'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mTextViewMoreTv = null;
    }
}
