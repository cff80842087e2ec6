/*
 * Runs sign-up by phone number: the user requests an SMS verification code, then submits the
 * phone, password and code. sendVerificationCode and dataSave both check the phone with
 * PatternUtils before doing anything else. dataSave also enforces the password rules before
 * register builds the request. Two OkHttpHandler fields receive the replies, one for the code
 * request and one for registration, and both read "resultCode" from the parsed JSON map. TimeCount
 * locks the code button for 30 seconds after each valid request.
 */
package com.yl.mlpz.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.yl.mlpz.R;
import com.yl.mlpz.api.HttpResultCode;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.base.BaseActivity;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.newapi.OkHttpHandler;
import com.yl.mlpz.util.PatternUtils;
import com.yl.mlpz.util.StringUtils;
import com.yl.mlpz.util.UIHelper;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
    private Context mContext;


    private static final int INTERVAL_TIME = 1000;
    /**
     * 30 × 1000 ms gives a 30-second countdown that updates once per second.
     */
    private static final int TOTAL_TIME = 30 * INTERVAL_TIME;


    /**
     * Created once in initView and restarted on each valid code request.
     */
    private TimeCount mTimeCount;

    @InjectView(R.id.et_phone)
    EditText mEtPhone;
    @InjectView(R.id.et_pwd)
    EditText mEtPwd;
    @InjectView(R.id.et_sure_pwd)
    EditText mEtSurePwd;
    @InjectView(R.id.tv_verification_code)
    EditText mVerificationCode;
    @InjectView(R.id.btn_verification_code)
    Button mBtVerificationCode;
    @InjectView(R.id.btn_register)
    Button mBtRegister;


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mContext = this;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.register;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        mTimeCount = new TimeCount(TOTAL_TIME, INTERVAL_TIME);
        // The listener that calls dataSave, set further down, replaces this one, so taps on the
        // register button never reach onClick(View).
        mBtRegister.setOnClickListener(this);
        mBtVerificationCode.setOnClickListener(this);
        mEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        String pwdStr = mEtPwd.getText().toString().trim();
                        // Only shows a hint when the field loses focus. The length is enforced
                        // again in dataSave.
                        if (!hasFocus && pwdStr.length() < 8) {
                            UIHelper.showToast(v.getContext(), "密码不能小于8个字符");
                        }

                    }
                }

        );

        mEtSurePwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Fires both when the field gains focus and when it loses it.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String surePwdStr = mEtSurePwd.getText().toString().trim();
                String pwdStr = mEtPwd.getText().toString().trim();
                // Tests for a prefix: with password "abcdefgh", confirm text "abc" passes while
                // "abd" clears the field, and an empty confirm field always passes. Only dataSave
                // checks that the two strings are fully equal.
                if (!pwdStr.startsWith(surePwdStr)) {
                    UIHelper.showToast(v.getContext(), "两次密码输入不一致");
                    mEtSurePwd.setText("");
                }

            }
        });

        mBtRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataSave();
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast: empty phone,
     * phone failing both isMobile and isPhone, empty password, password shorter than 8 characters,
     * mismatched passwords, then empty code. Only when all checks pass does it show the wait
     * dialog and send the request. The passwords are trimmed before checking, but the phone and
     * code are used as typed.
     */
    private void dataSave() {
        String pwdStr = mEtPwd.getText().toString().trim();
        String account = mEtPhone.getText().toString();
        String surePwdStr = mEtSurePwd.getText().toString().trim();
        String code = mVerificationCode.getText().toString();
        if (StringUtils.isEmpty(account)) {
            UIHelper.showToast(this, "手机号码不能为空!");
        } else if (!PatternUtils.isMobile(account) && !PatternUtils.isPhone(account)) {
            UIHelper.showToast(this, "手机号码格式不正确！");
        } else if (StringUtils.isEmpty(pwdStr)) {
            UIHelper.showToast(this, "密码不能为空!");
        } else if (pwdStr.length() < 8) {
            UIHelper.showToast(this, "密码不能小于8个字符");
        } else if (!pwdStr.equals(surePwdStr)) {
            UIHelper.showToast(this, "两次密码输入不一致");
        } else {
            if (StringUtils.isEmpty(code)) {
                UIHelper.showToast(this, "验证码不能为空");
                return;
            }
            // mHandler closes this dialog on both success and failure.
            showWaitDialog("正在提交数据中......");
            register(account, pwdStr, code);
        }
    }

    @Override
    public void initData() {

    }


    /**
     * Only the code button is handled here, and other IDs fall through.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verification_code:
                sendVerificationCode();
                break;
        }
    }

    private void sendVerificationCode() {
        String phoneNum = mEtPhone.getText().toString();
        if (StringUtils.isEmpty(phoneNum)) {
            UIHelper.showToast(this, "手机号码不能为空!");
        } else if (!PatternUtils.isMobile(phoneNum) && !PatternUtils.isPhone(phoneNum)) {
            UIHelper.showToast(this, "手机号码格式不正确！");
        } else {
            // The countdown starts before the request is sent, so the button stays locked even if
            // sending fails.
            mTimeCount.start();
            OKHttpApi.verification(mVerificationHandler, phoneNum);
        }
    }

    /**
     * Handles the reply to the code request. Only the toast text differs between outcomes, and the
     * countdown keeps running either way.
     */
    private OkHttpHandler mVerificationHandler = new OkHttpHandler() {

        @Override
        public void httpSuccess(int statusCode, String responseStr) {
            try {
                Map<String, Object> map = JsonUtils.getInstance().getMapByJson(responseStr);
                // Result code 100025 means sent. A missing code or a cast failure ends in the
                // catch and shows the failure toast.
                if (HttpResultCode.SEND_SUCCESS_CODE_REGISTER == (double) map.get("resultCode")) {
                    UIHelper.showToast(mContext, "发送成功!");
                } else {
                    UIHelper.showToast(mContext, "发送失败!");
                }
            } catch (Exception e) {
                UIHelper.showToast(mContext, "发送失败!");
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            UIHelper.showToast(mContext, "发送失败!");
        }
    };


    /**
     * Locks the code button on each tick and unlocks it on finish. The text shows whole seconds
     * left by integer division: 17400 ms remaining gives "已发送(17)".
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }


        @Override
        public void onFinish() {
            mBtVerificationCode.setText("验证码");
            mBtVerificationCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mBtVerificationCode.setClickable(false);
            mBtVerificationCode.setText("已发送(" + millisUntilFinished / 1000 + ")");
        }
    }

    /**
     * Sends the credentials under the keys username, userpwd and code. The password arrives here
     * already trimmed by dataSave.
     */
    public void register(String account, String pwdStr, String code) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", account);
        map.put("userpwd", pwdStr);
        map.put("code", code);
        OKHttpApi.register(map, mHandler);
    }

    private final OkHttpHandler mHandler = new OkHttpHandler() {

        @Override
        public void httpSuccess(int statusCode, String responseStr) {
            // Closed first so the dialog from dataSave never stays open, whatever the reply.
            hideWaitDialog();
            try {
                Map<String, Object> map = JsonUtils.getInstance().getMapByJson(responseStr);
                // Reads the code as a Double. A value of another type throws and ends in the catch
                // with the failure toast.
                Double resultCode = (Double) map.get("resultCode");
                Log.d("htl", "httpSuccess: " + resultCode);
                if (HttpResultCode.SUCCESS_CODE == resultCode) {
                    UIHelper.showToast(mContext, "用户注册成功啦!");
                    // After a successful sign-up the screen is left through the normal back
                    // action.
                    onBackPressed();
                } else {
                    UIHelper.showToast(mContext, "用户注册失败!");
                }
            } catch (Exception e) {
                UIHelper.showToast(mContext, "用户注册失败!");
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            hideWaitDialog();
            UIHelper.showToast(mContext, "用户注册失败!");
        }
    };

}
