package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat SDK's request base class.
 */
public abstract class BaseReq {
}
