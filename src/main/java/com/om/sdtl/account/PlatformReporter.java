/*
 * A lazily created singleton that sends events through AdEventReporter and picks the backend from
 * AppConfig.appChannel. Each public method passes a fixed type code: "oppo" goes to reportOppo,
 * "vivo" to reportVivo, and any other channel sends nothing; reportOppoEvent reports only on
 * "oppo". Every report builds a fresh AdEventReporter on the application instance, and failures
 * are ignored.
 */
package com.om.sdtl.account;

import com.om.sdtl.AppConfig;
import com.om.sdtl.BaseApplication;
import com.om.sdtl.api.AdEventReporter;
import com.om.sdtl.utils.CommonSetting;

public class PlatformReporter {
    private static PlatformReporter instance;
    /**
     * Status strings are held as instance fields, so they are read through getInstance().
     */
    public final String statusZero = "0";
    public final String statusOne = "1";
    public final String statusTwo = "2";
    public final String statusThree = "3";

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from both constructing one.
     */
    public static PlatformReporter getInstance() {
        if (instance == null) {
            synchronized (PlatformReporter.class) {
                if (instance == null) {
                    instance = new PlatformReporter();
                }
            }
        }
        return instance;
    }
    /**
     * Only on success with type "6" is isRetainFirst stored in CommonSetting; for any other type
     * the request is just sent.
     */
    private void reportOppo(String type, String taskName,String isRetainFirst){
        AdEventReporter adEventReporter = new AdEventReporter(BaseApplication.getInstance());
        adEventReporter.reportOppoEvent(type, taskName, new AdEventReporter.AdEventCallback() {
            @Override
            public void onSuccess(String resultStr) {
                if (type.equals("6")) {
                    CommonSetting.instance().setIsRetainFirst(isRetainFirst);
                }

            }

            @Override
            public void onFailed(String errorCode) {

            }
        });

    }
    /**
     * Follows the same flow as reportOppo through reportDyadEvent, including the CommonSetting
     * write for type "6".
     */
    private void reportDyad(String type, String taskName,String isRetainFirst){
        AdEventReporter adEventReporter = new AdEventReporter(BaseApplication.getInstance());
        adEventReporter.reportDyadEvent(type, taskName, new AdEventReporter.AdEventCallback() {
            @Override
            public void onSuccess(String resultStr) {

                if (type.equals("6")) {
                    CommonSetting.instance().setIsRetainFirst(isRetainFirst);
                }
            }

            @Override
            public void onFailed(String errorCode) {

            }
        });
    }
    /**
     * Vivo reports take no isRetainFirst and do nothing on success.
     */
    private void reportVivo(String type, String taskName){
        AdEventReporter adEventReporter = new AdEventReporter(BaseApplication.getInstance());
        adEventReporter.reportVivoEvent(type, taskName, new AdEventReporter.AdEventCallback() {
            @Override
            public void onSuccess(String resultStr) {

            }

            @Override
            public void onFailed(String errorCode) {

            }
        });
    }

    /**
     * Sends type "3" with no task name and passes isRetainFirst through.
     */
    public void reportOppoEvent(String isRetainFirst) {
        if ("oppo".equals(AppConfig.appChannel)) {
            reportOppo("3", null,isRetainFirst);
        }
    }
    /**
     * The status travels as the task name, e.g. on "oppo" with status "1" this calls
     * reportOppo("2", "1", "").
     */
    public void reportPlayStatus(String status) {
        if ("oppo".equals(AppConfig.appChannel)) {
            reportOppo("2", status,"");
        } else if ("vivo".equals(AppConfig.appChannel)) {
            reportVivo("2", status);
        }
    }


    public void reportInitial() {
        if ("oppo".equals(AppConfig.appChannel)) {
            reportOppo("0", null,"");
        } else if ("vivo".equals(AppConfig.appChannel)) {
            reportVivo("0",  null);
        }
    }

    public void reportSecondary() {
        if ("oppo".equals(AppConfig.appChannel)) {
            reportOppo("1", null,"");
        } else if ("vivo".equals(AppConfig.appChannel)) {
            reportVivo("1",  null);
        }
    }
}
