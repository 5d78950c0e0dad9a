/*
 * String source tags; musicType has the same value as EventNames.music.
 */
package com.om.sdtl.event;

public class SourceTypes {
    public static final String musicType = "music";
    public static final String refresh = "refresh";
    public static final String recordType = "record";
}
