/*
 * Serializable record of a user's account and quota state. It holds VIP and SVIP end times, limits
 * and monthly counts, a coin count, free-text size and number, plus status and descinfo, all as
 * Strings. Several fields use Gson's SerializedName so that all-lowercase JSON keys map onto
 * camel-case Java names. The textlength field nests a list of the same type.
 */
package com.om.sdtl.requests.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConsumeInfo implements Serializable {

    public String userid;
    public String vipStatus;
    public String vipendtime;
    public String viplimit;
    public String viptextnum;
    public String svipendtime;
    public String viptextnumMonth;
    public String sviplimit;
    public String sviptextnumMonth;
    public String upsvipmonths;
    /**
     * 普清 普质
     */
    @SerializedName(value = "originallimit")
    public String originalLimit;
    @SerializedName(value = "originalnum")
    public String originalNum;
    /**
     * 高级
     */
    @SerializedName(value = "seniorlimit")
    public String seniorLimit;
    @SerializedName(value = "seniornum")
    public String seniorNum;

    /**
     * AI
     */
    @SerializedName(value = "ailimit")
    public String aiWriteLimit;
    @SerializedName(value = "ainum")
    public String aiWriteNum;



    //过期的剩余天数
    public String vipDays;
    public String svipDays;

    public String coinsupdateindex;
    public String viptextsize;

    public String deladsnew;
    public String time;
    public String freetextsize;
    public String freetextnum;
    public String isinsvip;
    public String isshowtext;
    public String descinfo;
    public String status;
    /**
     * coins
     */
    public String coins;

    /**
     * Each element can carry any of the fields above; Gson leaves the list null when the key is
     * absent from the input.
     */
    public List<ConsumeInfo> textlength;
}
