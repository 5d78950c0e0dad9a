/*
 * Plain holder of three public strings, number, state and userid, with no logic.
 */
package com.om.sdtl.requests.bean;

public class BanInfo {

    /**
     * number
     */
    public String number;

    /**
     * state
     */
    public String state;

    /**
     * userid
     */
    public String userid;

}
