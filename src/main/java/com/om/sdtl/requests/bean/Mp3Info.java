package com.om.sdtl.requests.bean;

/**
 * A file picked from the device: its path, name and size as shown, and for audio its artist,
 * date and length in milliseconds.
 */
public class Mp3Info {
    private String url;
    private String fileName;
    private String fileSize;
    private String artist;
    private String createTime;
    private long duration;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getArtist() {
        return artist;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getDuration() {
        return duration;
    }
}
