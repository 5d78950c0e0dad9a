package com.om.sdtl.api;

import android.content.Context;

import com.om.sdtl.callback.RequestCallback;

/**
 * Asks the server for the coupon it offers with this version (1044).
 */
public class VersionChecker {
    private final Context context;

    public VersionChecker(Context context) {
        this.context = context;
    }

    public void checkVersion(RequestCallback callback) {
        ApiClient.request(context, "1044", "", callback);
    }
}
