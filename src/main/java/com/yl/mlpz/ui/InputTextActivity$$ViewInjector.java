/*
 * ButterKnife injector for InputTextActivity and its subclasses: inject finds et_content, tv_clear
 * and iv_img in the source, casts each to its field type and assigns it, failing at once if an id
 * is missing. reset nulls the same three fields.
 */
package com.yl.mlpz.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class InputTextActivity$$ViewInjector<T extends InputTextActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtInput'");
    target.mEtInput = finder.castView(view, R.id.et_content, "field 'mEtInput'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'mTvClear'");
    target.mTvClear = finder.castView(view, R.id.tv_clear, "field 'mTvClear'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_img, "field 'mIvImage'");
  }

  @Override public void reset(T target) {
    target.mEtInput = null;
    target.mTvClear = null;
    target.mIvImage = null;
  }
}
