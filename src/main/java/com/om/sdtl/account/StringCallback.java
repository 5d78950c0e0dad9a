/*
 * Abstract callback that delivers a single String result.
 */
package com.om.sdtl.account;

public abstract class StringCallback {
    public abstract void onResult(String value);
}
