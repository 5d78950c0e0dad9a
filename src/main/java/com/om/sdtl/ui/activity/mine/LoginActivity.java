/*
 * Runs the login screen, which offers three routes: a carrier one-click login, WeChat or QQ
 * authorization through the UMeng share SDK, and a hand-off to MobileLoginActivity. A one-click
 * token is exchanged with the server for a phone number and code, which then go to LoginManager's
 * SMS login; social logins go to LoginManager's parameter login. Those one-click and social
 * attempts first require the agreement flag and Utils.isShowLoginPermission returning false.
 * LoginManager answers through onSuccess or onFailed, which post to a main-thread handler that
 * dismisses the progress dialog and finishes the activity.
 */
package com.om.sdtl.ui.activity.mine;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.sdtl.AppConfig;
import com.om.sdtl.base.ContextProvider;
import com.om.sdtl.R;
import com.om.sdtl.account.LoginManager;
import com.om.sdtl.account.ThreadPool;
import com.om.sdtl.api.ApiClient;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.callback.RequestHelper;
import com.om.sdtl.event.PlaybackItem;
import com.om.sdtl.requests.bean.ParamsInfos;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.utils.SPUtils;
import com.om.sdtl.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements LoginManager.LoginCallback, ContextProvider {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;


    /**
     * Created in initAuthHelper, then replaced in startOneClickLogin by an instance built on the
     * application context with the same tokenListener.
     */
    private PhoneNumberAuthHelper authHelper;

    private TokenResultListener tokenListener;


    private ProgressDialog progressDialog;


    @BindView(R.id.m_choice_iv)
    ImageView mChoiceIv;
    /**
     * Filled from the server reply in loginByToken and read by requestLogin when message 2000
     * arrives.
     */
    String telephone;
    String authcode;

    /**
     * Changed only by the checkbox toggle; it gates the one-click, WeChat and QQ buttons but not
     * the mobile, terms or privacy ones.
     */
    boolean agreed = false;
    /**
     * Created without a Looper argument while the activity is constructed, so it runs on the main
     * thread; callbacks from other threads post here to get their UI work done there.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive once finishing has begun are dropped, so the dialog and toast
            // are not touched on a closing screen.
            if (isFinishing()) {
                return false;
            }
            switch (msg.what) {
                // what 0 comes from onSuccess, what 1 from onFailed with the error text in obj,
                // and what 2000 from loginByToken once telephone and authcode are set.
                case 0: {
                    dismissProgress();
                    finish();
                    break;
                }
                case 1: {
                    String msgStr = (String) msg.obj;

                    dismissProgress();
                    ToastUtil.show(LoginActivity.this, msgStr);
                    finish();
                    break;
                }
                case 2000: {
                    requestLogin();
                    break;
                }
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        initAuthHelper("YOUR_AUTH_SDK_SECRET");
        shareApi = UMShareAPI.get(this);
        Utils.UMInit(this);
    }

    private void initAuthHelper(String key) {
        // Token results from getLoginToken arrive here; only code 600000 extracts a token and
        // continues the login, and any other code in onTokenSuccess is ignored.
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet ret = TokenRet.fromJson(s);
                    if ("600001".equals(ret.getCode())) {
                    } else if ("600000".equals(ret.getCode())) {
                        String token = ret.getToken();
                        onLoginTokenReceived(token);
                        authHelper.setAuthListener(null);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTokenFailed(String s) {
                debug.log.output.LogUtil.d(s);
                authHelper.hideLoginLoading();
                dismissProgress();
                try {
                    TokenRet ret = TokenRet.fromJson(s);
                    if ("700000".equals(ret.getCode())) {
                    } else {
                        ToastUtil.show(LoginActivity.this, "一键登录失败请使用其他登录方式");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                authHelper.setAuthListener(null);

            }
        };
        authHelper = PhoneNumberAuthHelper.getInstance(this, tokenListener);



        //debug开关
        authHelper.getReporter().setLoggerEnable(true);
        authHelper.setAuthSDKInfo(key);


        // Styles the SDK's authorization page: button text and colours, a navigation bar and
        // status bar in the theme colour, and a logo and button background referenced by drawable
        // name.
        AuthUIConfig.Builder config = new AuthUIConfig.Builder()
                .setLogBtnText("\u2f00\u952e\u767b\u5f55")
                .setLogBtnTextColor(Color.WHITE)
                .setLogoHidden(false)
                .setNavColor(getColor(R.color.theme_color))
                .setStatusBarColor(getColor(R.color.theme_color))
                .setNavText("免密登录")
                .setNavTextColor(Color.WHITE)
                .setNumberColor(Color.WHITE)
                .setLogoImgPath("logo")
                .setLogBtnBackgroundPath("login_btn_bg2")
                .setNumberSize(28)
                .setNumberColor(Color.BLACK);


        authHelper.setAuthUIConfig(config.create());
    }

    /**
     * Starts the server exchange and drops the progress dialog, then closes the SDK page on the UI
     * thread after a hop through ThreadPool; the login itself continues later through message
     * 2000.
     */
    public void onLoginTokenReceived(String token) {
        loginByToken(token);
        dismissProgress();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        authHelper.quitLoginPage();
                    }
                });
            }
        });
    }

    /**
     * Reached only through message 2000, so telephone and authcode already hold the server's
     * reply.
     */
    private void requestLogin() {
        showProgress("登录中...");
        LoginManager.getInstance(this).loginWithSms(telephone, authcode, this);
    }

    /**
     * The results of checkEnvAvailable(2) and of the 5000 ms token request come back through
     * tokenListener.
     */
    private void startOneClickLogin() {
        authHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), tokenListener);
        authHelper.checkEnvAvailable(2);
        authHelper.keepAuthPageLandscapeFullSreen(true);
        requestLoginToken(5000);
    }

    /**
     * Sends the token as JSON, for example {"accessToken":"abc"}, with request id "1092". A reply
     * that lacks telephone or authcode throws inside onSuccess and is caught, so message 2000 is
     * never sent and no SMS login starts.
     */
    private void loginByToken(String accessToken) {
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", accessToken);
        ApiClient.request(this, "1092", new Gson().toJson(map), new RequestCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    telephone = object.getString("telephone");
                    authcode = object.getString("authcode");
                    handler.sendEmptyMessage(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailed(String s) {

            }

            @Override
            public void onPartialResult(String s, String tag) {
                RequestHelper.requestWithCallbackAndTag(this, s, tag);
            }
        });

    }

    UMShareAPI shareApi;
    /**
     * Receives the getPlatformInfo result for WeChat or QQ and turns the returned user map into
     * ParamsInfos for the server login.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Any platform name containing "wx" is treated as WeChat; otherwise only the exact
            // name "qq" is handled, and other platforms start no login.
            boolean isWx = share_media.getName().contains("wx");
            if (isWx) {
                ParamsInfos paramsInfos = new ParamsInfos();
                paramsInfos.authtype = "weixin";
                paramsInfos.authname = map.get("name");
                paramsInfos.authpassword = map.get("openid");
                paramsInfos.authunionid = map.get("unionid");
                String gender = map.get("gender");
                paramsInfos.name = map.get("name");
                // Gender maps to "m" only when it equals "男"; any other value, including null,
                // becomes "f".
                paramsInfos.sex = "男".equals(gender) ? "m" : "f";
                paramsInfos.qq = "";
                paramsInfos.telephone = "";
                paramsInfos.weixin = "";
                paramsInfos.email = "";
                paramsInfos.photo = map.get("iconurl");
                SPUtils.put("isWeixinInstalled", true);
                submitThirdPartyLogin(paramsInfos);
            } else {
                if (share_media.getName().equals("qq")) {
                    ParamsInfos paramsInfos = new ParamsInfos();
                    paramsInfos.authtype = "qq";
                    paramsInfos.authname = map.get("name");
                    paramsInfos.authpassword = map.get("uid");
                    paramsInfos.authunionid = map.get("unionid");
                    String gender = map.get("gender");
                    paramsInfos.name = map.get("name");
                    paramsInfos.sex = "男".equals(gender) ? "m" : "f";
                    paramsInfos.qq = "";
                    paramsInfos.telephone = "";
                    paramsInfos.weixin = "";
                    paramsInfos.email = "";
                    paramsInfos.photo = map.get("iconurl");
                    submitThirdPartyLogin(paramsInfos);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Only errors whose message contains the not-installed text produce a toast naming
            // WeChat or QQ; other errors are silent.
            String msg = throwable.getMessage();
            String str = "没有安装应用";
            boolean isInstall = msg.contains(str);
            if (isInstall) {
                isInstall = share_media.getName().contains("wx");
                if (isInstall) {
                    str = "请先安装微信！";
                    ToastUtil.show(LoginActivity.this, str);
                } else {
                    if (share_media.getName().equals("qq")) {
                        str = "请先安装QQ！";
                        ToastUtil.show(LoginActivity.this, str);
                    }
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };


    /**
     * LoginManager replies through this activity's onSuccess or onFailed.
     */
    private void submitThirdPartyLogin(ParamsInfos paramsInfos) {
        LoginManager.getInstance(this).loginWithParams(paramsInfos, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the UMeng SDK so it can complete a WeChat or QQ authorization
        // started by getPlatformInfo.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFailed(String msg) {
        // Posting to the handler keeps the dialog and toast work on the main thread, whichever
        // thread LoginManager calls back on.
        Message message = new Message();
        message.what = 1;
        message.obj = msg;
        handler.sendMessage(message);
    }

    @Override
    public void onSuccess() {
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The view binding wires all eight ids to this single method, which branches on the clicked
     * view's id; the intent is used only by the mobile branch.
     */
    @OnClick({R.id.privacy, R.id.m_back_iv, R.id.wx, R.id.qq, R.id.mobile, R.id.user_statement, R.id.m_choice_iv, R.id.m_one_login_tv})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_choice_iv:
                if (agreed) {
                    agreed = false;
                    mChoiceIv.setImageResource(R.mipmap.icon_unchoose);
                } else {
                    agreed = true;
                    mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);
                }
                break;
            case R.id.m_one_login_tv: {
                if (!agreed) {
                    ToastUtil.show(this, "请先阅读并同意相关协议!");
                    return;
                }
                // If Utils.isShowLoginPermission returns true, the attempt stops here; the same
                // check guards WeChat and QQ.
                if (Utils.isShowLoginPermission(this)) {
                    return;
                }
                startOneClickLogin();
            }
            break;
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.user_statement: {
                HelpActivity.startWithTitle(LoginActivity.this, "用户服务条款", AppConfig.webHomeUrl);
            }
            break;
            case R.id.privacy: {
                HelpActivity.startWithTitle(LoginActivity.this, getString(R.string.app_name) + "隐私政策", AppConfig.privacyPolicyUrl);
            }
            break;
            case R.id.wx: {
                if (!agreed) {
                    ToastUtil.show(this, "请先阅读并同意相关协议!");
                    return;
                }
                if (Utils.isShowLoginPermission(this)) {
                    return;
                }
                shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                // Posts a "refresh" event carrying a PlaybackItem marked "logining" to RxBus
                // subscribers right after authorization is requested.
                RxBus.get().post("refresh", new PlaybackItem("logining"));
            }
            break;
            case R.id.qq: {
                if (!agreed) {
                    ToastUtil.show(this, "请先阅读并同意相关协议!");
                    return;
                }
                if (Utils.isShowLoginPermission(this)) {
                    return;
                }
                shareApi.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                RxBus.get().post("refresh", new PlaybackItem("logining"));
            }
            break;
            case R.id.mobile: {
                intent.setClass(this, MobileLoginActivity.class);
                startActivity(intent);
                finish();
            }
            break;
        }
    }

    /**
     * Does nothing if no dialog was ever created, so failure paths can call it unconditionally.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog is shown after the token request is issued; it is dismissed on token failure or
     * in onLoginTokenReceived.
     */
    public void requestLoginToken(int timeout) {
        authHelper.getLoginToken(this, timeout);
        showProgress("正在唤起授权页");
    }

    /**
     * One ProgressDialog is created lazily and reused; each call only updates its message and
     * shows it, and the user can cancel it.
     */
    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
}
