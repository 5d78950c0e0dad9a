package com.om.sdtl.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.hwangjr.rxbus.RxBus;
import com.om.sdtl.BaseApplication;
import com.om.sdtl.event.PlaybackItem;
import com.om.sdtl.requests.bean.BanInfo;
import com.om.sdtl.ui.dialog.NoticeDialog;
import com.om.sdtl.utils.StringUtil;
import com.orhanobut.hawk.O88_2;
import com.orhanobut.hawk.o0oO0o0_2;
import com.orhanobut.hawk.u3007o08u30078888;

import java.util.HashMap;

public class BanAccountManager {

    public static String banAccountKey = "banAccount";
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static HashMap<String, BanInfo> getBanMap() {
        return (HashMap<String, BanInfo>) O88_2.o〇0o(banAccountKey);
    }

    @SuppressLint("StaticFieldLeak")
    private static volatile BanAccountManager instance = null;

    public static BanAccountManager getInstance() {
        if (instance == null) {
            synchronized (BanAccountManager.class) {
                if (instance == null) {
                    instance = new BanAccountManager();

                }
            }
        }
        return instance;
    }

    public BanAccountManager() {

        appContext = BaseApplication.getInstance();
    }

    private String currentUserId = null;

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    /**
     * 持久化存储封禁账号
     */
    public void saveBan(String uid, BanInfo banInfo) {
        ensureBanStore();
        if (O88_2.O〇Oo〇0O00(banAccountKey)) {

            HashMap<String, BanInfo> banAccountMap = (HashMap<String, BanInfo>) O88_2.o〇0o(banAccountKey);
            banAccountMap.put(uid, banInfo);

            O88_2.oO0(banAccountKey, banAccountMap);
        } else {
            HashMap<String, BanInfo> banAccountMap = new HashMap<>();
            banAccountMap.put(uid, banInfo);
            O88_2.oO0(banAccountKey, banAccountMap);
        }
    }

    /**
     * 移除持久化存储的封禁账号
     */
    public void removeBan(String uid) {
        ensureBanStore();
        if (O88_2.O〇Oo〇0O00(banAccountKey)) {

            HashMap<String, BanInfo> banAccountMap = (HashMap<String, BanInfo>) O88_2.o〇0o(banAccountKey);

            if (banAccountMap.containsKey(uid)) {
                banAccountMap.remove(uid);
                O88_2.oO0(banAccountKey, banAccountMap);
            }
        }
    }

    /**
     * 获取持久化存储的封禁账号信息
     */
    public BanInfo getBanInfo(String uid) {
        ensureBanStore();
        if (O88_2.O〇Oo〇0O00(banAccountKey)) {

            HashMap<String, BanInfo> banAccountMap = (HashMap<String, BanInfo>) O88_2.o〇0o(banAccountKey);

            if (banAccountMap.containsKey(uid)) {
                return banAccountMap.get(uid);
            }
        }
        return null;
    }


    /**
     * 记录封禁次数
     */
    public void recordBan(Activity activity, String uid) {

        BanInfo banInfo;

        HashMap<String, BanInfo> banAccountMap = getBanMap();
        if (banAccountMap == null) {
            banInfo = new BanInfo();
            banInfo.userid = uid;
            banInfo.number = "1";
        } else {
            banInfo = banAccountMap.get(uid);
            if (banInfo == null) {
                banInfo = new BanInfo();
                banInfo.userid = uid;
                banInfo.number = "1";
            } else {
                int number = Integer.parseInt(banInfo.number);
                number++;
                banInfo.number = "" + number;
            }
        }
        if (Integer.parseInt(banInfo.number) < RemoteConfig.getInstance(appContext).getBanNum()) {
            banInfo.state = "0";
        } else {
            banInfo.state = "1";
        }
        saveBan(uid, banInfo);
        RxBus.get().post("refresh", new PlaybackItem("userinfo"));
        NoticeDialog noticeDialog = new NoticeDialog(activity);
        noticeDialog.setType(2);
        noticeDialog.setViolationCount(Integer.parseInt(banInfo.number));

        noticeDialog.show();

    }

    public boolean isUserLoggedIn() {
        return !StringUtil.isEmpty(getCurrentUserId());
    }


    public void ensureBanStore() {
        if (!O88_2.〇o0008()) {
            O88_2.o0oO0o0(appContext).〇o08〇8888(o0oO0o0_2.Oo0u30078.MEDIUM)  //设置加密方式MEDIUM
                    .o〇0(o0oO0o0_2.〇o0008(appContext))
                    .O8〇〇O8OO(u3007o08u30078888.NONE)//设置日志显示级别NONE
                    .o8〇0〇();
        }
    }
    public void clearBans() {
        ensureBanStore();
        O88_2.O8〇〇O8OO(banAccountKey);
    }

    public boolean hasBanStore() {
        ensureBanStore();
        return O88_2.O〇Oo〇0O00(banAccountKey);
    }


    public String getCurrentUserId() {
        return currentUserId;
    }


}
