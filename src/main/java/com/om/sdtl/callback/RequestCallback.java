/*
 * Callback for a request outcome, either a success response string or a failure message.
 */
package com.om.sdtl.callback;

public interface RequestCallback {

    void onSuccess(String response);

    void onFailed(String msg);

    /**
     * The default body is empty, so only implementers that handle partial results need to override
     * it.
     */
    default void onPartialResult(String response, String ext) {
    }
}
