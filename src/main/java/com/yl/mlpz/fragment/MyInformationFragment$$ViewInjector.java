/*
 * Binds the thirteen views MyInformationFragment uses onto the fragment's fields: the logged-in
 * and logged-out panels, the user details, the cache size label, and the clean, exit and account
 * rows. reset nulls them again. inject must run before any of these fields is touched, and the
 * fragment calls reset from onDestroyView.
 */
package com.yl.mlpz.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yl.mlpz.R;

public class MyInformationFragment$$ViewInjector<T extends MyInformationFragment> implements ButterKnife.Injector<T> {
  /**
   * Each id is found with findRequiredView and cast with castView. ButterKnife throws, naming the
   * quoted field, when an id is missing or the view has another type, so every one of these ids
   * must exist in the bound layout.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_userHasLogin, "field 'mRLUserHasLogin'");
    target.mRLUserHasLogin = finder.castView(view, R.id.rl_userHasLogin, "field 'mRLUserHasLogin'");
    view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'mImgUserIcon'");
    target.mImgUserIcon = finder.castView(view, R.id.iv_user_icon, "field 'mImgUserIcon'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_userName, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.iv_userSex, "field 'mImgUserSex'");
    target.mImgUserSex = finder.castView(view, R.id.iv_userSex, "field 'mImgUserSex'");
    view = finder.findRequiredView(source, R.id.tv_userAccount, "field 'mTvUserAccount'");
    target.mTvUserAccount = finder.castView(view, R.id.tv_userAccount, "field 'mTvUserAccount'");
    view = finder.findRequiredView(source, R.id.tv_userAddress, "field 'mTvUserAddress'");
    target.mTvUserAddress = finder.castView(view, R.id.tv_userAddress, "field 'mTvUserAddress'");
    view = finder.findRequiredView(source, R.id.ll_userUnLogin, "field 'mLLUserUnLogin'");
    target.mLLUserUnLogin = finder.castView(view, R.id.ll_userUnLogin, "field 'mLLUserUnLogin'");
    view = finder.findRequiredView(source, R.id.iv_loginBtn, "field 'mImgLogin'");
    target.mImgLogin = finder.castView(view, R.id.iv_loginBtn, "field 'mImgLogin'");
    view = finder.findRequiredView(source, R.id.tv_cache_size, "field 'mTvCacheSize'");
    target.mTvCacheSize = finder.castView(view, R.id.tv_cache_size, "field 'mTvCacheSize'");
    view = finder.findRequiredView(source, R.id.setting_logout, "field 'mTvExit'");
    target.mTvExit = finder.castView(view, R.id.setting_logout, "field 'mTvExit'");
    view = finder.findRequiredView(source, R.id.rl_clean_cache, "field 'rlCleanCache'");
    target.rlCleanCache = finder.castView(view, R.id.rl_clean_cache, "field 'rlCleanCache'");
    view = finder.findRequiredView(source, R.id.rl_exit, "field 'rlExit'");
    target.rlExit = finder.castView(view, R.id.rl_exit, "field 'rlExit'");
    view = finder.findRequiredView(source, R.id.rl_cancellation, "field 'rlCancellation'");
    target.rlCancellation = finder.castView(view, R.id.rl_cancellation, "field 'rlCancellation'");
  }

  /**
   * Dropping the fields releases the old view tree. Any use of them before the next inject throws
   * NullPointerException.
   */
  @Override public void reset(T target) {
    target.mRLUserHasLogin = null;
    target.mImgUserIcon = null;
    target.mTvUserName = null;
    target.mImgUserSex = null;
    target.mTvUserAccount = null;
    target.mTvUserAddress = null;
    target.mLLUserUnLogin = null;
    target.mImgLogin = null;
    target.mTvCacheSize = null;
    target.mTvExit = null;
    target.rlCleanCache = null;
    target.rlExit = null;
    target.rlCancellation = null;
  }
}
