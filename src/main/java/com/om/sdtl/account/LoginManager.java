/*
 * Singleton that signs a user in by registering through UserRegister, either with a phone number
 * and SMS code or with a ready ParamsInfos. Each public login method stores the caller's callback
 * in a shared field and posts a Message to its Handler. The handler builds a UserRegister and
 * passes the result on to that callback. On success it also posts a "refresh" event on RxBus and
 * asks VipManager to sync VIP status. Because the field is shared, only the most recently supplied
 * callback receives results, even for a login started earlier.
 */
package com.om.sdtl.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hwangjr.rxbus.RxBus;
import com.om.sdtl.event.PlaybackItem;
import com.om.sdtl.api.UserRegister;
import com.om.sdtl.requests.bean.ParamsInfos;

/**
 * 登录（注册）管理类：1、短信登陆；2、参数登陆
 */

public class LoginManager {
    private static LoginManager instance = null;
    private Context context = null;

    /**
     * Written by each login call and read only when the registration result arrives.
     */
    private LoginCallback callback;

    private LoginManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call builds the instance. Later calls ignore their Context and keep using the
     * first one.
     */
    public static synchronized LoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManager(context);
        }
        return instance;
    }


    public interface LoginCallback {
        void onSuccess();
        void onFailed(String msg);
    }

    /**
     * Packs phone at index 0 and code at index 1 so the handler can read them back by position.
     * Sending through the Handler runs registration on the thread whose Looper was current when
     * this LoginManager was built.
     */
    public void loginWithSms(String phone, String smsCode, LoginCallback callback) {
        this.callback = callback;
        Message message = new Message();
        message.what = 0;
        message.obj = new String[]{phone, smsCode};
        smsLoginHandler.sendMessage(message);
    }

    /**
     * Unpacks the SMS message and runs registration with auth type "SMS".
     */
    @SuppressLint("HandlerLeak")
    Handler smsLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String[] sms = (String[]) msg.obj;
            String phone = sms[0];
            UserRegister register = new UserRegister(context);
            // The phone number fills several of register's positional arguments, and the SMS code
            // goes last.
            register.register(new UserRegister.RegisterCallback() {
                @Override
                public void onFailed(String statusMessage) {
                    callback.onFailed(statusMessage);
                }

                @Override
                public void onSuccess(String statusMessage) {
                    // The caller is notified before the refresh event and the VIP sync run.
                    callback.onSuccess();
                    RxBus.get().post("refresh", new PlaybackItem("login"));
                    VipManager.getInstance(context).syncVipStatus("", null);
                }
            }, "SMS", phone, phone+"PASSWORD_SUFFIX_PLACEHOLDER", phone, "", "", phone, "", "", "", phone, sms[1]);
        }
    };



    /**
     * Same flow as loginWithSms, except that the whole ParamsInfos travels as the message object.
     */
    public void loginWithParams(ParamsInfos tempInfos, LoginCallback callback) {
        this.callback = callback;
        Message message = new Message();
        message.what = 0;
        message.obj = tempInfos;
        paramsLoginHandler.sendMessage(message);
    }

    @SuppressLint("HandlerLeak")
    Handler paramsLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ParamsInfos infos = (ParamsInfos) msg.obj;
            UserRegister register = new UserRegister(context);
            // Maps ParamsInfos fields onto register's positional arguments, and slots with no
            // matching field get empty strings.
            register.register(new UserRegister.RegisterCallback() {
                @Override
                public void onFailed(String statusMessage) {
                    callback.onFailed(statusMessage);
                }

                @Override
                public void onSuccess(String statusMessage) {
                    callback.onSuccess();
                    RxBus.get().post("refresh", new PlaybackItem("login"));
                    VipManager.getInstance(context).syncVipStatus("", null);
                }
            }, infos.authtype, infos.authname, infos.authpassword, infos.name,
                    infos.sex, "", "",
                    "", "", infos.photo, infos.authunionid, "");
        }
    };
}
