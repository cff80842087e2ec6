package com.yl.mlpz.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The in-app browser view of WebViewActivity and BaseWebViewFragment (activity_webview).
 */
public class UIWebView extends WebView {

    public UIWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
