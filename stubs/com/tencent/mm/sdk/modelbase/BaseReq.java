package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's BaseReq: the base of requests sent to WeChat (not the vendor's code). */
public abstract class BaseReq {
}
