/*
 * Hosts a web page whose script runs an AI writing flow, and connects it to native login, VIP and
 * credit state and a sensitive-word checker. initView loads the URL from the intent's "url" extra
 * and registers JsInterface under the name "aixzObj". Each bridge method turns a script call into
 * a message on mHandler, whose callback does the native work. The callback answers the page by
 * loading javascript: URLs (setUserInfo, h5Vip, getAixzContent, showCreateResult). Text checks are
 * asynchronous, and their callbacks post follow-up messages back into the same handler, so one
 * request passes through two handler cases.
 */
package com.om.sdtl.ui.activity.creation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.R;
import com.om.sdtl.account.ChargeManager;
import com.om.sdtl.account.CreditManager;
import com.om.sdtl.callback.TextCheckCallback;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.ui.activity.mine.ChargeActivity;
import com.om.sdtl.utils.SensitivityCheckUtils;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;
import com.om.sdtl.widget.X5WebView;

import java.util.List;

import debug.log.output.LogUtil;

public class CreationActivity extends BaseActivity {
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    @BindView(R.id.webView)
    X5WebView mX5Webview;

    String title;
    String url;

    /**
     * Message codes for mHandler. MSG_USER_INFO, MSG_CHECK_VIP, MSG_GOTO_VIP, MSG_CHECK_WORDS and
     * MSG_CREATE_RESULT come from page script; the rest are posted from the text-check callbacks.
     */
    final int MSG_SENSITIVE_WORD_ALERT = 1000;
    final int MSG_USER_INFO = 2000;
    final int MSG_CHECK_VIP = 3000;

    final int MSG_GOTO_VIP = 3001;

    final int MSG_CHECK_WORDS = 4000;
    final int MSG_CREATE_RESULT = 4500;

    final int MSG_AIXZ_CONTENT = 5000;
    final int MSG_SHOW_CREATE_RESULT = 5500;
    final int MSG_CHECK_FAILED = 6000;

    /**
     * Height from the most recent keyboard popup, kept so the hide branch scrolls back by the same
     * amount; it stays 0 until the first popup, so a hide before any popup scrolls by 0.
     */
    private int mKeyboardHeight = 0;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        // No default is applied when either extra is missing.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");


        // keyboardEnable with ADJUST_RESIZE makes the bar library report keyboard show and hide
        // with a height, which the listener forwards to handleKeyboardChange.
        ImmersionBar.with(this)
                .titleBar(mRootLl)
                .statusBarDarkFont(true).navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .setOnKeyboardListener((isPopup, keyboardHeight) -> {
                    handleKeyboardChange(isPopup, keyboardHeight);
                })
                .init();
        mTitleTv.setText(title);

        // JavaScript must be on both for the page to reach the aixzObj bridge and for the
        // javascript: URLs that the handler loads later to run.
        mX5Webview.getSettings().setJavaScriptEnabled(true);
        mX5Webview.setWebViewClient(mX5Webview.viewClient);
        mX5Webview.setWebChromeClient(mX5Webview.chromeClient);
        mX5Webview.addJavascriptInterface(new JsInterface(), "aixzObj");
        mX5Webview.loadUrl(url);
        LogUtil.d(url);
    }

    /**
     * Example: a popup of height 600 stores 600 and scrolls the page down 600 px, and the
     * following hide scrolls up 600, back to the earlier offset.
     */
    private void handleKeyboardChange(boolean isPopup, int keyboardHeight) {
        LogUtil.d("isPopup = " + isPopup + ";keyboardHeight = " + keyboardHeight + ";mKeyboardHeight = " + mKeyboardHeight);
        if (isPopup) {
            mKeyboardHeight = keyboardHeight;
            mX5Webview.scrollBy(0, keyboardHeight);
        } else {
            mX5Webview.scrollBy(0, -mKeyboardHeight);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creater;
    }

    @OnClick(R.id.m_back_iv)
    public void onViewClicked(View v) {
        if (v.getId() == R.id.m_back_iv) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages, including a gotoVip delayed by one second, so none reach the
        // handler after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Methods callable from page script. WebView invokes them off the main thread, so most of them
     * only post a message to mHandler, which was created with the activity and does the work on
     * the main thread.
     */
    public class JsInterface {
        @JavascriptInterface
        public void getUserInfo() {
            Log.e("##############", "-------------" + "getUserInfo");
            // Logged-in users get their info pushed back through MSG_USER_INFO; otherwise the
            // login screen opens and the page gets no reply.
            if (UserManager.getInstance().isLogin()) {
                mHandler.sendEmptyMessage(MSG_USER_INFO);
            } else {
                Utils.goLogin(CreationActivity.this);
            }
        }

        @JavascriptInterface
        public void checkIsVip() {
            Log.e("##############", "-------------" + "checkIsVip");
            mHandler.sendEmptyMessage(MSG_CHECK_VIP);
        }

        @JavascriptInterface
        public void checkWords(String words, int count) {
            Log.e("##############", "-------------" + "checkWords  words==" + words);
            Message message = new Message();
            message.what = MSG_CHECK_WORDS;
            message.obj = words;
            message.arg1 = count;
            mHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void getCreateResult(String content) {
            Log.e("##############", "-------------" + "getCreateResult");
            Message message = new Message();
            message.what = MSG_CREATE_RESULT;
            message.obj = content;
            mHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void gotoVip() {
            Log.e("##############", "-------------" + "gotoVip");
            Message message = new Message();
            message.what = MSG_GOTO_VIP;
            // Waits one second before ChargeActivity starts; onDestroy removes the message if the
            // activity goes away first.
            mHandler.sendMessageDelayed(message, 1000);
        }
    }

    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Messages that arrive while the activity is finishing are ignored, so no dialog,
            // activity start or script call targets a closing screen.
            if (isFinishing()) {
                return false;
            }

            switch (msg.what) {
                case MSG_SENSITIVE_WORD_ALERT:
                    String word = (String) msg.obj;
                    Utils.showTip(CreationActivity.this, "检测到敏感词" + word + "，请重新输入!", "取消", "知道了", null);
                    break;
                case MSG_USER_INFO:
                    String userId = UserManager.getInstance().userId;
                    // An empty id or the value "1" is replaced by the device id; the resulting
                    // string from getBaseInfos is placed inside single quotes in the script call.
                    if (StringUtil.isEmpty(userId) || userId.equals("1")) {
                        userId = Utils.getDeviceId(CreationActivity.this);
                    }
                    String baseInfos = Utils.getBaseInfos(CreationActivity.this, userId);
                    mX5Webview.loadUrl("javascript:setUserInfo('" + baseInfos + "')");
                    break;
                case MSG_CHECK_VIP:
                    boolean isVip = ChargeManager.getInstance(CreationActivity.this).isVipStatus();
                    // Positive remaining credits count as VIP for the page. For example, a non-VIP
                    // user with 3 credits sends h5Vip(true), and with 0 credits sends
                    // h5Vip(false).
                    if (!isVip && CreditManager.getInstance().getCredits() > 0) {
                        isVip = true;
                    }
                    mX5Webview.loadUrl("javascript:h5Vip(" + isVip + ")");
                    break;
                case MSG_GOTO_VIP:
                    startActivity(new Intent(CreationActivity.this, ChargeActivity.class));
                    break;
                case MSG_CHECK_WORDS: {
                    String words = (String) msg.obj;
                    int count = msg.arg1;
                    // The callback posts back to the handler instead of acting directly. errorCode
                    // 0 asks the page for content with the saved count, 1 shows an alert naming
                    // the reported text, and any other code shows a failure toast.
                    SensitivityCheckUtils.sensitivityCheck(CreationActivity.this, words, new TextCheckCallback() {
                        @Override
                        public void checkText(int errorCode, List<String> words, String text) {
                            if (errorCode == 0) {
                                Message message = new Message();
                                message.what = MSG_AIXZ_CONTENT;
                                message.arg1 = count;
                                mHandler.sendMessage(message);
                            } else if (errorCode == 1) {
                                Message message = new Message();
                                message.what = MSG_SENSITIVE_WORD_ALERT;
                                message.obj = text;
                                mHandler.sendMessage(message);
                            } else {
                                mHandler.sendEmptyMessage(MSG_CHECK_FAILED);
                            }
                        }
                    });
                    break;
                }
                case MSG_CREATE_RESULT: {
                    // The credit is consumed before the content check runs, so it is spent even
                    // when the check then reports a sensitive word or fails.
                    if (!ChargeManager.getInstance(CreationActivity.this).isVipStatus()) {
                        //非Vip用户，消费一次创作次数
                        CreditManager.getInstance().consumeOne();
                    }

                    String content = (String) msg.obj;
                    // Same three-way outcome as MSG_CHECK_WORDS, except that success tells the
                    // page to display its result.
                    SensitivityCheckUtils.sensitivityCheck(CreationActivity.this, content, new TextCheckCallback() {
                        @Override
                        public void checkText(int errorCode, List<String> words, String text) {
                            if (errorCode == 0) {
                                Message message = new Message();
                                message.what = MSG_SHOW_CREATE_RESULT;
                                mHandler.sendMessage(message);
                            } else if (errorCode == 1) {
                                Message message = new Message();
                                message.what = MSG_SENSITIVE_WORD_ALERT;
                                message.obj = text;
                                mHandler.sendMessage(message);
                            } else {
                                mHandler.sendEmptyMessage(MSG_CHECK_FAILED);
                            }
                        }
                    });
                    break;
                }
                case MSG_AIXZ_CONTENT: {
                    int count = msg.arg1;
                    mX5Webview.loadUrl("javascript:getAixzContent(" + count + ")");//获取AI写作效果次内容
                    break;
                }
                case MSG_SHOW_CREATE_RESULT:
                    mX5Webview.loadUrl("javascript:showCreateResult()");
                    break;
                case MSG_CHECK_FAILED:
                    ToastUtil.show(CreationActivity.this, "检测失败,请重试或者联系客服");
                    break;
            }
            // Returning false lets Handler fall through to its own handleMessage, which this
            // instance does not override.
            return false;
        }
    });
}
