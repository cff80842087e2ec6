/*
 * Binds UserManagerActivity's view fields to the views in its layout by resource id and clears
 * them again. inject must run after the layout is inflated and before initView uses the fields;
 * reset nulls every field, so no view may be touched afterwards.
 */
package com.yl.mlpz.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

/**
 * ButterKnife Injector
 */
public class UserManagerActivity$$ViewInjector<T extends UserManagerActivity> implements ButterKnife.Injector<T>{

 	/**
 	 * Each field follows the same two steps: find the view by id in source, then cast it to the
 	 * field's type. The "field 'name'" text is used only in the error raised when a view is
 	 * missing or has the wrong type.
 	 */
 	@Override
 	public void inject(ButterKnife.Finder finder, final T target, Object source) {

 	View view;
 	// findRequiredView fails at once if the layout lacks the id, so a renamed or removed view
 	// breaks at injection rather than later as a null field.
 	view = (View)finder.findRequiredView(source, R.id.rl_user_icon, "field 'mUserImage'");
	target.mUserImage = finder.castView(view, R.id.rl_user_icon, "field 'mUserImage'");
	view = (View)finder.findRequiredView(source, R.id.rl_user_nc, "field 'mNickName'");
	target.mNickName = finder.castView(view, R.id.rl_user_nc, "field 'mNickName'");
	view = (View)finder.findRequiredView(source, R.id.rl_user_xb, "field 'mSex'");
	target.mSex = finder.castView(view, R.id.rl_user_xb, "field 'mSex'");
	view = (View)finder.findRequiredView(source, R.id.rl_user_sr, "field 'mBirthday'");
	target.mBirthday = finder.castView(view, R.id.rl_user_sr, "field 'mBirthday'");
	view = (View)finder.findRequiredView(source, R.id.rl_user_yx, "field 'mEmail'");
	target.mEmail = finder.castView(view, R.id.rl_user_yx, "field 'mEmail'");
	view = (View)finder.findRequiredView(source, R.id.rl_user_dz, "field 'mAddress'");
	target.mAddress = finder.castView(view, R.id.rl_user_dz, "field 'mAddress'");
	view = (View)finder.findRequiredView(source, R.id.rl_user_stbid, "field 'mUserStbid'");
	target.mUserStbid = finder.castView(view, R.id.rl_user_stbid, "field 'mUserStbid'");
	view = (View)finder.findRequiredView(source, R.id.iv_user_icon, "field 'mImageUserIcon'");
	target.mImageUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'mImageUserIcon'");
	view = (View)finder.findRequiredView(source, R.id.tv_user_nc, "field 'mTextNickName'");
	target.mTextNickName = finder.castView(view, R.id.tv_user_nc, "field 'mTextNickName'");
	view = (View)finder.findRequiredView(source, R.id.tv_user_xb, "field 'mTextSex'");
	target.mTextSex = finder.castView(view, R.id.tv_user_xb, "field 'mTextSex'");
	view = (View)finder.findRequiredView(source, R.id.tv_user_sr, "field 'mTextBirthday'");
	target.mTextBirthday = finder.castView(view, R.id.tv_user_sr, "field 'mTextBirthday'");
	view = (View)finder.findRequiredView(source, R.id.tv_user_yx, "field 'mTextEmail'");
	target.mTextEmail = finder.castView(view, R.id.tv_user_yx, "field 'mTextEmail'");
	view = (View)finder.findRequiredView(source, R.id.tv_user_dz, "field 'mTextAddress'");
	target.mTextAddress = finder.castView(view, R.id.tv_user_dz, "field 'mTextAddress'");
	view = (View)finder.findRequiredView(source, R.id.tv_user_stbid, "field 'mTextStbid'");
	target.mTextStbid = finder.castView(view, R.id.tv_user_stbid, "field 'mTextStbid'");
	view = (View)finder.findRequiredView(source, R.id.tv_user_region, "field 'mTextRigion'");
	target.mTextRigion = finder.castView(view, R.id.tv_user_region, "field 'mTextRigion'");
	view = (View)finder.findRequiredView(source, R.id.rl_updatePwd, "field 'mTextUpdatePwd'");
	target.mTextUpdatePwd = finder.castView(view, R.id.rl_updatePwd, "field 'mTextUpdatePwd'");
	}

 	@Override
 	public void reset(T target) {
 		// Must clear the same fields inject sets; any field added to inject and left out here
 		// keeps its view reference after reset.
 		target.mUserImage = null;
	target.mNickName = null;
	target.mSex = null;
	target.mBirthday = null;
	target.mEmail = null;
	target.mAddress = null;
	target.mUserStbid = null;
	target.mImageUserIcon = null;
	target.mTextNickName = null;
	target.mTextSex = null;
	target.mTextBirthday = null;
	target.mTextEmail = null;
	target.mTextAddress = null;
	target.mTextStbid = null;
	target.mTextRigion = null;
	target.mTextUpdatePwd = null;
 	}
}
