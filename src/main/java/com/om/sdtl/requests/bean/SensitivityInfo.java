/*
 * Sensitivity check result that nests itself: hits, data and wordHitPositions are lists of the
 * same type, beside keyword, conclusionType and error fields.
 */
package com.om.sdtl.requests.bean;

import java.util.List;

public class SensitivityInfo {
    public String keyword;
    public int conclusionType;
    public List<SensitivityInfo> hits;
    public List<SensitivityInfo> data;
    public int error_code;
    public String error_msg;

    public List<SensitivityInfo> wordHitPositions;
}
