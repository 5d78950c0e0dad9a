/*
 * Serializable flat record for one background music entry, with id, name, url, md5, score and size
 * all kept as strings.
 */
package com.om.sdtl.requests.bean;

import java.io.Serializable;

public class BgMusicItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String url;
    public String md5;
    public String score;
    public String size;
}
