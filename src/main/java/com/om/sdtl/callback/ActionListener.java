/*
 * Listener for two argument-less events, one for readiness and one for dismissal.
 */
package com.om.sdtl.callback;

public interface ActionListener {
    void onReady();
    void onDismiss();
}
