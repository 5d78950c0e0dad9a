/*
 * Lets the user attach a phone number by asking for an SMS code and then sending the number with
 * that code, with a 60-second wait before the code can be asked for again. onViewClicked checks
 * the input, then sendSmsCode or bindMobile starts a request. The request callbacks only post
 * messages to handler, and handleMessage shows toasts, closes the screen or starts the countdown
 * on the thread that created the activity. The countdown ticks run on the same handler, so
 * clearing it in onDestroy stops both pending results and ticks.
 */
package com.om.sdtl.ui.activity.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.om.baseutils.Base64Codec.DeviceConfig;
import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.sdtl.R;
import com.om.sdtl.api.UserRegister;
import com.om.sdtl.api.SmsCodeSender;
import com.om.sdtl.callback.RequestCallback;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;

public class BindMobileActivity extends BaseActivity {
    /**
     * Values of Message.what that the callbacks set and handleMessage switches on.
     */
    private static final int MSG_CODE_SENT = 0;
    private static final int MSG_ERROR = 1;
    private static final int MSG_FINISH = 3;
    private static final int MSG_FINISH_WITH_TOAST = 4;

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_code_et)
    EditText mCodeEt;
    @BindView(R.id.m_code_tv)
    TextView mCodeTv;

    /**
     * Read from the launching intent's "type" extra in initView and passed unchanged to the
     * register call.
     */
    String type;
    String phone , inputCode;
    /**
     * Seconds left on the code button; it is set to countdownSeconds in initView and again when a
     * countdown ends, so each countdown starts from 60.
     */
    private int countdown;
    private final int countdownSeconds = 60;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops results that arrive while the activity is finishing, so no toast or second
            // finish runs on a closing screen.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_ERROR:
                    String error = (String) msg.obj;
                    ToastUtil.show(BindMobileActivity.this, error);
                    break;
                case MSG_FINISH:
                    finish();
                    break;
                case MSG_FINISH_WITH_TOAST:
                    String hint = (String) msg.obj;
                    ToastUtil.show(BindMobileActivity.this, hint);
                    finish();
                    break;
                case MSG_CODE_SENT:
                    ToastUtil.show(BindMobileActivity.this, "验证码已发送!");
                    // The countdown starts only after the send request reports success, not on the
                    // click itself.
                    startCountdown();
                    break;
            }
        }
    };

    private Runnable countdownTask = new Runnable() { /** 发送验证码倒计时  */
        @Override
        public void run() {
            // The count drops before it is tested. From 60, the ticks show 59 down to 0, and the
            // tick after the one showing 0 takes it to -1 and restores the button, so the button
            // is disabled for about 61 seconds.
            countdown--;
            if (countdown >= 0) {
                mCodeTv.setText("获取验证码(" + String.valueOf(countdown) + "s)");
                mCodeTv.setTextColor(getResources().getColor(R.color.third_color));
                // Reposts itself every second; the chain ends only through the else branch or
                // onDestroy.
                handler.postDelayed(this, 1_000);
            } else {
                mCodeTv.setText("获取验证码");
                countdown = countdownSeconds;
                mCodeTv.setClickable(true);
                mCodeTv.setTextColor(getResources().getColor(R.color.red));
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("手机绑定");
        countdown = countdownSeconds;
    }

    /** 开始发送验证码倒计时  */
    private void startCountdown() {
        // Clicks are turned off first so no second code request can start during the countdown;
        // only countdownTask's final tick turns them back on.
        mCodeTv.setClickable(false);
        mCodeTv.setText("获取验证码(" + String.valueOf(countdown) + "s)");
        mCodeTv.setTextColor(getResources().getColor(R.color.third_color));
        // The first tick waits one second because the 60s label is already shown by the line
        // above.
        handler.postDelayed(countdownTask, 1_000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and Runnable, including a queued
        // countdownTask, so no tick touches views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_skip_tv, R.id.m_bind_tv, R.id.m_back_iv, R.id.m_code_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Skip and back both just close the screen without binding.
            case R.id.m_skip_tv:
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_bind_tv:
                phone = mPhoneEt.getText().toString();
                inputCode = mCodeEt.getText().toString();
                // The checks stop at the first failure, in this order: empty number, bad format,
                // empty code; bindMobile runs only when all of them pass.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(this, "请输入手机号!");
                } else if (!DeviceConfig.isMobileNumber(phone)) {
                    ToastUtil.show(this, "手机号格式不正确!");
                } else if (TextUtils.isEmpty(inputCode)) {
                    ToastUtil.show(this, "请输入验证码!");
                } else {
                    bindMobile();
                }
                break;
            case R.id.m_code_tv:
                // Asking for a code checks only the phone number; the code field is not read on
                // this path.
                phone = mPhoneEt.getText().toString();
                if (StringUtil.isEmpty(phone)) {
                    ToastUtil.show(this, "请输入手机号!");
                } else if (!DeviceConfig.isMobileNumber(phone)) {
                    ToastUtil.show(this, "手机号格式不正确!");
                } else {
                    sendSmsCode();
                }
                break;
        }
    }

    private void bindMobile() {
        UserRegister loginRegister = new UserRegister(this);
        // The callbacks post to handler instead of touching views, so the UI work runs on the
        // handler's thread whatever thread reports the result.
        loginRegister.register(
                new UserRegister.RegisterCallback() {
            @Override
            public void onSuccess(String username) {
                // The returned username is not used; success just closes the screen.
                Message msg = new Message();
                msg.what = MSG_FINISH;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailed(String error) {
                Message msg = new Message();
                // The error text travels in msg.obj so handleMessage can show it as a toast.
                msg.obj = error;
                msg.what = MSG_ERROR;
                handler.sendMessage(msg);
            }
        }, phone, type, inputCode);
    }


    private void sendSmsCode() {
        SmsCodeSender smsCodeSender = new SmsCodeSender(this);
        smsCodeSender.sendSmsCode(new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                handler.sendEmptyMessage(MSG_CODE_SENT);
            }

            @Override
            public void onFailed(String error) {
                Message msg = new Message();
                msg.obj = error;
                msg.what = MSG_ERROR;
                handler.sendMessage(msg);
            }
        }, phone);
    }
}
