/*
 * Static hooks that take a QR-code callback with a bitmap or an error message; neither method uses
 * its arguments.
 */
package com.om.sdtl.api;

import android.graphics.Bitmap;

public final class CallbackNotifier {
    // Intentionally empty
    public static void notifyBitmap(WeChatApi.QrCodeCallback callback, Bitmap bitmap) {
    }

    // Intentionally empty
    public static void notifyError(WeChatApi.QrCodeCallback callback, String message) {
    }
}
