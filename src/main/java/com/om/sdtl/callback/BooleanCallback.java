/*
 * Single-method callback that hands one boolean flag to its implementer.
 */
package com.om.sdtl.callback;

public interface BooleanCallback {

    void onToggle(boolean flag);

}
