// Stand-in for ZLoading's animation types: the one the app picks. The stand-in dialog draws a
// plain spinner for it.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    CIRCLE_CLOCK
}
