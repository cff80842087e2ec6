/*
 * Lets the user change a password using a form with a phone number, the old password and the new
 * password entered twice. The confirm menu item runs dataSave, which checks the fields in a fixed
 * order; on the first failure it shows a toast and stops. When every check passes, it shows a wait
 * dialog and updatePwd posts the values through OKHttpApi. mHandler closes the dialog on either
 * outcome and goes back only when the server's resultCode is 100007. The focus listeners on the
 * password fields give early warnings but do not block submission.
 */
package com.yl.mlpz.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

/**
 * 修改密码
 */
public class UpdatePwdActivity extends BaseActivity {

    @InjectView(R.id.et_phone)
    EditText mEtPhone;
    @InjectView(R.id.et_old_pwd)
    EditText mEtOldPwd;
    @InjectView(R.id.et_pwd)
    EditText mEtPwd;
    @InjectView(R.id.et_sure_pwd)
    EditText mEtSurePwd;

    private Context mContext;
    /**
     * Every path hides the wait dialog that dataSave opened before sending.
     */
    private final OkHttpHandler mHandler = new OkHttpHandler() {

        @Override
        public void httpSuccess(int statusCode, String responseString) {
            hideWaitDialog();
            try {
                Map<String, Object> map = JsonUtils.getInstance().getMapByJson(responseString);
                // A missing resultCode gives null, which throws when unboxed, and a non-Double
                // value fails the cast. Both end in the catch and show the failure toast.
                Double resultCode = (Double) map.get("resultCode");
                Log.d("htl", "httpSuccess: " + resultCode);
                // Only this code counts as success, after which the screen closes through
                // onBackPressed.
                if (HttpResultCode.SUCCESS_CODE == resultCode) {
                    UIHelper.showToast(mContext, "修改成功啦!");
                    onBackPressed();
                } else {
                    UIHelper.showToast(mContext, "修改失败啦!");
                }
            } catch (Exception e) {
                UIHelper.showToast(mContext, "修改失败啦!");
            }
        }

        @Override
        public void httpFailure(int statusCode, String error) {
            hideWaitDialog();
            UIHelper.showToast(mContext, "修改失败啦!");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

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
        return R.string.update_pwd;
    }

    @Override
    public void initView() {
        // The length warning appears when a password field loses focus.
        mEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String pwdStr = mEtPwd.getText().toString().trim();
                if (!hasFocus && pwdStr.length() < 8) {
                    UIHelper.showToast(v.getContext(), "密码不能小于8个字符");
                }
            }
        });
        mEtOldPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String pwdStr = mEtOldPwd.getText().toString().trim();
                if (!hasFocus && pwdStr.length() < 8) {
                    UIHelper.showToast(v.getContext(), "密码不能小于8个字符");
                }
            }
        });
        mEtSurePwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String surePwdStr = mEtSurePwd.getText().toString().trim();
                String pwdStr = mEtPwd.getText().toString().trim();
                if (!pwdStr.startsWith(surePwdStr)) {
                    UIHelper.showToast(v.getContext(), "两次密码输入不一致");
                    mEtSurePwd.setText("");
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.choice_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including items not handled here.
        switch (item.getItemId()) {
            case R.id.itme_sure:
                dataSave();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    private void dataSave() {
        String pwdStr = mEtPwd.getText().toString().trim();
        String oldStr = mEtOldPwd.getText().toString().trim();
        // Unlike the password fields, the phone number is not trimmed, so surrounding spaces reach
        // the pattern checks.
        String account = mEtPhone.getText().toString();
        String surePwdStr = mEtSurePwd.getText().toString().trim();
        if (StringUtils.isEmpty(account)) {
            UIHelper.showToast(UpdatePwdActivity.this, "手机号码不能为空!");
        } else if (!PatternUtils.isMobile(account) && !PatternUtils.isPhone(account)) {
            UIHelper.showToast(UpdatePwdActivity.this, "手机号码格式不正确！");
        } else if (StringUtils.isEmpty(pwdStr)) {
            UIHelper.showToast(UpdatePwdActivity.this, "密码不能为空!");
        } else if (StringUtils.isEmpty(oldStr)) {
            UIHelper.showToast(UpdatePwdActivity.this, "旧密码不能为空!");
        } else if (pwdStr.length() < 8) {
            UIHelper.showToast(UpdatePwdActivity.this, "密码不能小于8个字符");
        } else if (oldStr.length() < 8) {
            UIHelper.showToast(UpdatePwdActivity.this, "旧密码不能小于8个字符");
        } else if (!pwdStr.equals(surePwdStr)) {
            UIHelper.showToast(UpdatePwdActivity.this, "两次密码输入不一致");
        } else {
            showWaitDialog("正在提交数据中......");
            updatePwd(account, pwdStr, oldStr);
        }
    }

    /**
     * Sends the three values under the keys mobile, newPasswd and oldPasswd; the outcome arrives
     * in mHandler.
     */
    public void updatePwd(String account, String pwdStr, String oldStr) {
        Map<String, String> map = new HashMap();
        map.put("mobile", account);
        map.put("newPasswd", pwdStr);
        map.put("oldPasswd", oldStr);
        OKHttpApi.updatePwd(map, mHandler);
    }
}
