/*
 * Keeps one ban record per user id, with its count and state, in Hawk storage, where the whole
 * uid-to-BanInfo map sits under a single key. saveBan, removeBan and getBanInfo each read, change
 * and write back that whole map. recordBan adds one to a user's count and sets the state against a
 * threshold from RemoteConfig. It then saves the record, posts a "refresh" RxBus event and shows a
 * NoticeDialog with the new count. The constructor captures the application context, and
 * ensureBanStore uses it to build Hawk lazily, so an instance must exist before the store is used.
 */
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
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;

import java.util.HashMap;

public class BanAccountManager {

    /**
     * The single Hawk key that holds the whole map; removing it clears every user's record at
     * once.
     */
    public static String banAccountKey = "banAccount";
    /**
     * Set by each constructor call and used by ensureBanStore and by the RemoteConfig lookup in
     * recordBan.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * Reads without calling ensureBanStore; recordBan treats a null result as an empty store.
     */
    public static HashMap<String, BanInfo> getBanMap() {
        return (HashMap<String, BanInfo>) Hawk.get(banAccountKey);
    }

    @SuppressLint("StaticFieldLeak")
    private static volatile BanAccountManager instance = null;

    /**
     * Double-checked locking on the volatile field, so concurrent first calls still create only
     * one instance.
     */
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

    /**
     * Public, so any extra instance also reassigns the shared static context.
     */
    public BanAccountManager() {

        appContext = BaseApplication.getInstance();
    }

    /**
     * Held only in memory on this instance; nothing here persists it, and isUserLoggedIn depends
     * on it alone.
     */
    private String currentUserId = null;

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    /**
     * 持久化存储封禁账号
     */
    public void saveBan(String uid, BanInfo banInfo) {
        // Hawk must be built before contains, get or put are called.
        ensureBanStore();
        if (Hawk.contains(banAccountKey)) {

            // The stored map is read, changed and written back whole; saving the same uid again
            // replaces its earlier record.
            HashMap<String, BanInfo> banAccountMap = (HashMap<String, BanInfo>) Hawk.get(banAccountKey);
            banAccountMap.put(uid, banInfo);

            Hawk.put(banAccountKey, banAccountMap);
        } else {
            // The first saved ban creates the map.
            HashMap<String, BanInfo> banAccountMap = new HashMap<>();
            banAccountMap.put(uid, banInfo);
            Hawk.put(banAccountKey, banAccountMap);
        }
    }

    /**
     * 移除持久化存储的封禁账号
     */
    public void removeBan(String uid) {
        ensureBanStore();
        if (Hawk.contains(banAccountKey)) {

            HashMap<String, BanInfo> banAccountMap = (HashMap<String, BanInfo>) Hawk.get(banAccountKey);

            // Storage is rewritten only when the uid is present, so an unknown uid or a missing
            // map changes nothing.
            if (banAccountMap.containsKey(uid)) {
                banAccountMap.remove(uid);
                Hawk.put(banAccountKey, banAccountMap);
            }
        }
    }

    /**
     * 获取持久化存储的封禁账号信息
     */
    public BanInfo getBanInfo(String uid) {
        ensureBanStore();
        if (Hawk.contains(banAccountKey)) {

            HashMap<String, BanInfo> banAccountMap = (HashMap<String, BanInfo>) Hawk.get(banAccountKey);

            if (banAccountMap.containsKey(uid)) {
                return banAccountMap.get(uid);
            }
        }
        // Null both when the store is empty and when this uid has no record.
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
                // The count is kept as a decimal string, so a stored "2" becomes 3 and is saved as
                // "3"; a non-numeric value throws NumberFormatException.
                int number = Integer.parseInt(banInfo.number);
                number++;
                banInfo.number = "" + number;
            }
        }
        // State "0" is below the remote threshold and "1" is at or above it; with a threshold of
        // 3, counts 1 and 2 give "0" and count 3 gives "1".
        if (Integer.parseInt(banInfo.number) < RemoteConfig.getInstance(appContext).getBanNum()) {
            banInfo.state = "0";
        } else {
            banInfo.state = "1";
        }
        // The record is saved before the event is posted and the dialog shown, so the stored count
        // already matches the count displayed.
        saveBan(uid, banInfo);
        RxBus.get().post("refresh", new PlaybackItem("userinfo"));
        NoticeDialog noticeDialog = new NoticeDialog(activity);
        noticeDialog.setType(2);
        noticeDialog.setViolationCount(Integer.parseInt(banInfo.number));

        noticeDialog.show();

    }

    /**
     * Logged in means only that the in-memory id is non-empty by StringUtil.isEmpty.
     */
    public boolean isUserLoggedIn() {
        return !StringUtil.isEmpty(getCurrentUserId());
    }


    public void ensureBanStore() {
        // Builds Hawk once, with MEDIUM encryption, SharedPreferences storage and logging off;
        // later calls do nothing while Hawk stays built.
        if (!Hawk.isBuilt()) {
            Hawk.init(appContext).setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)  //设置加密方式MEDIUM
                    .setStorage(HawkBuilder.newSharedPrefStorage(appContext))
                    .setLogLevel(LogLevel.NONE)//设置日志显示级别NONE
                    .build();
        }
    }
    public void clearBans() {
        ensureBanStore();
        Hawk.remove(banAccountKey);
    }

    /**
     * Stays true after the last uid is removed, because removeBan writes back an empty map rather
     * than deleting the key.
     */
    public boolean hasBanStore() {
        ensureBanStore();
        return Hawk.contains(banAccountKey);
    }


    public String getCurrentUserId() {
        return currentUserId;
    }


}
