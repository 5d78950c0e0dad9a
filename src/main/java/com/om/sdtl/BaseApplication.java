package com.om.sdtl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.om.sdtl.account.RemoteConfig;
import com.om.sdtl.ui.activity.SplashActivity;
import com.om.sdtl.utils.CommonConfig;
import com.umeng.commonsdk.UMConfigure;

/**
 * The application: holds the app context, knows whether a screen is in the foreground, and starts
 * the SDKs once the user has agreed to the privacy policy.
 */
public class BaseApplication extends Application {
    public static Context appContext;
    private static BaseApplication instance;

    private int startedActivities;
    private boolean pendingSync;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        UMConfigure.preInit(this, AppConfig.umengKey, AppConfig.appChannel);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                // A config refresh that fell due in the background runs on return.
                if (pendingSync) {
                    pendingSync = false;
                    RemoteConfig.getInstance(appContext).refreshConfig(null);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Runs after the user agreed to the privacy policy.
     */
    public void initSdk() {
        UMConfigure.submitPolicyGrantResult(this, true);
        UMConfigure.init(this, AppConfig.umengKey, AppConfig.appChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
        CommonConfig.initRootPath();
        RemoteConfig.getInstance(this);
    }

    /**
     * The device's advertising id; no OAID provider is bundled, so it is empty.
     */
    public String getOaid() {
        return "";
    }

    public boolean isInForeground() {
        return startedActivities > 0;
    }

    public void setPendingSync(boolean pendingSync) {
        this.pendingSync = pendingSync;
    }

    /**
     * Starts the app again from its launcher screen in a new task.
     */
    public void restartApp() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
