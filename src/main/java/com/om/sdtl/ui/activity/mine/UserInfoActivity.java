/*
 * Lets the user view and edit their profile and log out. initView fills the name, phone and WeChat
 * fields from the UserManager singleton. Saving checks both inputs, writes them back to
 * UserManager, saves locally and then sends them through ProfileUpdater. Its result message is
 * posted to a Handler and shown as a toast. Tapping an unbound phone field opens
 * BindMobileActivity, and the right title button runs a logout that blanks the same shared user
 * state.
 */
package com.om.sdtl.ui.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.sdtl.user.UserManager;
import com.om.sdtl.R;
import com.om.sdtl.event.PlaybackItem;
import com.om.sdtl.api.ProfileUpdater;
import com.om.sdtl.ui.BaseActivity;
import com.om.sdtl.utils.CommonSetting;
import com.om.sdtl.utils.SPUtils;
import com.om.sdtl.utils.StringUtil;
import com.om.sdtl.utils.Utils;

import java.util.ArrayList;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.m_username_et)
    EditText mUserNameEt;
    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_wx_tv)
    TextView mWxTv;
    /**
     * Snapshots of the two edit fields, taken on each save tap and read by submitUserInfo.
     */
    String userName;
    String phoneNumber;
    /**
     * Shows msg.obj as a toast for code 1000 and ignores every message once the activity is
     * finishing.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (isFinishing())
                return false;
            switch (msg.what) {
                case 1000:
                    ToastUtil.show(UserInfoActivity.this, (String) msg.obj);
                    break;
            }
            return false;
        }
    });


    @OnClick({R.id.m_back_iv, R.id.m_right_tv, R.id.m_save_tv, R.id.m_phone_et})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv:
                clearUserDataAndExit();
                break;
            case R.id.m_save_tv:
                phoneNumber = mPhoneEt.getText().toString();
                userName = mUserNameEt.getText().toString();
                // The placeholder shown for an unbound phone counts as empty. For example, a user
                // with no phone who taps save gets the "请输入手机号" toast and nothing is sent.
                if (phoneNumber.equals("绑定手机号")) phoneNumber = "";
                if (StringUtil.isEmpty(phoneNumber)) {
                    ToastUtil.show(this, "请输入手机号");
                    return;
                }
                if (StringUtil.isEmpty(userName)) {
                    ToastUtil.show(this, "请输入用户名");
                    return;
                }
                submitUserInfo();
                break;
            case R.id.m_phone_et:
                // The auth type comes from SPUtils with "weixin" as the default and is passed on
                // as the "type" extra. This screen then finishes, so leaving the binding screen
                // does not return here.
                String type = (String) SPUtils.get("authtype", "weixin");
                Intent intent = new Intent();
                intent.setClass(this, BindMobileActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Writes the values to UserManager and saves them before ProfileUpdater runs, so the local
     * copy changes even if the server update fails. Both outcomes pass the returned message to the
     * handler as code 1000.
     */
    private void submitUserInfo() {
        UserManager.getInstance().userName = userName;
        UserManager.getInstance().phone = phoneNumber;
        UserManager.getInstance().wxName = mWxTv.getText().toString();
        UserManager.getInstance().save();
        ProfileUpdater profileUpdater = new ProfileUpdater(this);
        profileUpdater.updateProfile(new ProfileUpdater.ProfileListener() {
            @Override
            public void onSuccess(final String message) {
                Message msg = new Message();
                msg.what = 1000;
                msg.obj = message;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailed(final String message) {
                Message msg = new Message();
                msg.what = 1000;
                msg.obj = message;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Logs out by blanking the shared UserManager fields, including uid, and saving them. It then
     * resets the VIP settings, posts the "refresh" event, clears the CryptographicUtils user id
     * and finishes. Unlike account deletion, it removes no local files.
     */
    private void clearUserDataAndExit() {
        UserManager.getInstance().userName = "";
        UserManager.getInstance().email = "";
        UserManager.getInstance().loginType = 2;
        UserManager.getInstance().avatar = "";
        UserManager.getInstance().phone = "";
        UserManager.getInstance().wxName = "";
        UserManager.getInstance().bindInfo = "";
        UserManager.getInstance().status = 0;
        UserManager.getInstance().authName = "";
        UserManager.getInstance().authPassword = "";
        UserManager.getInstance().token = "";
        UserManager.getInstance().nickname = "";
        UserManager.getInstance().headUrl = "";
        UserManager.getInstance().userId = "";
        UserManager.getInstance().authPassword = "";
        UserManager.getInstance().deviceId = "";
        UserManager.getInstance().deviceToken = "";
        UserManager.getInstance().uid = "";
        UserManager.getInstance().recentList = new ArrayList<>();
        UserManager.getInstance().userId = "";
        UserManager.getInstance().save();
        CommonSetting.instance().setVipEndTime("");
        CommonSetting.instance().setVipStatus("-1");
        RxBus.get().post("refresh", new PlaybackItem("userinfo"));
        CryptographicUtils cry = new CryptographicUtils();
        cry.setUserId("", UserInfoActivity.this);
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        //init view
        mTitleTv.setText("用户资料");
        // The right title button reads "退出" and runs clearUserDataAndExit when tapped.
        mRightTv.setText("退出");
        mRightTv.setTextColor(ContextCompat.getColor(this, R.color.title_color));

        mUserNameEt.setText(UserManager.getInstance().userName == null ? "" : UserManager.getInstance().userName);
        // With no phone, the field shows a placeholder, and turning off focus keeps the keyboard
        // away. A tap then goes to the click handler, which opens the phone-binding screen.
        if (StringUtil.isEmpty(UserManager.getInstance().phone)) {
            mPhoneEt.setText("绑定手机号");
            mPhoneEt.setFocusable(false);
            mPhoneEt.setClickable(true);
        } else mPhoneEt.setText(UserManager.getInstance().phone);
        mWxTv.setText(UserManager.getInstance().wxName == null ? "" : UserManager.getInstance().wxName);
    }
}
