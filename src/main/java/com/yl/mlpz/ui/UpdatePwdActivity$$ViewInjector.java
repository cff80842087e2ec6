/*
 * Binds UpdatePwdActivity's four EditText fields. inject finds the phone, old password, new
 * password and confirm password views in source by id, casts each to EditText and assigns it to
 * its field. reset nulls all four references.
 */
package com.yl.mlpz.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class UpdatePwdActivity$$ViewInjector<T extends com.yl.mlpz.ui.UpdatePwdActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name is used only in the error raised when a view is missing or has another
    // type.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = (EditText) finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'mEtOldPwd'");
    target.mEtOldPwd = (EditText) finder.castView(view, R.id.et_old_pwd, "field 'mEtOldPwd'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
    target.mEtPwd = (EditText) finder.castView(view, R.id.et_pwd, "field 'mEtPwd'");
    view = finder.findRequiredView(source, R.id.et_sure_pwd, "field 'mEtSurePwd'");
    target.mEtSurePwd = (EditText) finder.castView(view, R.id.et_sure_pwd, "field 'mEtSurePwd'");
  }

  @Override public void reset(T target) {
    target.mEtPhone = null;
    target.mEtOldPwd = null;
    target.mEtPwd = null;
    target.mEtSurePwd = null;
  }
}
