/*
 * Binds the four views of a NeighbourListAdapter row holder: the picture, the phone icon, the name
 * text and the description text. inject finds each id in the source, casts the view to its field's
 * type and assigns it. If a view is absent or has the wrong type, the failure names the quoted
 * field. reset clears all four fields to null.
 */
package com.yl.mlpz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class NeighbourListAdapter$ViewHolder$$ViewInjector<T extends NeighbourListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.img, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.img_phone, "field 'mImagePhone'");
    target.mImagePhone = finder.castView(view, R.id.img_phone, "field 'mImagePhone'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.text_desc, "field 'mTextDesc'");
    target.mTextDesc = finder.castView(view, R.id.text_desc, "field 'mTextDesc'");
  }

  @Override public void reset(T target) {
    target.mImageView = null;
    target.mImagePhone = null;
    target.mTextName = null;
    target.mTextDesc = null;
  }
}
