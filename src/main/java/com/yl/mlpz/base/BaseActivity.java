/*
 * Subclasses supply getLayoutId and override only the hooks they need. onCreate also registers the
 * activity with AppManager and onDestroy removes it, so the activity stays in the app-wide stack
 * while it lives. All showWaitDialog variants share one ProgressDialog; hideWaitDialog drops it,
 * and onDestroy calls hideWaitDialog.
 */
package com.yl.mlpz.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.yl.mlpz.AppManager;
import com.yl.mlpz.R;
import com.yl.mlpz.dialog.DialogControl;

/**
 * Activity 基类: 布局、注入、ActionBar, 然后依次调用 init / initView / initData
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, DialogControl {

    private ProgressDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering first puts the activity in the stack before any hook can fail or finish it.
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        // Injection must follow setContentView because it looks up views in the content just set,
        // and the hooks after it rely on the injected fields.
        ButterKnife.inject(this);
        // The theme must provide a support action bar; initActionBar calls methods on it without a
        // null check.
        initActionBar(getSupportActionBar());
        init(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity it belongs to.
        hideWaitDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected void init(Bundle savedInstanceState) {
    }

    public void initView() {
    }

    public void initData() {
    }

    protected boolean hasActionBar() {
        return true;
    }

    protected boolean hasBackButton() {
        return false;
    }

    /**
     * @return the title string resource, 0 keeps the current title
     */
    protected int getActionBarTitle() {
        return 0;
    }

    private void initActionBar(ActionBar actionBar) {
        if (!hasActionBar()) {
            actionBar.hide();
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(hasBackButton());
        // A title id of 0 leaves the title from the manifest or theme in place.
        if (getActionBarTitle() != 0) {
            actionBar.setTitle(getActionBarTitle());
        }
    }

    protected void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (Up) button goes through onBackPressed, so it behaves exactly like the back
        // key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public RequestManager getImageLoader() {
        return Glide.with(this);
    }

    @Override
    public ProgressDialog showWaitDialog() {
        return showWaitDialog(R.string.error_view_loading);
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public ProgressDialog showWaitDialog(String message) {
        // The dialog is built once and reused; a second call only changes its message and shows it
        // again.
        if (mWaitDialog == null) {
            mWaitDialog = new ProgressDialog(this);
        }
        mWaitDialog.setMessage(message);
        mWaitDialog.show();
        return mWaitDialog;
    }

    @Override
    public void hideWaitDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            // Clearing the field makes the next showWaitDialog build a new dialog.
            mWaitDialog = null;
        }
    }
}
