/*
 * Text moderation result whose capitalized field names match the response keys under Gson's
 * default name mapping. Response nests the same type so an outer object can wrap the result, and
 * Keywords lists the matched words.
 */
package com.om.sdtl.requests.bean;

import java.util.List;

public class TxCheckText {

    public String DataId;
    public String Suggestion;
    public String RequestId;
    public String SubLabel;
    public String Label;
    public int Score;
    public String retmsg;
    public int retcode;

    public String BizType;

    public TxCheckText Response;
    public List<String> Keywords;
}
