/*
 * Binds the six views of a BeautifulDetailAdapter.ViewHolder by id from a row view, and can later
 * clear them.
 */
package com.yl.mlpz.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class BeautifulDetailAdapter$ViewHolder$$ViewInjector<T extends BeautifulDetailAdapter.ViewHolder>
		implements ButterKnife.Injector<T> {
	/**
	 * Each lookup requires the view to exist, and each cast requires it to match the field's type.
	 * The string argument names the field in the failure message.
	 */
	@Override public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.layout_show, "field 'mLayoutShow'");
		target.mLayoutShow = finder.castView(view, R.id.layout_show, "field 'mLayoutShow'");
		view = finder.findRequiredView(source, R.id.text_content, "field 'mTextContent'");
		target.mTextContent = finder.castView(view, R.id.text_content, "field 'mTextContent'");
		view = finder.findRequiredView(source, R.id.img_direction, "field 'mImggeDirection'");
		target.mImggeDirection = finder.castView(view, R.id.img_direction, "field 'mImggeDirection'");
		view = finder.findRequiredView(source, R.id.layout_control, "field 'mLayoutControl'");
		target.mLayoutControl = finder.castView(view, R.id.layout_control, "field 'mLayoutControl'");
		view = finder.findRequiredView(source, R.id.img_pre, "field 'mImgPre'");
		target.mImgPre = finder.castView(view, R.id.img_pre, "field 'mImgPre'");
		view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack'");
		target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
	}

	/**
	 * Nulls all six fields, so the holder stops referencing the row's views.
	 */
	@Override public void reset(T target) {
		target.mLayoutShow = null;
		target.mTextContent = null;
		target.mImggeDirection = null;
		target.mLayoutControl = null;
		target.mImgPre = null;
		target.mImgBack = null;
	}
}
