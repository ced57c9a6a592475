/*
 * Shows a web page whose URL and optional title come from intent extras. onCreate sets the layout,
 * injects views and extras, enables JavaScript and zoom, installs both clients and loads mUrl.
 * Links that start with topic: open a topic detail screen, and other links load in the same view.
 * Back walks the page history first, and the right-hand text reloads the page.
 */
package com.sylato.personal.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.f2prateek.dart.Dart;
import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.sylato.personal.BaseActivity;
import com.sylato.personal.R;
import com.sylato.personal.common.Router;
import com.sylato.personal.utils.AppLogger;

/**
 * 圣诞节web
 */
public class ChristmasActivity extends BaseActivity {

    @InjectView(R.id.web_view)
    WebView mWebView;

    @InjectExtra("url")
    String mUrl;

    @InjectExtra("title")
    @Optional
    String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Injection must follow setContentView and come before mTitle and mWebView are used below.
        ButterKnife.inject(this);
        Dart.inject(this);
        if (!TextUtils.isEmpty(mTitle))
            setTitle(mTitle);
        updateRightText("\u5237\u65b0");
        setRightTextVisible(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        //设置可以支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading (WebView view, String url) {
                //表示我已经处理好这个url了
                AppLogger.logInfoTagged("ChristmasActivity", url);
                if (url.startsWith("topic:")) {
                    // Drops the 6-character prefix, so topic:42 yields topic id 42.
                    String topicId = url.substring(6);
                    Router.openTopicDetailNewTask(ChristmasActivity.this, topicId);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(mUrl);
        AppLogger.logInfoTagged("ChristmasActivity", mUrl);
    }

    @Override
    public void onBackPressed() {
        // Only when the page has no earlier history does back fall through to the default
        // behaviour.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRightTextClick() {
        mWebView.reload();
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // For example, progress 60 shows the loading indicator and 100 hides it.
            showLoading(newProgress != 100);
            super.onProgressChanged(view, newProgress);
        }
    }
}
