package com.om.sdtl.manager.bean;

/**
 * A piece of music in the library; duration in milliseconds, size in bytes.
 */
public class Song {
    public int ID;
    public String singer;
    public String name;
    public String path;
    public String pathUrl;
    public int duration;
    public long size;
}
