/*
 * Shows a web page in a WebView under a title bar. The static launchers put the URL and an
 * optional title into the Intent. initView wipes cache, form data, history and web storage,
 * enables JavaScript, and shows a loading overlay until progress reaches 100. http links stay
 * inside the view, and a missing title is taken from the loaded page. The back key and back icon
 * step through web history before finishing. Pause, resume and destroy are forwarded to the
 * WebView.
 */
package com.om.sdtl.ui.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.om.sdtl.R;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.utils.ProgressWheel;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;

public class HelpActivity extends BaseActivity {

    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "key_url";

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.webView1)
    WebView webView;
    @BindView(R.id.progress_wheel)
    ProgressWheel mProgressWheel;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    String url;
    String titleText;

    /**
     * Sends no title, so the page's own title is shown after it loads.
     */
    public static void launch(Activity context, String url) {
        try {
            Intent intent = new Intent(context, HelpActivity.class);
            intent.putExtra(KEY_URL, url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startFromContext(Context context, String title, String url) {
        try {
            Intent intent = new Intent(context, HelpActivity.class);
            intent.putExtra(KEY_TITLE, title);
            intent.putExtra(KEY_URL, url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startWithTitle(Activity context, String title, String url) {
        try {
            Intent intent = new Intent(context, HelpActivity.class);
            intent.putExtra(KEY_TITLE, title);
            intent.putExtra(KEY_URL, url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        Intent intent = getIntent();
        url = intent.getStringExtra(KEY_URL);
        titleText = intent.getStringExtra(KEY_TITLE);
        if (StringUtil.isNotEmpty(titleText)) {
            mTitleTv.setText(titleText);
        } else {
            // An empty string here marks "no title given", so onPageFinished fills the title from
            // the page.
            titleText = "";
        }
        Utils.setStatusBar(this, mRootLl);

        // Every open starts from empty cache, form data and history, and WebStorage.deleteAllData
        // clears all web storage data for the app.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        WebStorage.getInstance().deleteAllData();

        webView.getSettings().setJavaScriptEnabled(true);

        webView.addJavascriptInterface(new ShareJsInterface(), "shareObj");

        mProgressWheel.setBarWidth(Utils.dip2px(this, 1.5f));
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The overlay hides only at 100 and shows at any lower value. The isFinishing
                // check keeps it from reappearing while the activity closes.
                if (100 == newProgress) {
                    loadingLayout.setVisibility(View.GONE);
                } else {
                    if (!isFinishing()) {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if (StringUtil.isEmpty(titleText)) {
                    mTitleTv.setText(view.getTitle());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the system never handles the link. Links starting with
                // "http" load in this same view, and any other scheme is dropped.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webView.loadUrl(this.url);
    }


    @Override
    public void onBackPressed() {
        // Steps back through pages seen in this view before leaving the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause and resume so the WebView stops and restarts its processing with the
        // activity.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    /**
     * The title bar's back icon behaves the same as the back key.
     */
    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.m_back_iv) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    private class ShareJsInterface {
    }
}
