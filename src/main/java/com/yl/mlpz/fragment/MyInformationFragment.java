/*
 * Shows either a user card or a login prompt, displays the app's cache size, and offers cache
 * clearing, exiting and logging out. onCreateView inflates and binds a new view on every call,
 * wires the listeners and computes the cache size. onResume then calls initLoginInfo, which reads
 * the login state from AppContext and picks the visible panel, so the panels refresh whenever the
 * fragment returns, such as after LoginActivity. onDestroyView resets the bindings.
 */
package com.yl.mlpz.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yl.mlpz.AppContext;
import com.yl.mlpz.AppManager;
import com.yl.mlpz.R;
import com.yl.mlpz.base.BaseFragment;
import com.yl.mlpz.bean.User;
import com.yl.mlpz.ui.LoginActivity;
import com.yl.mlpz.ui.UserManagerActivity;
import com.yl.mlpz.util.DialogHelp;
import com.yl.mlpz.util.FileUtil;
import com.yl.mlpz.util.MethodsCompat;
import com.yl.mlpz.util.StringUtils;
import com.yl.mlpz.util.UIHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;

import java.io.File;

import okhttp3.CookieJar;

public class MyInformationFragment extends BaseFragment {

    /**
     * The user last read from AppContext; it is refreshed by, and read only in, initLoginInfo.
     */
    private User loginUser;
    private boolean isLogin = false;
    @InjectView(R.id.rl_userHasLogin) RelativeLayout mRLUserHasLogin;
    @InjectView(R.id.iv_user_icon) ImageView mImgUserIcon;
    @InjectView(R.id.tv_userName) TextView mTvUserName;
    @InjectView(R.id.iv_userSex) ImageView mImgUserSex;
    @InjectView(R.id.tv_userAccount) TextView mTvUserAccount;
    @InjectView(R.id.tv_userAddress) TextView mTvUserAddress;
    @InjectView(R.id.ll_userUnLogin) LinearLayout mLLUserUnLogin;
    @InjectView(R.id.iv_loginBtn) ImageView mImgLogin;
    @InjectView(R.id.tv_cache_size) TextView mTvCacheSize;
    @InjectView(R.id.setting_logout) TextView mTvExit;
    @InjectView(R.id.rl_clean_cache) RelativeLayout rlCleanCache;
    @InjectView(R.id.rl_exit) RelativeLayout rlExit;
    @InjectView(R.id.rl_cancellation) RelativeLayout rlCancellation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        UIHelper.showIconAndTitleActionBar((AppCompatActivity)getActivity());
        View rootView = inflater.inflate(R.layout.fragment_tab_me, null);
        ButterKnife.inject(this, rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        initLoginInfo();
    }

    /**
     * There are three outcomes. Not logged in shows the login prompt, and so does logged in with a
     * null user or id 0. Otherwise the user card is shown and filled in.
     */
    public void initLoginInfo(){
        isLogin = AppContext.getInstance().isLogin();
        if (isLogin) {
            loginUser = AppContext.getInstance().getLoginUser();

            if (loginUser == null || loginUser.getId() == 0){
                mLLUserUnLogin.setVisibility(View.VISIBLE);
                mRLUserHasLogin.setVisibility(View.GONE);
                return;
            }

            mLLUserUnLogin.setVisibility(View.GONE);
            mRLUserHasLogin.setVisibility(View.VISIBLE);

            mTvUserName.setText("用户名：" + loginUser.getUserName());
            mTvUserAccount.setText("账号：" + loginUser.getAccount());
            mTvUserAddress.setText("地址：" + loginUser.getAddress());

            // Only the exact value "女" selects the female icons; null or any other value gets the
            // male ones.
            String sex = loginUser.getSex();
            if ("女".equals(sex)) {
                mImgUserIcon.setImageResource(R.drawable.people_w);
                mImgUserSex.setImageResource(R.drawable.userinfo_icon_female);
            } else {
                mImgUserIcon.setImageResource(R.drawable.people_n);
                mImgUserSex.setImageResource(R.drawable.userinfo_icon_male);
            }

            // When faceUrl is not empty, the loaded image replaces the default icon set just
            // above; otherwise the default stays.
            String faceUrl = loginUser.getFaceUrl();
            if (!StringUtils.isEmpty(faceUrl))
                getImageLoader().load(faceUrl).crossFade().dontAnimate().into(mImgUserIcon);

        } else {
            mLLUserUnLogin.setVisibility(View.VISIBLE);
            mRLUserHasLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(View view) {
        mRLUserHasLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserManagerActivity.class);
                startActivity(intent);
            }
        });

        mImgLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });

        rlCleanCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickCleanCache();
            }
        });

        rlExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickExit();
            }
        });

        rlCancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cookies are cleared only when the client's jar is a CookieJarImpl. The login
                // info in AppContext is cleared in either case.
                CookieJar cookieJar = OkHttpUtils.getInstance().getOkHttpClient().cookieJar();
                if(cookieJar instanceof CookieJarImpl) {
                    ((CookieJarImpl) cookieJar).getCookieStore().removeAll();
                }

                AppContext.getInstance().cleanLoginInfo();
                // The update is posted to the view's queue and ends by calling onResume, which
                // re-runs initLoginInfo so the panels follow the cleared login state.
                mLLUserUnLogin.post(new Runnable() {
                    @Override
                    public void run() {
                        mLLUserUnLogin.setVisibility(View.GONE);
                        mRLUserHasLogin.setVisibility(View.VISIBLE);
                        onResume();
                    }
                });
            }
        });

        //计算缓存大小
        calculateCacheSize();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 计算缓存大小
     */
    private void calculateCacheSize() {

        // Sums the internal files and cache directories, plus the external cache when the API
        // check passes. A total of 0 keeps the "0KB" label instead of formatting it.
        String cacheSize = "0KB";
        long fileSize = 0;
        File filesDir = getContext().getFilesDir();
        File cacheDir = getContext().getCacheDir();

        fileSize += FileUtil.getDirSize(filesDir);
        fileSize += FileUtil.getDirSize(cacheDir);
        // 外部缓存目录仅在 API 8 及以上计入
        if (AppContext.isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
            File externalCacheDir = MethodsCompat
                    .getExternalCacheDir(getContext());
            fileSize += FileUtil.getDirSize(externalCacheDir);
        }
        if (fileSize > 0)
            cacheSize = FileUtil.formatFileSize(fileSize);
        mTvCacheSize.setText(cacheSize);
    }

    /**
     * 清除缓存
     */
    private void onClickCleanCache() {
        // Clearing runs only after the user confirms, and the label is then set to "0KB" directly
        // rather than recomputed.
        DialogHelp.getConfirmDialog(getContext(), "是否清空缓存?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                UIHelper.clearAppCache(getContext());
                mTvCacheSize.setText("0KB");
            }
        }).show();
    }

    /**
     * 退出应用
     */
    private void onClickExit() {
        // Finishes every activity AppManager tracks, not only the one hosting this fragment.
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields so the destroyed view tree is no longer referenced; the next
        // onCreateView binds a new tree.
        ButterKnife.reset(this);
    }
}
