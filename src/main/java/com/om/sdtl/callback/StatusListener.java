/*
 * Listener that reports an int state on change or on error; the five constants, 1 through 5, are
 * implicitly public static final and inherited by implementers.
 */
package com.om.sdtl.callback;

public interface StatusListener {
    int STATE_ONE = 1;
    int STATE_TWO = 2;
    int STATE_THREE = 3;
    int STATE_FOUR = 4;
    int STATE_FIVE = 5;

    void onStateChange(int state);

    void onStateError(int state);

}
