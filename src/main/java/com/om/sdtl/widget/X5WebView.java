/*
 * WebView subclass that, when inflated from a layout, applies a fixed set of WebSettings and
 * clears the cache when RemoteConfig asks for it. It also exposes a WebChromeClient and a
 * WebViewClient as public fields that callers can attach. The WebViewClient loads every navigated
 * link inside this same view. The one-argument constructor only sets a background colour and does
 * not call initSettings.
 */
package com.om.sdtl.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.om.sdtl.BaseApplication;
import com.om.sdtl.account.RemoteConfig;

public class X5WebView extends WebView {

    ProgressBar progressBar;
    TextView titleView;

    /**
     * Creating the view in code skips initSettings, so none of the settings below apply.
     */
    public X5WebView(Context context) {
        super(context);
        this.setBackgroundColor(85621);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initSettings() {
        // The remote flag decides whether each settings pass calls clearCache(true), which also
        // removes disk-cached files.
        if (RemoteConfig.getInstance(BaseApplication.getInstance()).isClearWebView()) {
            clearCache(true);
        }

        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);// 设置支持Javascript
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // 不允许访问file系统
        webSetting.setAllowFileAccess(false);

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 支持缩放
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(true);
        // 支持手动开启多窗体
        webSetting.setSupportMultipleWindows(true);
        webSetting.setGeolocationEnabled(true);
        // 启用DomStorage，允许App打开Html页面访问LocalStorage
        webSetting.setDomStorageEnabled(true);
        // 插件配置，按需要调整
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 缓存模式
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 保存密码
        webSetting.setSavePassword(false);
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Alerts fall through to the default WebChromeClient handling.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

    };

    public WebViewClient viewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }
    };
}
