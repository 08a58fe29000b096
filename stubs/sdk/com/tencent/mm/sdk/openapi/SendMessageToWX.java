/* Stand-in for the WeChat SDK's SendMessageToWX (the real SDK can't be had here):
 * the request to share a message to a chat or the timeline. */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req {
		/** Share to a chat. */
		public static final int WXSceneSession = 0;
		/** Share to the timeline (moments). */
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
