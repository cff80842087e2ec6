/*
 * Shows one Detail passed through the ENTITY_DETAIL intent extra. init reads it, initView
 * configures the WebView, and initData fills the title, time and source text views and loads the
 * content into the WebView as HTML. setupWebContent first strips or rewrites the img tags in that
 * content and wraps it in a styled page. When no Detail was passed, the empty layout shows a
 * no-data state instead.
 */
package com.yl.mlpz.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.yl.mlpz.AppContext;
import com.yl.mlpz.R;
import com.yl.mlpz.base.BaseActivity;
import com.yl.mlpz.bean.Detail;
import com.yl.mlpz.ui.empty.EmptyLayout;
import com.yl.mlpz.util.TDevice;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 详情
 */
public class DetailActivity extends BaseActivity {

    private Detail detail;

    @InjectView(R.id.webview)
    WebView mWebView;

    @InjectView(R.id.error_layout)
    protected EmptyLayout mEmptyLayout;

    @InjectView(R.id.tv_title)
    TextView tv_title;

    @InjectView(R.id.tv_time)
    TextView tv_time;

    @InjectView(R.id.tv_source)
    TextView tv_source;

    @InjectView(R.id.tv_content)
    TextView tv_content;

    @InjectView(R.id.iv_avatar)
    ImageView iv_avatar;



    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Null when the extra was not supplied; initData checks this to choose between showing
        // content and showing the no-data state.
        detail = (Detail) getIntent().getSerializableExtra("ENTITY_DETAIL");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return 0;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        if(detail != null) {
            // The action bar title travels inside the Detail, so each list screen that opens this
            // one supplies its own title string.
            setActionBarTitle(detail.getActionBarTitle());
            mWebView.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
            tv_content.setVisibility(View.GONE); //暂时不用左面标题，用webView来显示

            // Logo
            iv_avatar.setVisibility(View.GONE);
            // 标题
            tv_title.setText(detail.getTitle());
            // 时间
            tv_time.setText(detail.getTime());
            // 来源
            tv_source.setText(detail.getUser());
            //加载内容
            String html = detail.getContent();
            html = setupWebContent(html);
            // The HTML is passed as a string with empty base and history URLs, so relative image
            // paths have no host to resolve against.
            mWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");

        }else {
            // Without a Detail, the empty layout is shown with its NODATA type; the WebView and
            // text views are left unchanged.
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setErrorType(EmptyLayout.NODATA);
        }
    }
    private void initWebView() {
        mWebView.setClickable(false);
        mWebView.setFocusable(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = mWebView.getSettings();
        // Uses a fixed default font size of 16 and turns off zoom and every zoom control;
        // JavaScript is turned on for the loaded page.
        webSettings.setDefaultFontSize(16);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);

    }
    @Override
    public void initView() {
        initWebView();
    }

    private static String setupWebContent(String content) {

        // Null, empty or whitespace-only content returns an empty string without the HTML wrapper,
        // so the WebView gets an empty document.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim()))
            return "";

        // When the KEY_LOAD_IMAGE setting is false (it defaults to true) and Wi-Fi is not on,
        // every img tag is removed. Otherwise the images are kept and rewritten below.
        if (!AppContext.get("KEY_LOAD_IMAGE", true) && !TDevice.isWifiOpen())
            content = content.replaceAll("<\\s*img\\s+([^>]*)\\s*>", "");
        else {
            // Strips width and height attributes from img tags so the page's 320px max-width rule
            // controls sizing; for example, <img width=600 src="a.png"> becomes <img src="a.png">.
            content = content.replaceAll("(<img[^>]*?)\\s+width\\s*=\\s*\\S+", "$1");
            content = content.replaceAll("(<img[^>]*?)\\s+height\\s*=\\s*\\S+", "$1");

            // Matches each img tag up to its quoted src value, plus any data-url attributes that
            // follow; group 1 is the src and group 3 the last data-url.
            Pattern p = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]*)['\"](\\s*data-url\\s*=\\s*['\"]([^'\"]*)['\"])*");
            Matcher m = p.matcher(content);
            while (m.find()) {
                // Each matched tag opening is replaced by a styled img tag that keeps the src from
                // group 1. String.replace swaps every occurrence of that matched text.
                String imgTag = String.format("<img style=\"vertical-align:center;text-indent:0pt;\" src=\"%s\"",
                        m.group(1), m.group(3) == null ? m.group(1) : m.group(3));
                content = content.replace(m.group(0), imgTag);
            }
        }

        // Wraps the result in a full HTML page. Its stylesheet caps images at 320px, sets a light
        // grey background and breaks long words, and the content sits in a div with a 28px line
        // height.
        content = String.format("<!DOCTYPE html><html><head><style>img{max-width:320px !important;}  p img{text-indent: 0;}  body {background-color: #f6f6f6;word-wrap: break-word;overflow:auto;overflow-x:hidden;}</style></head>" +
                "<body><div class='contentstyle' id='article_id' style =\"line-height:28px;font-family:'微软雅黑'\">%s</div></body></html>", content);
        return content;
    }

}
