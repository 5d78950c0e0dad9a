/*
 * Serializable base for response objects holding a status string and a descinfo string;
 * UserMusicItems extends it with its list payload.
 */
package com.om.sdtl.requests.bean;

import java.io.Serializable;

public class BaseResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public String status;
    public String descinfo;
}
