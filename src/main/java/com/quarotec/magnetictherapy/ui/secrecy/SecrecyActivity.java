/*
 * Displays one web page in a WebView built in code. The page is taken from the "load_url" intent
 * extra, with "load_title" as the header text, or is a fixed terms page when that extra is absent
 * or empty. The page loads when the WebView is set up in onCreate and once more on the first
 * onResume if there is no back history. Back presses walk the WebView history before closing the
 * screen, and connection, timeout and host-lookup errors replace the page with a bundled not-found
 * page. Page script gets two objects: one reloads the start page, the other receives each finished
 * page's HTML and share description for logging.
 */
package com.quarotec.magnetictherapy.ui.secrecy;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quarotec.magnetictherapy.R;
import com.quarotec.magnetictherapy.base.BaseActivity;
import com.quarotec.magnetictherapy.customView.layout.TopContainerLayout;
import com.quarotec.magnetictherapy.utils.Logger;

public class SecrecyActivity extends BaseActivity {
    /**
     * Start page, replaced by the intent extra in onCreate; it is loaded again by onResume and by
     * the script-facing reLoad.
     */
    private String LOAD_URL = "http://docs.example/terms/terms.html";
    /**
     * Local error page loaded by onReceivedError; onBackPressed closes the screen when it is
     * showing.
     */
    private String LOAD_NOT_FIND = "file:///android_asset/news/not_find.html";
    /**
     * Header title; stays empty unless a load_url extra is supplied, in which case it takes the
     * load_title extra.
     */
    private String LOAD_TITLE = "";

     @BindView(R.id.news_container)
     FrameLayout mNewsContainer;
     private WebView mNewsWebView;

     private Unbinder mUnbinder;
     @BindView(R.id.toplayout)
     TopContainerLayout mTopContainerLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secrecy);
        String load_url = getIntent().getStringExtra("load_url");
        if (load_url!=null&&!"".equals(load_url))
        {
            LOAD_URL = load_url;
            LOAD_TITLE = getIntent().getStringExtra("load_title");
        }
        // Binding must follow setContentView so the views exist, and must precede init, which uses
        // both bound fields.
        mUnbinder = ButterKnife.bind(this);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind clears mNewsContainer, so the WebView's parent is reached below through getParent
        // instead.
        mUnbinder.unbind();
        if (mNewsWebView != null) {
            mNewsWebView.clearHistory();
            mNewsWebView.clearCache(true);
            mNewsWebView.loadUrl("about:blank");
            mNewsWebView.freeMemory();
            ((ViewGroup) mNewsWebView.getParent()).removeView(mNewsWebView);
            mNewsWebView.destroy();
            // With the field nulled, onBackPressed, onResume and reLoad all skip the WebView from
            // here on.
            mNewsWebView = null;
        }
    }

    private void init() {
        initView();
        initWebView();
    }

    /**
     * 再次加载第一个url
     */
    private boolean reloadOne = true;

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has already loaded LOAD_URL; on the first resume only, the flag is cleared and
        // the page is loaded again unless the WebView already has back history.
        if (mNewsWebView != null && reloadOne) {
            reloadOne = false;
            if (!mNewsWebView.canGoBack()) {
                mNewsWebView.loadUrl(LOAD_URL);
            }
        }
    }

    private void initView() {
        // Created in code rather than in the layout; it fills news_container and is removed from
        // it again in onDestroy.
        mNewsWebView = new WebView(getApplicationContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mNewsContainer.addView(mNewsWebView, layoutParams);
        mTopContainerLayout.setTopTitle(LOAD_TITLE);
        mTopContainerLayout.setOnTopBackCLickListen(new TopContainerLayout.OnTopBackClickListen() {
            @Override
            public void onTopBackClick() {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After onDestroy has cleared the view, back presses do nothing.
        if (mNewsWebView == null) {
            return;
        }
        String url = mNewsWebView.getUrl();
        // From the error page, back closes the screen instead of stepping back into the blank and
        // failed entries left by onReceivedError.
        if (LOAD_NOT_FIND.equals(url)) {
            finish();
        } else if (mNewsWebView.canGoBack()) {
            mNewsWebView.goBack();
        } else {
            finish();
        }
    }

    private void initWebView() {
        WebSettings webSettings = mNewsWebView.getSettings();
        //允许Js脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //隐藏滚动条
        mNewsWebView.setVerticalScrollBarEnabled(false);
        mNewsWebView.setHorizontalScrollBarEnabled(false);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        //是否支持缩放
        webSettings.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);

        //缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //不允许访问文件数据（file:///android_asset 下的本地页面仍可加载）
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        //https的页面引用http的图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, so older versions keep their default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }


        mNewsWebView.setWebViewClient(new MyWebViewClient());
        //绑定JS
        mNewsWebView.addJavascriptInterface(new JSMethodManager(), "js_method");
        // Pages reach these objects as window.js_method and window.java_obj; the scripts in
        // onPageFinished rely on the java_obj name.
        mNewsWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");


        // Loaded last, after the client and both script interfaces are in place, so the first page
        // already has them.
        mNewsWebView.loadUrl(LOAD_URL);

    }

    class JSMethodManager {

        /**
         * Lets page script call window.js_method.reLoad() to load the start page again; does
         * nothing once onDestroy has cleared the WebView.
         */
        @JavascriptInterface
        public void reLoad() {
            if (mNewsWebView != null) {
                mNewsWebView.loadUrl(LOAD_URL);
            }
        }
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Before API 26 the client loads the link itself and returns true; from API 26 it
            // returns false so the WebView loads it. Either way, links open in this view.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                view.loadUrl(url);
            } else {
                return false;
            }
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after each page finishes and hands the html element's inner HTML to showSource.
            view.loadUrl("javascript:window.java_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);");
            // If the page has no share-description meta tag, querySelector returns null, the
            // script throws, and showDescription is not called.
            view.loadUrl("javascript:window.java_obj.showDescription(document.querySelector('meta[name=\"share-description\"]').getAttribute(\'content\'));");
            super.onPageFinished(view, url);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // 网络类错误时显示本地错误页
            switch (errorCode) {
                // The cases fall through, so connect, timeout and host-lookup errors all reach the
                // same loads: about:blank clears the failed page, then the local error page loads.
                case WebViewClient.ERROR_CONNECT:
                    //-6, "Failed to establish a connection."

                case WebViewClient.ERROR_TIMEOUT:
                    //-8, "The connection timed out."

                case WebViewClient.ERROR_HOST_LOOKUP:
                    // -2, The server or proxy hostname lookup failed."

                    view.loadUrl("about:blank");
                    view.loadUrl(LOAD_NOT_FIND);
                    break;
                // Other error codes keep the WebView's default handling.
                default:
                    break;
            }
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Passes every request through unchanged.
            return super.shouldInterceptRequest(view, request);
        }

    }

    /**
     * Receiver behind window.java_obj; both methods print the string and log it under the tag
     * "webview".
     */
    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            System.out.println("====>html=" + html);
            Logger.d("webview", html);
        }

        @JavascriptInterface
        public void showDescription(String description) {
            System.out.println("====>html=" + description);
            Logger.d("webview", description);
        }
    }


}
