/*
 * Pairs a word with a float score; Data.results holds lists of these.
 */
package com.om.sdtl.requests.bean;

public class CompareInfos {
    /**
     * word
     */
    public String word;

    /**
     * score
     */
    public float score;
}
