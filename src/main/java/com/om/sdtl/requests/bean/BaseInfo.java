package com.om.sdtl.requests.bean;

/**
 * Thirteen public String fields carrying common request metadata such as appId, apiVersion,
 * deviceid, userid, sign and version. None has a default or validation, so any field left unset
 * stays null. ParamsInfos declares these same field names alongside its request-specific ones.
 */
public class BaseInfo {
    /**
     * ap
     */
    public String ap;

    /**
     * apiVersion
     */
    public String apiVersion;

    /**
     * appId
     */
    public String appId;

    /**
     * df
     */
    public String df;

    /**
     * deviceid
     */
    public String deviceid;

    /**
     * lg
     */
    public String lg;

    /**
     * osid
     */
    public String osid;

    /**
     * sha1
     */
    public String sha1;

    /**
     * sign
     */
    public String sign;

    /**
     * sid
     */
    public String sid;

    /**
     * ua
     */
    public String ua;

    /**
     * userid
     */
    public String userid;

    /**
     * version
     */
    public String version;

}
