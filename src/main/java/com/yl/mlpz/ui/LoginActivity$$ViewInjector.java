/*
 * Looks up the account and password fields, the login button and the register and forgot-password
 * text views in the given source by id. It casts each view to its LoginActivity field type and
 * fails with the field name in the message if any is missing. reset sets all five fields back to
 * null.
 */
package com.yl.mlpz.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class LoginActivity$$ViewInjector<T extends com.yl.mlpz.ui.LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'mEtAccount'");
    target.mEtAccount = finder.castView(view, R.id.et_account, "field 'mEtAccount'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, R.id.et_pwd, "field 'mEtPwd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtLogin'");
    target.mBtLogin = finder.castView(view, R.id.btn_login, "field 'mBtLogin'");
    view = finder.findRequiredView(source, R.id.tv_phone_register, "field 'mTvPhoneRegister'");
    target.mTvPhoneRegister = finder.castView(view, R.id.tv_phone_register, "field 'mTvPhoneRegister'");
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd'");
    target.mTvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'");
  }

  /**
   * Nulls the same five fields that inject fills, so the activity holds no view references
   * afterwards.
   */
  @Override public void reset(T target) {
    target.mEtAccount = null;
    target.mEtPwd = null;
    target.mBtLogin = null;
    target.mTvPhoneRegister = null;
    target.mTvForgetPwd = null;
  }
}
