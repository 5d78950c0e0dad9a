/*
 * Holds app start until the user accepts the privacy policy and user agreement, then starts the
 * SDKs and moves to the home screen. initView compares the version code saved under the version
 * key with the current one. A match goes straight to onPolicyAgreed; otherwise StatementActivity
 * is shown, and its answer comes back as a "refresh" bus event. A refusal reopens the terms as a
 * non-cancelable dialog whose disagree button exits the process. Deferred steps run through one
 * Handler, whose pending messages are cleared on leaving.
 */
package com.om.sdtl.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.fenvero.jni.curl.utils.Misc;
import com.om.sdtl.AppConfig;
import com.om.sdtl.BaseApplication;
import com.om.sdtl.DeviceInfo;
import com.om.sdtl.R;
import com.om.sdtl.account.TokenManager;
import com.om.sdtl.event.PlaybackItem;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.ui.activity.mine.HelpActivity;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.utils.SPUtils;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;
import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends BaseActivity {
    /**
     * Holds the version code at which the terms were last accepted, so a build with a different
     * code shows the statement again.
     */
    private static final String VERSION_KEY = "version";

    private static final int MSG_GO_HOME = 1;
    private static final int MSG_SHOW_POLICY_HELP = 2;
    private static final int MSG_SHOW_DIALOG = 2000;

    /**
     * Handles the three message kinds. MSG_SHOW_POLICY_HELP carries the page URL in obj and the
     * link type in arg1, where 1 means the user agreement and any other value the privacy policy.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GO_HOME:
                    goHome();
                    break;
                case MSG_SHOW_POLICY_HELP:
                    if (msg.arg1 == 1) {
                        HelpActivity.startWithTitle(SplashActivity.this, "用户服务条款", (String) msg.obj);
                    } else {
                        HelpActivity.startWithTitle(SplashActivity.this, getString(R.string.app_name) + "隐私政策", (String) msg.obj);
                    }

                    break;
                case MSG_SHOW_DIALOG:
                    showPolicyDialog();
                    break;

            }
            return false;
        }
    });


    /**
     * Reached from the saved-version path and from both agree paths. It records the consent flag
     * before starting the app-wide SDKs and the token timer, then does the local setup that ends
     * in the delayed move home.
     */
    private void onPolicyAgreed() {
        SPUtils.put("agree_permission", true);
        BaseApplication.getInstance().initSdk();
        TokenManager.getInstance().startTokenTimer();

        initSdk();
    }

    private void showStatement() {
        startActivity(new Intent(this, StatementActivity.class));
    }

    private void initSdk() {
        DeviceInfo.getInstance().collect();

        CryptographicUtils utils = new CryptographicUtils();
        // The identity passed to initAppinfo is the user id when logged in, else the device id. An
        // empty result falls back to "1", as does an empty device descriptor below.
        String thirdUID = UserManager.getInstance().isLoggedIn() ? UserManager.getInstance().userId : Utils.getDeviceId(this);
        thirdUID = StringUtil.isEmpty(thirdUID) ? "1" : thirdUID;

        String appSecret = UserManager.getInstance().appSecret;
        String channelId = AppConfig.appChannel;
        String deviceInfo = StringUtil.isEmpty(DeviceInfo.getInstance().deviceDescriptor) ? "1" : DeviceInfo.getInstance().deviceDescriptor;

        utils.initAppinfo(thirdUID, channelId, deviceInfo, appSecret, this);
        Misc.copyCertFile(this);

        // The 1500 ms delay keeps the splash visible. onDestroy removes this message if the
        // activity dies first.
        mHandler.sendEmptyMessageDelayed(MSG_GO_HOME, 1500);
    }

    private void showPolicyDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogStyle).create();
        // Shown before setContentView because show() builds the alert's own layout, which would
        // otherwise replace the custom one. It is non-cancelable, so back or an outside touch
        // cannot skip the choice.
        dialog.show();
        dialog.setCancelable(false);


        dialog.setContentView(R.layout.dialog_statement);

        String content = "感谢您使用" + getString(R.string.app_name) + "软件，在使用我们的软件前请您仔细阅读《隐私政策》及《用户协议》、为保证您可以正常使用本软件所有功能，请同意我们的协议。";

        TextView contentText = dialog.findViewById(R.id.content);

        SpannableString span = new SpannableString(content);

        int linkStart = 0;
        int userAgreementType = 1;//用户协议
        int privacyPolicyType = 2;//隐私政策
        // Each loop wraps every occurrence of the bracketed title in a PolicySpan. linkStart++
        // moves the search past the current match; without it indexOf would return the same index
        // forever. The text holds each title once, so each loop runs one time.
        linkStart = content.indexOf("《用户协议》");
        while (linkStart != -1) {
            span.setSpan(new PolicySpan(this, userAgreementType, AppConfig.webHomeUrl), linkStart, linkStart + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            linkStart++;
            linkStart = content.indexOf("《用户协议》", linkStart);
        }

        linkStart = content.indexOf("《隐私政策》");
        while (linkStart != -1) {
            span.setSpan(new PolicySpan(this, privacyPolicyType, AppConfig.privacyPolicyUrl), linkStart, linkStart + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            linkStart++;
            linkStart = content.indexOf("《隐私政策》", linkStart);
        }

        contentText.setText(span);
        // The ClickableSpans receive taps only with LinkMovementMethod set.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        dialog.findViewById(R.id.agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the current version code makes the next launch of this build skip the
                // statement.
                SPUtils.put(VERSION_KEY, Utils.getVersionCode());
                onPolicyAgreed();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.disagreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagreeing ends the whole process, so the app cannot be used without consent.
                System.exit(0);
                dialog.dismiss();
            }
        });

    }

    private void goHome() {
        // Pending messages are cleared first, so a queued go-home cannot start HomeActivity a
        // second time.
        mHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    protected void initView() {
        // Registered before either branch so the reply from StatementActivity arrives here;
        // onDestroy unregisters.
        RxBus.get().register(this);

        // Defaults to 0 when nothing is stored, so a first launch shows the statement unless the
        // version code is itself 0.
        int version = (int) SPUtils.get(VERSION_KEY, 0);
        if (version == Utils.getVersionCode()) {
            onPolicyAgreed();
        } else {
            showStatement();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(PlaybackItem item) {
        // Agreement mirrors the dialog's agree button. Refusal reports the denied grant to Umeng,
        // clears the consent flag and queues the fallback dialog, which gives the user a second
        // chance.
        String key = item.key;
        if (key.equals("agree_xieyi")) {
            SPUtils.put(VERSION_KEY, Utils.getVersionCode());
            onPolicyAgreed();
        } else if (key.equals("refuse_xieyi")) {
            UMConfigure.submitPolicyGrantResult(this, false);
            SPUtils.put("agree_permission", false);
            mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
        }

    }

    /**
     * Link span for the dialog titles. A tap posts MSG_SHOW_POLICY_HELP with this span's URL and
     * type instead of opening the page itself, and the text is drawn blue without an underline.
     */
    private class PolicySpan extends ClickableSpan {
        private Context activity;
        private String url;
        int type;

        public PolicySpan(SplashActivity activity, int type, String url) {
            this.activity = activity;
            this.url = url;
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            Message msg = mHandler.obtainMessage(MSG_SHOW_POLICY_HELP);
            msg.obj = url;
            msg.arg1 = type;
            msg.sendToTarget();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }


    }

}
