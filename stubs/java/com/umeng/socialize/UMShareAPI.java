// Stand-in for Umeng's share/sign-in API (WeChat and QQ login). Sign-in services are not rebuilt:
// getPlatformInfo answers as if the user approved, with the profile held in `profiles` (tests may
// change it), or with the "app not installed" error when `installed` is false.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final Map<SHARE_MEDIA, Map<String, String>> profiles = new EnumMap<>(SHARE_MEDIA.class);
    public static boolean installed = true;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    static {
        profiles.put(SHARE_MEDIA.WEIXIN, profile("wx", "微信用户", "男"));
        profiles.put(SHARE_MEDIA.QQ, profile("qq", "QQ用户", "女"));
    }

    private static Map<String, String> profile(String p, String name, String gender) {
        Map<String, String> m = new HashMap<>();
        m.put("name", name);
        m.put("gender", gender);
        m.put("iconurl", "https://" + p + ".example/icon.png");
        m.put("openid", p + "-openid-1");
        m.put("uid", p + "-uid-1");
        m.put("unionid", p + "-unionid-1");
        return m;
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Answers on the main thread: onStart, then onComplete with a copy of the platform's profile. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            if (installed) {
                listener.onComplete(platform, 0, new HashMap<>(profiles.get(platform)));
            } else {
                listener.onError(platform, 0, new Throwable("没有安装应用"));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
