/*
 * Holds the signed-in account as one shared object that Gson saves to the "user" preferences under
 * user_info and restores from there. getInstance loads it on first use, and setUser copies a
 * server reply into it and saves it. refreshUserInfo reloads the stored copy into the same object,
 * so existing references see the change. setUser fills several alias fields with the same value.
 */
package com.om.sdtl.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.om.sdtl.BaseApplication;
import com.om.sdtl.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user, kept in memory and in the "user" preferences as JSON. A user is logged in
 * while userId is set. The server's account fields arrive under several names in the screens, so
 * login fills each of them (see {@link #setUser}).
 */
public class UserManager {
    private static final String KEY = "user_info";
    /**
     * volatile lets the double-checked lock in getInstance publish a fully loaded object.
     */
    private static volatile UserManager instance;

    /**
     * save() writes every instance field to the stored JSON, not only these strings.
     */
    public String userId = "", sessionId = "", deviceId = "", appSecret = "", token = "", uid = "";
    public String name = "", userName = "", nickname = "", nickName = "", sex = "", birthday = "", signature = "";
    public String telephone = "", phone = "", phoneNumber = "", email = "", qq = "", weixin = "", wxName = "";
    public String photo = "", avatar = "", avatarUrl = "", headUrl = "";
    public String openId = "", unionId = "", sessionKey = "", deviceToken = "", bindInfo = "", vipEndTime = "";
    public String authType = "", authName = "", authPassword = "", authUnionId = "";
    public int loginType, vipLevel, status, coinBalance, credits;
    public List<String> userTags = new ArrayList<>();
    public List<String> recentList = new ArrayList<>();

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = load();
                }
            }
        }
        return instance;
    }

    public static UserManager getUser() {
        return getInstance();
    }

    private static SharedPreferences prefs() {
        return BaseApplication.appContext.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    private static UserManager load() {
        // Fields missing from the stored JSON keep their initial values, so with nothing stored,
        // "{}" gives a default user. If Gson returns null, a new user is used.
        UserManager stored = new Gson().fromJson(prefs().getString(KEY, "{}"), UserManager.class);
        return stored == null ? new UserManager() : stored;
    }

    public boolean isLoggedIn() {
        return StringUtil.isNotEmpty(userId);
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * Takes the account the server answered at login or binding, and stores it.
     */
    public void setUser(org.json.JSONObject user) {
        // userId and sessionId keep their old values when the reply lacks them. Every other field
        // below becomes "" when its key is missing, because optString returns an empty string.
        userId = user.optString("userid", userId);
        sessionId = user.optString("sid", sessionId);
        name = userName = user.optString("name");
        telephone = phone = phoneNumber = user.optString("telephone");
        weixin = wxName = user.optString("weixin");
        photo = avatar = avatarUrl = headUrl = user.optString("photo");
        sex = user.optString("sex");
        qq = user.optString("qq");
        email = user.optString("email");
        authType = user.optString("authtype");
        authName = user.optString("authname");
        authPassword = user.optString("authpassword");
        authUnionId = user.optString("authunionid");
        // uid mirrors userId once userId is settled.
        uid = userId;
        save();
    }

    public void save() {
        // apply() updates the preferences in memory at once and writes them to disk in the
        // background.
        prefs().edit().putString(KEY, new Gson().toJson(this)).apply();
    }

    public void saveUserInfo() {
        save();
    }

    /**
     * Reads the stored account again, so fields written by another part of the app show.
     */
    public void refreshUserInfo() {
        UserManager stored = load();
        // Copies every instance field from the fresh load into this object, so the object keeps
        // its identity. Static fields are skipped, so instance itself is left alone.
        for (java.lang.reflect.Field field : UserManager.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
            try {
                field.set(this, field.get(stored));
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
        // Saves at once so the new balance survives a restart.
        save();
    }
}
