/*
 * Gives the root of the primary external storage, and an app folder on a second storage volume
 * that detectSecondStorage finds.
 */
package com.om.sdtl.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The external storage the app keeps its folders on, and a second (removable) one if present.
 */
public class SDCardHelper {
    private static String secondStorage;

    public static String getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static void detectSecondStorage(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        secondStorage = null;
        // Index 0 is the primary volume. Later entries may be null when a volume is unavailable,
        // so the first non-null one is taken.
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null) {
                secondStorage = dirs[i].getAbsolutePath();
                break;
            }
        }
    }

    public static String getSecondStorageDirectory() {
        return secondStorage != null ? secondStorage : getExternalStorageDirectory();
    }
}
