package com.om.sdtl.utils;

import java.util.List;

/**
 * desc   : 权限申请结果监听
 */

public final class PermissionListenerDefaults {
    /**
     * Each method is a no-op default for OnPermissionListener and gets the listener as _this.
     */
    public static  void $default$onGranted(
            PermissionUtils.OnPermissionListener _this, List permissions, boolean all) {
    }
    
    public static  void $default$onDenied(
            PermissionUtils.OnPermissionListener _this, List deniedList, boolean quick) {
    
    }
    
    public static  void $default$toAppSetting(PermissionUtils.OnPermissionListener _this, int requestCode) {
    }
}
