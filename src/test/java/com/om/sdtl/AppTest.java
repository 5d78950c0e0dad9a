package com.om.sdtl;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.om.sdtl.account.LoginManager;
import com.om.sdtl.user.UserManager;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stand-in server the app is pointed at, and no singleton left
 * from an earlier test (Robolectric keeps static fields between tests).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final String[] SINGLETONS = {"user.UserManager", "account.LoginManager", "account.UserInfoManager",
            "account.TokenManager", "account.ClipboardHelper", "account.CreditManager", "account.VoiceDataDatabase",
            "account.RemoteConfig", "account.PlatformReporter", "account.MusicDbHelper", "account.VipManager",
            "account.SongDao", "account.ChargeManager", "account.BanAccountManager", "upload.Uploader",
            "utils.UploadFileManager", "base64.AlipayHelper", "base64.WechatPayHelper"};

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        for (String name : SINGLETONS) {
            for (Field field : Class.forName("com.om.sdtl." + name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && field.getType().getName().equals("com.om.sdtl." + name)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        reset("com.orhanobut.hawk.Hawk", "storage", null);
        // No bus subscriber left from an earlier test's screens; ButterKnife's click debounce is
        // re-enabled by a post that an earlier test's looper dropped.
        reset("com.hwangjr.rxbus.RxBus", "sBus", null);
        reset("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        // The app's storage root is made once per run; Robolectric gives each test its own storage.
        reset("com.om.sdtl.utils.CommonConfig", "mRootPath", android.os.Environment.getExternalStorageDirectory() + "/andsdtlai");
        server = StandInServer.start();
        String host = server.url().substring(0, server.url().length() - 1);
        AppConfig.baseUrl = server.url();
        AppConfig.wechatHost = AppConfig.baiduHost = AppConfig.tencentHost = host;
        AppConfig.adTrackHost = AppConfig.originalTextHost = AppConfig.uploadHost = host;
        PhoneNumberAuthHelper.gatewayUrl = host;
    }

    private static void reset(String type, String name, Object value) throws Exception {
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main thread until the condition holds, for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view of the screen, then runs the main thread: ButterKnife's click guard lets the
     * next tap through only then, and toasts are posted.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /**
     * Logs a phone user in through the app's own login, as the SMS login screen does with the code
     * the server sent, and waits for the VIP sync that login starts.
     */
    protected void login(String phone) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] done = new boolean[1];
        LoginManager.getInstance(activity).loginWithSms(phone, server.store().newSmsCode(phone), new LoginManager.LoginCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailed(String msg) {
                throw new AssertionError(msg);
            }
        });
        // Login starts a VIP sync; its answer lands before the test changes the server's state.
        waitFor(() -> done[0] && !com.om.sdtl.utils.CommonSetting.instance().getVipStatus().isEmpty());
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    /**
     * The texts of the shown views under a view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
