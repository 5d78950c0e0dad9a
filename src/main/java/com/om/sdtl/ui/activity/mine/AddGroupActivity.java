/*
 * Opens a page in a WebView with JavaScript on. start() passes the page's address as an intent
 * extra, and initView reads it back. The back key steps through the page history before it closes
 * the screen.
 */
package com.om.sdtl.ui.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.om.sdtl.R;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.utils.Utils;

/**
 * The customer-service group page, shown in a WebView.
 */
public class AddGroupActivity extends BaseActivity {
    private static final String KEY_URL = "key_url";
    private WebView webView;

    /**
     * Callers open the screen through here so that the KEY_URL extra is set.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, AddGroupActivity.class);
        intent.putExtra(KEY_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_group;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        Utils.setStatusBar(this, findViewById(R.id.m_root_ll));
        setTitleText("联系客服");
        initBackButton();
        webView = findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
