// Stand-in for XXPermissions' grant check: asks the platform whether each permission is held.
package com.hjq.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

public class XXPermissions {

    /** True when every permission is held. All-files access is its own switch from API 30; before
     *  that it is the storage write permission. */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            boolean granted;
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                granted = Build.VERSION.SDK_INT >= 30
                        ? Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
                        : context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED;
            } else {
                granted = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (!granted) {
                return false;
            }
        }
        return true;
    }
}
