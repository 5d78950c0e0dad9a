/*
 * Shows the login choices screen: a tappable image toggles an agreement flag, and Weixin login is
 * only attempted once that flag is set. A Weixin request goes through the share SDK, whose
 * authListener turns the returned profile map into a ParamsInfos and hands it to LoginManager.
 * LoginManager reports back through onSuccess or onFailed, which post messages to messageHandler
 * so the toast and finish() run on the thread that created the activity. The other buttons open
 * password login, open the terms or privacy pages, or close the screen.
 */
package com.om.sdtl.ui.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.hwangjr.rxbus.RxBus;
import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.sdtl.AppConfig;
import com.om.sdtl.R;
import com.om.sdtl.account.LoginManager;
import com.om.sdtl.event.PlaybackItem;
import com.om.sdtl.requests.bean.ParamsInfos;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class PreLoginActivity extends BaseActivity implements View.OnClickListener, LoginManager.LoginCallback {


    /**
     * Starts false, so Weixin login is refused until the user taps the agreement image;
     * choiceImage shows the current value.
     */
    boolean agreed = false;

    UMShareAPI shareApi;

    ImageView choiceImage;

    /**
     * Launch failures are caught and only printed, so callers never see an exception from starting
     * this screen.
     */
    public static void start(Activity context) {
        try {
            Intent intent = new Intent(context, PreLoginActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_prelogin;
    }

    @Override
    protected void initView() {
        findViewById(R.id.exitBtn).setOnClickListener(this);
        findViewById(R.id.sign_weixin_btn).setOnClickListener(this);
        findViewById(R.id.sign_other_btn).setOnClickListener(this);
        findViewById(R.id.user_statement).setOnClickListener(this);
        findViewById(R.id.privacy).setOnClickListener(this);
        choiceImage = findViewById(R.id.m_choice_iv);
        choiceImage.setOnClickListener(this);
        // shareApi is only set here, so initView must run before any click reaches the Weixin
        // branch.
        shareApi = UMShareAPI.get(this);
        Utils.UMInit(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_choice_iv:
                // The flag and the icon are flipped together, which keeps the image matching the
                // value checked before Weixin login.
                if (agreed) {
                    agreed = false;
                    choiceImage.setImageResource(R.mipmap.icon_unchoose);
                } else {
                    agreed = true;
                    choiceImage.setImageResource(R.mipmap.icon_choice_blue);
                }
                break;
            case R.id.exitBtn:
                // Posts a "refresh" event tagged "userinfo" before closing, so RxBus subscribers
                // to that tag can reload user info.
                RxBus.get().post("refresh", new PlaybackItem("userinfo"));
                finish();
                overridePendingTransition(R.anim.exportclose, 0);
                break;
            case R.id.sign_weixin_btn:
                if (!agreed) {
                    ToastUtil.show(this, "请先阅读并同意相关协议!");
                    return;
                }
                // When Utils.isShowLoginPermission returns true, no Weixin request is made.
                if (Utils.isShowLoginPermission(this)) {
                    return;
                }
                // The request returns at once; the profile arrives later through authListener's
                // onComplete or onError.
                shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                finish();
                break;

            case R.id.sign_other_btn:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;

            case R.id.user_statement:
                HelpActivity.startWithTitle(this, "用户服务条款", AppConfig.webHomeUrl);
                break;

            case R.id.privacy:
                HelpActivity.startWithTitle(this, getString(R.string.app_name) + "隐私政策", AppConfig.privacyPolicyUrl);
                break;
        }
    }

    /**
     * Passes this activity as the LoginManager callback, so the outcome comes back through
     * onSuccess or onFailed.
     */
    private void loginWithWeixin(ParamsInfos params) {
        LoginManager.getInstance(this).loginWithParams(params, this);
    }


    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Only platforms whose name contains "wx" are handled; any other platform's result is
            // ignored.
            if (share_media.getName().contains("wx")) {
                ParamsInfos params = new ParamsInfos();
                params.authtype = "weixin";
                params.authname = map.get("name");
                // The Weixin openid is sent as authpassword, and the profile name fills both
                // authname and name.
                params.authpassword = map.get("openid");
                params.authunionid = map.get("unionid");
                params.name = map.get("name");
                // Any gender value other than "男", or none, is sent as "f".
                params.sex = "男".equals(map.get("gender")) ? "m" : "f";
                // Contact fields are sent as empty strings rather than left unset.
                params.qq = "";
                params.telephone = "";
                params.weixin = "";
                params.email = "";
                params.photo = map.get("iconurl");
                loginWithWeixin(params);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Only an error whose message contains the app-not-installed text shows a toast; every
            // other error is silent.
            if (throwable.getMessage().contains("没有安装应用")) {
                ToastUtil.show(PreLoginActivity.this, "请先安装微信！");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    @Override
    public void onFailed(String msg) {
        // what = 1 marks a failure and carries the message text in obj for the handler's toast.
        Message message = new Message();
        message.what = 1;
        message.obj = msg;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onSuccess() {
        Message message = new Message();
        // what = 0 marks success; it carries no text, so the handler only finishes.
        message.what = 0;
        messageHandler.sendMessage(message);
    }

    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String tip = (String) msg.obj;
                Toast.makeText(PreLoginActivity.this, "登录失败，请稍候重试:" + tip, Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    };

}
