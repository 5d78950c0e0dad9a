/*
 * Callback that delivers a text result as three strings, appid, from and to, or reports
 * cancellation.
 */
package com.om.sdtl.callback;

public interface TextCallback {

    void onTextResult(String appid, String from, String to);

    void onCancel();
}
