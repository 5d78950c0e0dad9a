/*
 * Static holder whose init method accepts a tips-dialog callback and returns without using it.
 */
package com.om.sdtl.ui.dialog;

public final class DialogUtils {

    public static void init(CommonTipsDialog.Callback callback) {
    }
}
