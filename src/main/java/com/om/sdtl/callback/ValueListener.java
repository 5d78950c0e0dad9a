/*
 * Listener for text edits with a validation flag, and for changes of an int position.
 */
package com.om.sdtl.callback;

public interface ValueListener {

    void onTextChanged(String text, boolean validate);

    void onIndexChanged(int position);

}
