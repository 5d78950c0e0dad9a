/*
 * A mutable share record; the constructor sets only id, leaving the strings null and count, flag
 * and sortOrder at 0.
 */
package com.om.sdtl.event;

public class ShareInfo {
    public String id;
    public String name;
    public String coverUrl;
    public String title;
    public String filePath;
    public int count;
    public String mode;

    public int flag;

    public ShareInfo(String id) {
        this.id = id;
    }

    public int sortOrder;
}
