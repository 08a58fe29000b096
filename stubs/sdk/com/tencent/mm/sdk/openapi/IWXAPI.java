/* Stand-in for the WeChat SDK's IWXAPI (the real SDK and the WeChat app can't be had here):
 * the app's handle on WeChat, made by WXAPIFactory. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	/** Hands the request to WeChat; true when it was taken. */
	boolean sendReq(SendMessageToWX.Req req);
}
