/*
 * Shows a web page in a WebView with JavaScript and DOM storage enabled. When loading fails on a
 * connection error, a timeout or a host lookup, it loads a bundled offline page instead. That page
 * calls back into JSMethodManager to retry the online address. Back walks the WebView history
 * before closing the screen, and the WebView is destroyed along with the activity.
 */
package com.quarotec.magnetictherapy.ui.me.find;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.base.BaseActivity;
import com.quarotec.magnetictherapy.customView.layout.TopContainerLayout;

/**
 * The "find" page of the Me tab: the news page in a WebView, the local offline page when the
 * host cannot be reached.
 */
public class NewsActivity extends BaseActivity {
    private static final String LOAD_URL = "http://news.example/html/find.html";
    private static final String LOAD_NOT_FIND = "file:///android_asset/news/not_find.html";

    private WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        TopContainerLayout topLayout = findViewById(R.id.toplayout);
        topLayout.setOnTopBackCLickListen(new TopContainerLayout.OnTopBackClickListen() {
            @Override
            public void onTopBackClick() {
                onBackPressed();
            }
        });
        mWebView = findViewById(R.id.wv_news);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only these three network errors switch to the offline page; any other error code
                // leaves the WebView as it is.
                switch (errorCode) {
                    case WebViewClient.ERROR_CONNECT:
                    case WebViewClient.ERROR_TIMEOUT:
                    case WebViewClient.ERROR_HOST_LOOKUP:
                        view.loadUrl(LOAD_NOT_FIND);
                        break;
                    default:
                        break;
                }
            }
        });
        // the offline page's reload button calls reLoad() on this object, as on the terms and physiology pages
        mWebView.addJavascriptInterface(new JSMethodManager(), "js_method");
        mWebView.loadUrl(LOAD_URL);
    }

    class JSMethodManager {
        @JavascriptInterface
        public void reLoad() {
            mWebView.loadUrl(LOAD_URL);
        }
    }

    @Override
    public void onBackPressed() {
        // On the offline page, back closes the screen instead of stepping into the history behind
        // it.
        if (!LOAD_NOT_FIND.equals(mWebView.getUrl()) && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's internal resources; the view must not be used after this.
        mWebView.destroy();
        super.onDestroy();
    }
}
