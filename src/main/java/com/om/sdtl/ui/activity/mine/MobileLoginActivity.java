/*
 * Drives a phone-number login screen with SMS codes, plus two social sign-ins through UMShareAPI.
 * Each attempt goes to LoginManager, and the outcome comes back through this activity's
 * LoginCallback methods. Those callbacks, the SMS request's failure path and the resend countdown
 * all post Messages or Runnables to one Handler, so UI changes run on the main thread, and
 * onDestroy clears that queue. Clicks arrive in onViewClicked, which checks the phone, the code
 * and the agreement flag in a fixed order before any network call. A configured test phone paired
 * with a fixed code skips sending an SMS.
 */
package com.om.sdtl.ui.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.om.baseutils.Base64Codec.DeviceConfig;
import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.sdtl.AppConfig;
import com.om.sdtl.R;
import com.om.sdtl.account.LoginManager;
import com.om.sdtl.api.SmsCodeSender;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.callback.RequestHelper;
import com.om.sdtl.requests.bean.ParamsInfos;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class MobileLoginActivity extends BaseActivity implements LoginManager.LoginCallback {

    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_code_et)
    EditText mCodeEt;
    @BindView(R.id.m_code_tv)
    TextView mCodeTv;
    @BindView(R.id.m_choice_iv)
    ImageView mChoiceIv;
    /**
     * Seconds left in the resend countdown; initView sets it to countdownSeconds, and
     * countdownTask resets it there once it drops below zero.
     */
    private int countdown;
    private final int countdownSeconds = 60;

    String phone;
    String inputCode;
    /**
     * Toggled by the choice icon; the SMS login and both social logins refuse to start while it is
     * false.
     */
    boolean agreedToTerms = false;
    UMShareAPI shareApi;
    /**
     * Compared with the typed phone: a match skips the SMS request, and login then demands
     * testCode, both set in initView.
     */
    String testPhone;
    String testCode;

    /**
     * Message.what codes dispatched by handler's switch; they are constants, so a duplicate value
     * would fail to compile as a repeated case label.
     */
    public final int loginWhat = 2000;
    public final int successWhat = 0;
    public final int failWhat = 1;
    public final int codeSentWhat = 2;
    public final int toastWhat = 3;
    /**
     * Built with a Callback that returns false, so the Handler's own handleMessage also runs; it
     * is not overridden here and does nothing.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case successWhat:
                    dismissLoading();
                    finish();
                    break;
                case failWhat:
                    // obj holds the text given to onFailed; it is matched by exact string below,
                    // so any other wording closes the screen.
                    String errorMsg = (String) msg.obj;
                    Toast.makeText(MobileLoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    dismissLoading();
                    // A code the server refuses can be typed again.
                    if (!"验证码不正确!".equals(errorMsg)) finish();
                    break;
                case loginWhat:
                    // Shows the loading dialog and repeats the SMS login with the phone and
                    // inputCode already stored in the fields.
                    login();
                    break;
                case toastWhat:
                    String errormsg = (String) msg.obj;
                    Toast.makeText(MobileLoginActivity.this, errormsg, Toast.LENGTH_SHORT).show();
                    break;
                case codeSentWhat:
                    ToastUtil.showToast(MobileLoginActivity.this,"验证码已发送!");
                    startCountdown();
                    break;

            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_login;
    }

    @Override
    protected void initView() {
        // The first resend timer starts from 60 seconds.
        countdown = countdownSeconds;
        shareApi = UMShareAPI.get(this);
        //初始化友盟分享
        Utils.UMInit(this);
        // The test phone comes from DeviceConfig, while testCode is fixed, so test logins need no
        // SMS.
        testPhone = DeviceConfig.getTestPhone();
        testCode = "1234";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so UMShareAPI can deliver the authorization that getPlatformInfo is
        // waiting for to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and the countdown Runnable, so nothing
        // touches mCodeTv or calls finish after destruction.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onFailed(String msg) {
        // Routes the failure text through handler so the toast and finish run on the main thread,
        // whichever thread LoginManager calls from.
        Message message = new Message();
        message.what = failWhat;
        message.obj = msg;
        handler.sendMessage(message);
    }

    @Override
    public void onSuccess() {
        Message message = new Message();
        message.what = successWhat;
        handler.sendMessage(message);
    }

    /**
     * One method serves eight views; the binding class attaches a listener to each listed id that
     * forwards here.
     */
    @OnClick({R.id.m_mobile_ll, R.id.wx, R.id.qq, R.id.user_statement,
            R.id.privacy, R.id.m_login_tv,R.id.m_code_tv,R.id.m_choice_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_code_tv:
                // Stored in the field because requestSmsCode reads phone rather than taking it as
                // an argument.
                phone = mPhoneEt.getText().toString();
                if(StringUtil.isEmpty(phone)){
                    ToastUtil.showToast(this, "请输入手机号!");
                } else {
                    if(!DeviceConfig.isMobileNumber(phone)){
                        ToastUtil.showToast(this, "手机号格式不正确!");
                    } else {
                        // 测试账号不发送短信
                        if(!phone.equals(testPhone)){
                            requestSmsCode();
                        }
                    }
                }
                break;
            case R.id.m_choice_iv:
                // Flips the flag and swaps the icon so the image always shows the current state.
                if(agreedToTerms){
                    agreedToTerms = false;
                    mChoiceIv.setImageResource(R.mipmap.icon_unchoose);
                } else {
                    agreedToTerms = true;
                    mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);
                }
                break;
            case R.id.wx:
                if(!agreedToTerms){
                    ToastUtil.showToast(this, "请先阅读并同意相关协议!");
                } else {
                    // When isShowLoginPermission returns true the click ends here, before any
                    // loading dialog appears.
                    if(Utils.isShowLoginPermission(this)) return;
                    showLoading("登录中...");
                    // The result arrives on authListener; onComplete hands it to LoginManager,
                    // while onError and onCancel hide the loading dialog.
                    shareApi.getPlatformInfo(this,SHARE_MEDIA.WEIXIN,authListener);
                }
                break;
            case R.id.user_statement:
                HelpActivity.startWithTitle(this,"用户服务条款", AppConfig.webHomeUrl);
                break;
            case R.id.privacy:
                HelpActivity.startWithTitle(this,getString(R.string.app_name)+"隐私政策", AppConfig.privacyPolicyUrl);
                break;
            case R.id.m_mobile_ll:
                // Opens LoginActivity and closes this screen, so Back does not return here.
                startActivity(new Intent(this,LoginActivity.class));
                finish();
                break;
            case R.id.m_login_tv:
                // Checks run as phone present, phone format, code present, agreement, then test
                // code; the first failure shows a toast and stops.
                inputCode = mCodeEt.getText().toString();
                phone = mPhoneEt.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    ToastUtil.showToast(this, "请输入手机号!");
                } else {
                    if(!DeviceConfig.isMobileNumber(phone)){
                        ToastUtil.showToast(this, "手机号格式不正确!");
                    } else {
                        if(TextUtils.isEmpty(inputCode)){
                            ToastUtil.showToast(this, "请输入验证码!");
                        } else {
                            if(!agreedToTerms){
                                ToastUtil.showToast(this, "请先阅读并同意相关协议!");
                            } else {
                                // Example: a phone equal to testPhone with code "1234" passes, and
                                // any other code shows a toast with no login sent; other phones
                                // skip this check.
                                if(phone.equals(testPhone)) {
                                    if(!inputCode.equals(testCode)) {
                                        ToastUtil.showToast(this,"测试账号错误!");
                                        return;
                                    }
                                }
                                if(Utils.isShowLoginPermission(this)) return;
                                // No loading dialog is shown on this path; the result comes back
                                // through onSuccess or onFailed on this activity.
                                LoginManager.getInstance(this).loginWithSms(phone, inputCode, this);
                            }
                        }
                    }
                }
                break;
            case R.id.qq:
                if(!agreedToTerms){
                    ToastUtil.showToast(this, "请先阅读并同意相关协议!");
                } else {
                    if(Utils.isShowLoginPermission(this)) return;
                    showLoading("登录中...");
                    shareApi.getPlatformInfo(this,SHARE_MEDIA.QQ,authListener);
                }
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void requestSmsCode() {
        // The sent toast and the countdown are queued before sendSmsCode is called, so they appear
        // whatever the request's outcome.
        handler.sendEmptyMessage(codeSentWhat);
        SmsCodeSender sender = new SmsCodeSender(this);
        sender.sendSmsCode(new RequestCallback() {
            @Override
            public void onFailed(String msg) {
                Message message = new Message();
                // Every failure shows this fixed text in place of msg.
                message.obj = "短信条数超出每日最大值";
                message.what = toastWhat;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onPartialResult(String callTag, String partialResponse) {
                // Partial results go to RequestHelper along with this callback object and the call
                // tag.
                RequestHelper.requestWithCallbackAndTag(this, callTag, partialResponse);
            }
        }, phone);
    }

    /**
     * Called only from the loginWhat branch of handler.
     */
    private void login() {
        showLoading("登录中...");
        LoginManager.getInstance(this).loginWithSms(phone, inputCode, this);
    }

    /**
     * Runs every second through handler. Starting from 60, the label shows 59 down to 0; the tick
     * that takes countdown to -1 restores the label, resets the count to 60 and re-enables the
     * view.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;
            if (countdown >= 0) {
                mCodeTv.setText("获取验证码("+String.valueOf(countdown)+"s)");
                mCodeTv.setTextColor(getResources().getColor(R.color.third_color));
                handler.postDelayed(this, 1000); // 每隔1秒更新一次倒计时
            } else {
                mCodeTv.setText("获取验证码");
                countdown = countdownSeconds;
                mCodeTv.setClickable(true);
                mCodeTv.setTextColor(getResources().getColor(R.color.red));
            }
        }
    };

    // 开始倒计时
    private void startCountdown() {
        // The view stays unclickable until the else branch of countdownTask turns clicks back on.
        mCodeTv.setClickable(false); // 禁用按钮，防止重复点击
        mCodeTv.setText("获取验证码("+String.valueOf(countdown)+"s)");
        mCodeTv.setTextColor(getResources().getColor(R.color.third_color));
        handler.postDelayed(countdownTask, 1000); // 延迟1秒后开始倒计时
    }

    /**
     * 第三方登录
     * @param infos
     */
    private void thirdPartyLogin(ParamsInfos infos) {
        // The result reaches onSuccess or onFailed, just as the SMS login does.
        LoginManager.getInstance(this).loginWithParams(infos,this);
    }

    /**
     * Receives the outcome of getPlatformInfo for both social platforms; every branch except
     * onComplete only hides the loading dialog or shows a toast.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The WEIXIN platform is matched by the substring "wx" but QQ by exact "qq"; any other
            // name leads to no login call.
            if (platform.getName().contains("wx")) {
                //微信授权成功，获取openid和用户信息，可进行后续操作，比如调用服务器接口等等
                ParamsInfos infos = new ParamsInfos();
                infos.authtype = "weixin";
                infos.authname = data.get("name");
                // The platform's openid is sent as authpassword, and the same name value fills
                // both authname and name.
                infos.authpassword = data.get("openid");
                infos.authunionid = data.get("unionid");
                infos.name = data.get("name");
                // Only an exact "男" gives "m"; any other value, including a missing gender (null),
                // gives "f".
                infos.sex = "男".equals(data.get("gender")) ? "m":"f";
                // Contact fields are sent as empty strings, never null.
                infos.qq = "";
                infos.telephone = "";
                infos.weixin = "";
                infos.email = "";
                infos.photo = data.get("iconurl");
                thirdPartyLogin(infos);
            } else if (platform.getName().equals("qq")) {
                //QQ授权成功，获取uid和用户信息，可进行后续操作，比如调用服务器接口等等
                ParamsInfos infos = new ParamsInfos();
                infos.authtype = "qq";
                infos.authname = data.get("name");
                // QQ uses uid where the WEIXIN branch uses openid; every other field is filled the
                // same way.
                infos.authpassword = data.get("uid");
                infos.authunionid = data.get("unionid");
                infos.name = data.get("name");
                infos.sex = "男".equals(data.get("gender")) ? "m":"f";
                infos.qq = "";
                infos.telephone = "";
                infos.weixin = "";
                infos.email = "";
                infos.photo = data.get("iconurl");
                thirdPartyLogin(infos);
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            dismissLoading();
            // A toast appears only when the message contains the not-installed text and the
            // platform is one of the two handled ones.
            if (t.getMessage().contains("没有安装应用")) {
                if (platform.getName().contains("wx")) {
                    ToastUtil.showToast( MobileLoginActivity.this, "请先安装微信！");
                } else if (platform.getName().equals("qq")) {
                    ToastUtil.showToast( MobileLoginActivity.this, "请先安装QQ！");
                }
            }
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // A cancelled authorization only hides the loading dialog; the user stays on this
            // screen.
            dismissLoading();
        }
    };
}
