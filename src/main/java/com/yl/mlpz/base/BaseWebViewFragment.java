/*
 * Base fragment that shows a web page, or an EmptyLayout that explains why it cannot. onCreateView
 * inflates the shared layout, injects the views and runs initView. initView installs back-key
 * history navigation, then loads getWebViewLoadUrl only when the network is available and the url
 * passes the check. Otherwise the empty layout shows a network-error or bad-url state.
 */
package com.yl.mlpz.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yl.mlpz.R;
import com.yl.mlpz.ui.empty.EmptyLayout;
import com.yl.mlpz.util.StringUtils;
import com.yl.mlpz.util.TDevice;
import com.yl.mlpz.widget.webview.UIWebView;

/**
 * 基础WebView界面
 */
public abstract class BaseWebViewFragment extends BaseFragment {

    @InjectView(R.id.webView)
    public UIWebView mUIWebView;

    @InjectView(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // No parent is passed, so the inflated root is returned unattached for the system to add
        // to the container.
        View rootView = inflater.inflate(R.layout.activity_webview, null);
        ButterKnife.inject(this, rootView);
        initView(rootView);
        return rootView;
    }

    protected abstract String getWebViewLoadUrl();

    @Override
    public void initView(View view) {
        mUIWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On key-down, back steps through the page history and consumes the event. When
                // there is no history it returns false, so the host handles back as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK
                        && mUIWebView.canGoBack()) {
                    mUIWebView.goBack();
                    return true;
                }
                return false;
            }
        });
        // When offline, getWebViewLoadUrl is never called.
        boolean isNetworkAvailable = TDevice
                .isNetworkAvailable(getContext());
        if (isNetworkAvailable) {
            String url = getWebViewLoadUrl();
            // An empty url or one not starting with "http" is never loaded; BAD_URL is shown
            // instead.
            if (StringUtils.isEmpty(url)
                    || !url.startsWith("http")) {
                mEmptyLayout.setErrorType(EmptyLayout.BAD_URL);
            } else {
                // The layout is hidden just before the load starts.
                mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                mUIWebView.loadUrl(url);
            }
        } else {
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }
}
