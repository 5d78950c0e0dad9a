package com.fenvero.jni.curl.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Stand-in for the native curl library's file helpers.
 */
public class Misc {
    /**
     * The app's private folder, ending with a separator.
     */
    public static String getAppDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    /**
     * Copies the CA bundle shipped as the asset "cacert.pem", if the app ships one, into the app's
     * folder.
     */
    public static void copyCertFile(Context context) {
        try (InputStream in = context.getAssets().open("cacert.pem");
             FileOutputStream out = new FileOutputStream(getAppDir(context) + "cacert.pem")) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception ignored) {
            // no bundle shipped: the system's certificates are used
        }
    }
}
