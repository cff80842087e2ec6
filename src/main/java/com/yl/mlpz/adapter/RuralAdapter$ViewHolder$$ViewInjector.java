/*
 * Binds the single name text view of a rural row into RuralAdapter.ViewHolder by id and casts it
 * to the field's type. reset clears that field to null.
 */
package com.yl.mlpz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class RuralAdapter$ViewHolder$$ViewInjector<T extends RuralAdapter.ViewHolder>
    implements ButterKnife.Injector<T>
{

  public void inject(final ButterKnife.Finder finder, T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tv_item, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_item, "field 'mTvName'");
    }

  @Override public void reset(T target) {
    target.mTvName = null;
  }
}
