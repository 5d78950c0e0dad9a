/*
 * Single-method callback signalling completion, with no result value passed back.
 */
package com.om.sdtl.callback;

public interface SimpleCallback {

    void onComplete();

}
