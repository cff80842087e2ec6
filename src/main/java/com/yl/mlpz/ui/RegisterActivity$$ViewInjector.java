/*
 * Binds RegisterActivity's six form views to their fields: the phone, password and
 * confirm-password inputs, the verification-code input, the button that sends a code, and the
 * register button. Each lookup uses findRequiredView, so a missing ID fails at bind time, and
 * castView gives each field its declared type. The string passed with each lookup names the field
 * in the failure message. reset clears all six fields to null after unbinding.
 */
package com.yl.mlpz.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class RegisterActivity$$ViewInjector<T extends RegisterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, R.id.et_pwd, "field 'mEtPwd'");
    view = finder.findRequiredView(source, R.id.et_sure_pwd, "field 'mEtSurePwd'");
    target.mEtSurePwd = finder.castView(view, R.id.et_sure_pwd, "field 'mEtSurePwd'");
    view = finder.findRequiredView(source, R.id.tv_verification_code, "field 'mVerificationCode'");
    target.mVerificationCode = finder.castView(view, R.id.tv_verification_code, "field 'mVerificationCode'");
    view = finder.findRequiredView(source, R.id.btn_verification_code, "field 'mBtVerificationCode'");
    target.mBtVerificationCode = finder.castView(view, R.id.btn_verification_code, "field 'mBtVerificationCode'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtRegister'");
    target.mBtRegister = finder.castView(view, R.id.btn_register, "field 'mBtRegister'");
  }

  @Override public void reset(T target) {
    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mEtSurePwd = null;
    target.mVerificationCode = null;
    target.mBtVerificationCode = null;
    target.mBtRegister = null;
  }
}
