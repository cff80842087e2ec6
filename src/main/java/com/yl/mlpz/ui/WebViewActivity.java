/*
 * Shows one web page inside the app. init reads a title and a URL from the launching intent's
 * extras. initView then either loads that URL into mUIWebView or switches mEmptyLayout to an error
 * state. A key listener lets the back key step through page history before leaving, and the web
 * view is destroyed before the activity.
 */
package com.yl.mlpz.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.InjectView;

import com.yl.mlpz.R;
import com.yl.mlpz.base.BaseActivity;
import com.yl.mlpz.ui.empty.EmptyLayout;
import com.yl.mlpz.util.StringUtils;
import com.yl.mlpz.util.TDevice;
import com.yl.mlpz.widget.webview.UIWebView;

/**
 * 生活助手
 */
public class WebViewActivity extends BaseActivity {

    @InjectView(R.id.webView)
    UIWebView mUIWebView;
    @InjectView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    private String actionBarTitle;
    private String loadUrl;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        actionBarTitle = (String) bundle.get("LIFE_ITEM_NAME");
        // The extras are read under exactly these keys, spelling included, so the launching intent
        // must put the title under "LIFE_ITEM_NAME" and the URL under "LIFE_ITME_URL".
        loadUrl = (String) bundle.get("LIFE_ITME_URL");
        setActionBarTitle(actionBarTitle);
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        // Returns 0 because the title is the intent string already set in init.
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        mUIWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isIntervene = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Only a back key-down while the page has history is consumed. In every other
                    // case false is returned, so normal back handling closes the activity.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && mUIWebView.canGoBack()) {
                        isIntervene = true;
                        mUIWebView.goBack();
                    }
                }
                return isIntervene;
            }
        });
        //判断网络是否已连接
        if (TDevice.isNetworkAvailable(this)) {
            if (!StringUtils.isEmpty(loadUrl) && loadUrl.startsWith("http")) {
                mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                //加载url
                mUIWebView.loadUrl(loadUrl);
            } else {
                mEmptyLayout.setErrorType(EmptyLayout.BAD_URL);
            }
        } else {
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    //销毁
    @Override
    public void onDestroy() {
        mUIWebView.destroy();
        super.onDestroy();
    }
}
