/* Stand-in for the Sina Weibo SDK's Weibo (the real SDK and its sign-in service can't be had here):
 * keeps the app key the app registers; SsoHandler signs in with it. */
package com.weibo.sdk.android;

public class Weibo {

	private final String appKey;

	private Weibo(String appKey) {
		this.appKey = appKey;
	}

	/** redirectUrl is the real sign-in page's return address; no page is shown here. */
	public static Weibo getInstance(String appKey, String redirectUrl) {
		// New each call; the SDK's getInstance returns one shared Weibo.
		return new Weibo(appKey);
	}

	/** Read by the stand-in SsoHandler to make the token. */
	public String getAppKey() {
		return appKey;
	}
}
