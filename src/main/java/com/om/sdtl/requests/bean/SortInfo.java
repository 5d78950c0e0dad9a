/*
 * Entry with content, title, int type and url; its sorts list nests child entries of the same
 * type.
 */
package com.om.sdtl.requests.bean;

import java.util.List;

public class SortInfo{

    public String content;
    public String title;
    public int type;
    public String url;
    public List<SortInfo> sorts;
}
