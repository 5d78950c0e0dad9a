/*
 * Request parameter model that nests itself. The base and param fields each hold a ParamsInfos,
 * and message holds a list of them, so one type serves as the envelope, its common metadata, the
 * request body and each chat message. The metadata fields mirror BaseInfo. The rest cover contact
 * binding, auth, profile, prompt, conditions, timestamp, content and chatId.
 */
package com.om.sdtl.requests.bean;

import java.util.List;

public class ParamsInfos {
    public ParamsInfos base;
    public ParamsInfos param;

    public String version;
    public String ap;
    public String osid;
    public String sid;
    public String ua;
    public String lg;
    public String apiVersion;
    public String df;

    public String deviceid;
    public String sha1;
    public String sign;
    public String appId;
    /**
     * userid userid
     */
    public String userid;
    public String email;
    public String weixin;
    public String qq;
    public String telephone;

    public String cmd;
    public String authtype;
    public String authunionid;
    public String authname;
    public String authpassword;
    public String openid;
    public String name;
    public String sex;
    public String role;
    public String photo;
    /**
     * As a primitive int, an unset prompt id is 0, and Gson serializes it as 0 instead of omitting
     * it.
     */
    public int promptId;

    public List<String> conditions;
    public String timestamp;
    public String content;
    public List<ParamsInfos> message;
    public String chatId;
}
