/* Stand-in for the WeChat SDK's WXMediaMessage (the real SDK can't be had here):
 * a message to share, with its content object (e.g. WXTextObject) and description. */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public Object mediaObject;
	public String description;
}
