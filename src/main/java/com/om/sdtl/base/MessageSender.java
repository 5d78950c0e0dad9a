package com.om.sdtl.base;

import com.om.baseutils.Base64Codec.ToastUtil;
import com.om.sdtl.BaseApplication;

/**
 * Something that tells the user a short message.
 */
public interface MessageSender {
    default void showMessage(String msg) {
        ToastUtil.show(BaseApplication.appContext, msg);
    }
}
