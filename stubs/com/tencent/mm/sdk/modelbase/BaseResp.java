package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's BaseResp: the base of WeChat's answers, with its error code (not the vendor's code). */
public abstract class BaseResp {
	public int errCode;
	public String errStr;

	public abstract int getType();
}
