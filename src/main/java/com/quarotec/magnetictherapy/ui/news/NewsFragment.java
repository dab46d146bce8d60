/*
 * Hosts a WebView that is built in code, added into a container bound by ButterKnife, and loaded
 * with a remote news page, then links that page to the rest of the app. onCreateView binds the
 * views and then builds and configures the WebView and subscribes to back-button events on the
 * RxBus, so the page's own history can be stepped back. The nested WebViewClient watches which
 * page is starting in order to update the shared App.hasSet flag and post SettingPhysiologyBus
 * events. It also passes the stored user code into every finished page and swaps in a local page
 * on network errors. Two JavaScript bridge objects let page script reload the start page or log
 * text. onDestroy tears the WebView down and nulls it, and the bus subscriber, the bridge and
 * onFocused all check for null before using it.
 */
package com.quarotec.magnetictherapy.ui.news;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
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
import com.quarotec.magnetictherapy.app.App;
import com.quarotec.magnetictherapy.base.BaseFragment;
import com.quarotec.magnetictherapy.bus.SettingBackBus;
import com.quarotec.magnetictherapy.bus.SettingPhysiologyBus;
import com.quarotec.magnetictherapy.utils.Logger;
import com.quarotec.magnetictherapy.utils.PreferenceUtils;
import com.quarotec.magnetictherapy.utils.RxBus;
import com.quarotec.magnetictherapy.utils.RxComposeUtils;

import io.reactivex.functions.Consumer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public class NewsFragment extends BaseFragment {

    private WebView mNewsWebView;
    private Unbinder mUnbinder;
    @BindView(R.id.news_container)
    FrameLayout mNewsContainer;
    /**
     * The start page; it is also the prefix compared in onPageStarted and the page that reLoad()
     * returns to.
     */
    private String LOAD_URL = "http://news.example/html/mensesShowApp.html";

    /**
     * Local asset page loaded after a host lookup, connect or timeout error.
     */
    private String LOAD_NOT_FIND = "file:///android_asset/news/not_find2.html";
    /**
     * Prefix of the settings page; once App.hasSet is true, each page start posts whether its URL
     * begins with this.
     */
    private String SETTING_PHYSIOLOGY_URL = "http://news.example/html/mensesApp.html";
    /**
     * Lets onFocused reload the page only the first time focus arrives in this fragment instance.
     */
    private boolean reloadOne = true;
    /**
     * Stays true until a page starting with SETTING_PHYSIOLOGY_URL has started; a later start of
     * LOAD_URL can set App.hasSet only after that.
     */
    private boolean isFirst = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        // Binding must happen before init, because initView adds the WebView into mNewsContainer,
        // which is null until bound.
        mUnbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        if (mNewsWebView != null) {
            Logger.d("传递：关闭");
            mNewsWebView.clearHistory();
            mNewsWebView.clearCache(true);
            ((ViewGroup) mNewsWebView.getParent()).removeView(mNewsWebView);
            mNewsWebView.destroy();
            // Nulling the field is what the bus subscriber, reLoad and onFocused test to skip work
            // after teardown.
            mNewsWebView = null;
        }
    }

    private void init() {
        // The order matters: the WebView must exist before initWebView configures and loads it.
        initView();
        initWebView();
        initRxBus();
    }

    /**
     * 监听按钮，处理手机自带的返回键的问题
     */
    @SuppressLint("CheckResult")
    private void initRxBus() {
        // throttleFirst keeps only the first back event in each 500 ms window, so a quick double
        // press steps back one page, not two.
        RxBus.getInstance()
                .register2(SettingBackBus.class)
                .compose(RxComposeUtils.bindLife(lifecycleSubject))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<SettingBackBus>() {
                    @Override
                    public void accept(SettingBackBus settingBackBus)  {
                        if(mNewsWebView != null ){
                            // With no page history the event is ignored here.
                            if(mNewsWebView.canGoBack()){
                                mNewsWebView.goBack();
                            }
                        }
                    }
                });
    }

    private void initView() {
        // The WebView is created with the fragment's context and fills the container in both
        // directions.
        mNewsWebView = new WebView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mNewsContainer.addView(mNewsWebView, params);
    }

    private void initWebView() {
        WebSettings mWebSettings = mNewsWebView.getSettings();
        // JavaScript must be on for the setUserId call made in onPageFinished and for the
        // js_method and java_obj bridges.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
//       为防止出现文字与边缘重合的现象，可将文字与屏幕左侧、右侧的留出一点空间，可将支持滚动条的线条去除
        mNewsWebView.setVerticalScrollBarEnabled(false);
        mNewsWebView.setHorizontalScrollBarEnabled(false);
        //支持内容重新布局
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        //支持缩放
        mWebSettings.setSupportZoom(true);
        //设置内置的缩放控件  若为false 则该 WebView不可缩放
        mWebSettings.setBuiltInZoomControls(true);
        //是否显示原生的缩放控件
        mWebSettings.setDisplayZoomControls(false);
        //设置可以访问文件
        mWebSettings.setAllowFileAccess(true);
        //支持通过JS打开新窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动加载图片
        mWebSettings.setLoadsImagesAutomatically(true);
        //设置默认编码
        mWebSettings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, pages may mix http and https resources; older versions do not
            // have this setting.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mNewsWebView.setWebViewClient(new MyWebViewClient());


        // Page script reaches these objects by these names, for example js_method.reLoad() or
        // java_obj.showDescription(text).
        mNewsWebView.addJavascriptInterface(new JSMethodManager(), "js_method");
        mNewsWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");

        // The setter is looked up by reflection only on API 16 and later; any reflective failure
        // is just printed and loading continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Method m = mNewsWebView.getSettings().getClass().getMethod(
                        "setAllowUniversalAccessFromFileURLs", boolean.class);
                if (m != null) {
                    m.invoke(mNewsWebView.getSettings(), true);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // The first load comes last, so the client and the bridges are already installed for the
        // first page's callbacks.
        mNewsWebView.loadUrl(LOAD_URL);
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.e("开始加载网页:" + url);
            // Trace: start page begins (isFirst true, hasSet stays false), then the settings page
            // begins (isFirst becomes false), then the start page begins again (hasSet becomes
            // true). From then on, every page start posts an event.
            if (App.hasSet) {
                RxBus.getInstance().post(new SettingPhysiologyBus(url.startsWith(SETTING_PHYSIOLOGY_URL)));
            } else {
                if (url.startsWith(LOAD_URL)) {
                    if(!isFirst) {
                        App.hasSet = true;
                    }
                }
            }

            // This is checked after the hasSet block, so the same settings-page start that clears
            // isFirst cannot itself set hasSet.
            if (url.startsWith(SETTING_PHYSIOLOGY_URL)) {
                if (isFirst) {
                    isFirst = false;
                }
            }
            Logger.e(" App.hasSet：" + App.hasSet);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 判断版本
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                view.loadUrl(url);
                return true; // 返回true，代表webview拦截了打开动作，自己处理
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // String.valueOf turns a missing (null) code into the text "null" rather than failing.
            String userCode = PreferenceUtils.getString(getContext(), "userCode");
            Logger.d("传递UserCode:" + userCode);
            // escape the value so it stays inside the JS string literal
            String escapedUserCode = String.valueOf(userCode).replace("\\", "\\\\").replace("\"", "\\\"");
            // This runs after every finished page, including the not-found asset and about:blank,
            // and calls a page function named setUserId.
            view.loadUrl("javascript:setUserId(\"" + escapedUserCode + "\");");
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            Logger.e("传递：onScaleChanged");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only these three error codes switch to the local page; any other error leaves the
            // failed page as it is.
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT || errorCode ==
                    WebViewClient
                            .ERROR_TIMEOUT) {
                Logger.e("传递：空");
                view.loadUrl("about:blank");
                view.loadUrl(LOAD_NOT_FIND);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Every request passes through unchanged.
            return super.shouldInterceptRequest(view, request);
        }
    }

    class JSMethodManager {
        @JavascriptInterface
        public void reLoad() {
            if (mNewsWebView != null) {
                // Called from page script; returns the WebView to the start page unless the
                // fragment has already torn it down.
                mNewsWebView.loadUrl(LOAD_URL);
            }
        }
    }

    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            // Both bridge methods only print and log the text they receive from the page.
            System.out.println("====>html=" + html);
            Logger.d("webview", html);
        }

        /**
         * 与js交互时用到的方法，在js里直接调用的
         */
        @JavascriptInterface
        public void showDescription(String str) {
            System.out.println("====>html=" + str);
            Logger.d("webview", str);
        }
    }

    @Override
    public void onFocused() {
        super.onFocused();
        Logger.e("传递：onFocused");
        if (mNewsWebView != null) {
            // The flag is cleared before reloading, so later focus events do nothing; a new
            // fragment instance starts with it true again.
            if (reloadOne) {
                reloadOne = false;
                Logger.e("传递：加载数据");
                mNewsWebView.reload();
            }
        }
    }

    @Override
    public void onFocusChange() {
        super.onFocusChange();
    }

}
