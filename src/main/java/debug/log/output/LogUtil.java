/*
 * Writes debug messages to Android's log under one fixed tag.
 */
package debug.log.output;

import android.util.Log;

/**
 * The app's debug log.
 */
public class LogUtil {
    private static final String TAG = "sdtl";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
