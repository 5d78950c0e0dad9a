// Stand-in for Hawk 1.x's log level: the stand-in logs nothing at any level.
package com.orhanobut.hawk;

public enum LogLevel {
    NONE
}
