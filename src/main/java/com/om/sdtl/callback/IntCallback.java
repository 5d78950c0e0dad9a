/*
 * Single-method callback that hands one int count to its implementer.
 */
package com.om.sdtl.callback;

public interface IntCallback {

    void onCount(int count);

}
