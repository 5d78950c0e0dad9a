/*
 * Plain data holder for an audio item with public mutable fields: names, a background music url,
 * int duration and type, and a title, with no validation.
 */
package com.om.sdtl.requests.bean;

public class AudioInfo {
    /**
     * anchorname
     */
    public String anchorname;

    /**
     * bgmname
     */
    public String bgmname;

    /**
     * bgmurl
     */
    public String bgmurl;

    /**
     * duration
     */
    public int duration;

    /**
     * title
     */
    public String title;

    /**
     * type
     */
    public int type;
}
