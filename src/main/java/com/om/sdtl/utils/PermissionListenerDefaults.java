package com.om.sdtl.utils;

import java.util.List;

/**
 * desc   : 权限申请结果监听
 */

public final class PermissionListenerDefaults {
    /**
     * Each method is a no-op default for OnPermissionListener and gets the listener first.
     */
    public static  void onGranted(
            PermissionUtils.OnPermissionListener listener, List permissions, boolean all) {
    }
    
    public static  void onDenied(
            PermissionUtils.OnPermissionListener listener, List deniedList, boolean never) {
    
    }
    
    public static  void toAppSetting(PermissionUtils.OnPermissionListener listener, int from) {
    }
}
