/* Stand-in for the WeChat SDK's WXTextObject (the real SDK can't be had here):
 * the text content of a shared message. */
package com.tencent.mm.sdk.openapi;

public class WXTextObject {
	public String text;
}
