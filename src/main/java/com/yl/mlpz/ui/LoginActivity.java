/*
 * Signs a user in with account and password, then fetches the user's profile before entering the
 * main screen. initView prefills the fields from stored properties, and the login button runs
 * dataValidation, which checks connectivity and empty inputs before calling login. mHandler
 * receives the login reply and, on success, requests the profile through mGetUserInfoHandler,
 * which stores the user and moves to MainActivity. Every failure path shows a toast and hides the
 * wait dialog opened in dataValidation, and all but the login request's httpFailure also clear
 * stored login info.
 */
package com.yl.mlpz.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.yl.mlpz.AppContext;
import com.yl.mlpz.R;
import com.yl.mlpz.api.HttpResultCode;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.base.BaseActivity;
import com.yl.mlpz.bean.User;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.newapi.OkHttpHandler;
import com.yl.mlpz.util.CryptoUtils;
import com.yl.mlpz.util.StringUtils;
import com.yl.mlpz.util.TDevice;
import com.yl.mlpz.util.UIHelper;

import java.util.Map;

public class LoginActivity extends BaseActivity {
    @InjectView(R.id.et_account)
    EditText mEtAccount;
    @InjectView(R.id.et_pwd)
    EditText mEtPwd;
    @InjectView(R.id.btn_login)
    Button mBtLogin;
    @InjectView(R.id.tv_phone_register)
    TextView mTvPhoneRegister;
    @InjectView(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    /**
     * account and pwd are copied from the inputs in dataValidation. pwd is read again later by
     * mGetUserInfoHandler to fill the saved User, so it must be set before login runs.
     */
    private String account;
    private String pwd;

    private InputMethodManager imm;
    private Context mContext;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Stored so the anonymous listeners and handlers can refer to this activity as a Context.
        mContext = this;
        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.actionbar_title_user_login;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void initView() {
        // Kept for dataValidation, which uses it to hide the keyboard when the login button is
        // pressed.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 读取用户上次登录的账号
        mEtAccount.setText(AppContext.getInstance().getProperty("user.lastAc"));
        // 读取用户上次登录的密码
        String pwdCache = AppContext.getInstance().getProperty("user.lastPwd");
        // The stored password property is passed through CryptoUtils.decode with a fixed key
        // before it is shown in the field.
        mEtPwd.setText(CryptoUtils.decode("mlpzApp", pwdCache));
        mTvPhoneRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent registerIntent = new Intent(mContext, RegisterActivity.class);
                startActivity(registerIntent);
            }
        });
        // Every press goes through dataValidation, and nothing is sent until its checks pass.
        mBtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dataValidation(v);
            }
        });

    }

    @Override
    public void initData() {

    }

    public void dataValidation(View v) {
        // Hides the soft keyboard using the pressed view's window token before any of the checks
        // run.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        account = mEtAccount.getText().toString();//手机的帐号
        pwd = mEtPwd.getText().toString();// 密码
        // Checks run in order and stop at the first failure: no network, then empty account, then
        // empty password. Only when all pass is the wait dialog shown and the request sent.
        if (!TDevice.hasInternet()) {
            AppContext.showToastShort("当前没有可用的网络链接");
        } else if (StringUtils.isEmpty(account)) {
            UIHelper.showToast(this, "手机号码不能为空!");
        } else if (StringUtils.isEmpty(pwd)) {
            UIHelper.showToast(this, "密码不能为空!");
        } else {
            // The wait dialog opened here stays up until one of the handler callbacks calls
            // hideWaitDialog.
            this.showWaitDialog("正在登录....");
            login(account, pwd);
        }
    }

    public void jumpMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // Starts MainActivity with FLAG_ACTIVITY_NEW_TASK and then finishes this activity, so the
        // login screen is not left underneath it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }


    // 登录方法
    public void login(String account, String pwd) {
        // The server's reply is delivered to mHandler, not returned here.
        OKHttpApi.login(account, pwd, mHandler);
    }

    /**
     * Handles the reply to the login request. resultCode in the parsed JSON map selects the path,
     * and only the success code goes on to the profile request, leaving the wait dialog open for
     * it.
     */
    private final OkHttpHandler mHandler = new OkHttpHandler() {
        @Override
        public void httpSuccess(int statusCode, String responseStr) {
            try {
                Map<String, Object> mapResult = JsonUtils.getInstance().getMapByJson(responseStr);
                // resultCode is cast to Double. A value of another type throws ClassCastException,
                // which the catch block turns into the generic login failure toast.
                Double resultCode = (Double) mapResult.get("resultCode");
                if (HttpResultCode.SUCCESS_CODE == resultCode) {
                    // 登录后获取用户信息
                    OKHttpApi.getUserExInfo(mGetUserInfoHandler);
                } else if (HttpResultCode.ERR_NO_OPEN == resultCode) {
                    UIHelper.showToast(getApplicationContext(), "该手机帐号未开通!");
                    // Each non-success code clears stored login info and closes the wait dialog;
                    // the three branches differ only in the toast text.
                    AppContext.getInstance().cleanLoginInfo();
                    hideWaitDialog();
                } else if (HttpResultCode.ERR_LOCK == resultCode) {
                    UIHelper.showToast(getApplicationContext(), "该手机帐号绑定手机错误!");
                    AppContext.getInstance().cleanLoginInfo();
                    hideWaitDialog();
                } else {
                    UIHelper.showToast(getApplicationContext(), "用户名或密码不正确");
                    AppContext.getInstance().cleanLoginInfo();
                    hideWaitDialog();
                }
            } catch (Exception e) {
                UIHelper.showToast(getApplicationContext(), "登录失败");
                AppContext.getInstance().cleanLoginInfo();
                hideWaitDialog();
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            // A failed request only closes the dialog and shows a toast. Unlike the other failure
            // paths, it leaves stored login info untouched.
            hideWaitDialog();
            UIHelper.showToast(getApplicationContext(), "登录失败");
        }
    };

    /**
     * Handles the profile reply that follows a successful login. It is the only path that saves
     * the user and opens MainActivity.
     */
    private final OkHttpHandler mGetUserInfoHandler = new OkHttpHandler() {
        @Override
        public void httpSuccess(int statusCode, String responseStr) {
            try {
                Log.d("test", "httpSuccess: " + responseStr);
                Map<String, Object> mapResult = JsonUtils.getInstance().getMapByJson(responseStr);
                Double resultCode = (Double) mapResult.get("resultCode");
                // resultValue is cast to a map of user fields. A null map is treated as a failure
                // below, along with any non-success code.
                Map<String, Object> userMap = (Map<String, Object>) mapResult.get("resultValue");
                if (HttpResultCode.SUCCESS_CODE == resultCode && userMap != null) {
                    // Each field is read from userMap through the StringUtils helpers. Exceptions
                    // thrown while reading them are caught below as a login failure.
                    int id = StringUtils.getMapInt(userMap.get("id"));
                    String mobile = StringUtils.getMapStr(userMap.get("mobile"));
                    String sex = StringUtils.getMapStr(userMap.get("sex"));
                    String name = StringUtils.getMapStr(userMap.get("name"));
                    String email = StringUtils.getMapStr(userMap.get("email"));
                    String address = StringUtils.getMapStr(userMap.get("address"));
                    String birthday = StringUtils.getMapStr(userMap.get("birthday"));
                    String faceUrl = StringUtils.getMapStr(userMap.get("pic"));
                    String stbid = StringUtils.getMapStr(userMap.get("stbid"));
                    String level = StringUtils.getMapStr(userMap.get("level"));
                    String areaName = StringUtils.getMapStr(userMap.get("area_name"));
                    String cameraAuthorized = StringUtils.getMapStr(userMap.get("camera_authorized"));

                    User user = new User();
                    user.setId(id);
                    user.setUserName(name);
                    // pwd is the field set in dataValidation, not a value taken from the server
                    // reply.
                    user.setPwd(pwd);
                    // The mobile number serves as both the account and the phone.
                    user.setAccount(mobile);
                    user.setPhone(mobile);
                    user.setLever(level);
                    user.setStbid(stbid);
                    user.setAreaName(areaName);
                    user.setCameraAuthorized(cameraAuthorized);
                    AppContext.getInstance().saveUserInfo(user, "");
                    AppContext.getInstance().saveUserExInfo(sex, name, email, address, birthday);
                    // The face URL is saved only when pic is non-empty, and it is stored as
                    // HTTP_FULL_HOST followed by the pic value.
                    if (!StringUtils.isEmpty(faceUrl)) {
                        AppContext.getInstance().saveUserFaceUrl(OKHttpApi.HTTP_FULL_HOST + faceUrl);
                    }
                    // The dialog is closed before jumpMainActivity finishes this activity.
                    hideWaitDialog();
                    // 登录成功以后,跳转到主界面
                    jumpMainActivity();
                } else {
                    UIHelper.showToast(mContext, "登录失败!");
                    AppContext.getInstance().cleanLoginInfo();
                    hideWaitDialog();
                }
            } catch (Exception e) {
                UIHelper.showToast(mContext, "登录失败!");
                AppContext.getInstance().cleanLoginInfo();
                hideWaitDialog();
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            // Unlike the login request's failure handler, a failed profile request also clears
            // stored login info.
            UIHelper.showToast(mContext, "登录失败!");
            AppContext.getInstance().cleanLoginInfo();
            hideWaitDialog();
        }
    };

}
