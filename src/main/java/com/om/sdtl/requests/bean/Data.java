/*
 * General response model reused at several levels: data nests another Data and choices holds a
 * list of them. Beside these it carries role, content, summary, text, compare results, product
 * price entries and code, error_code, message and status.
 */
package com.om.sdtl.requests.bean;

import com.om.sdtl.manager.bean.ChargeInfo;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {
    public String role;
    public String content;
    public String summary;
    public List<Data> choices;
    public Data data;
    public List<CompareInfos> results;
    public String text;
    /**
     * 商品价格信息
     */
    public List<ChargeInfo> product;

    public int code;
    /**
     * Typed String, while code above is an int, so the two error codes cannot be compared
     * directly.
     */
    public String error_code;
    public String message;
    public String status;
}
