package com.om.sdtl.api;

import com.om.sdtl.BaseApplication;
import com.om.sdtl.callback.RequestCallback;

/**
 * Asks the server whether the logged-in account is banned (1050).
 */
public class ApiRequests {
    public void requestSecure(RequestCallback callback) {
        ApiClient.request(BaseApplication.getInstance(), "1050", "", callback);
    }
}
