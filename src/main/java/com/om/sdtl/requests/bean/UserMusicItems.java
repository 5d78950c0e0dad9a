/*
 * Music list response that adds to BaseResult's status and descinfo an items list, which starts
 * empty rather than null.
 */
package com.om.sdtl.requests.bean;

import java.util.ArrayList;

public class UserMusicItems extends BaseResult {
    private static final long serialVersionUID = 1L;
    public ArrayList<BgMusicItem> items = new ArrayList<BgMusicItem>();
}
