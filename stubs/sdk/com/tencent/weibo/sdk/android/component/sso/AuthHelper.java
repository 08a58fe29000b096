/* Stand-in for the Tencent Weibo SDK's AuthHelper (the real SDK and the Tencent Weibo client app
 * can't be had here): register keeps the listener; auth finds no Tencent Weibo client and calls
 * its onWeiBoNotInstalled. */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

public class AuthHelper {

	private static OnAuthListener listener;

	public static void register(Context context, long appid, String appSecret, OnAuthListener authListener) {
		listener = authListener;
	}

	public static void unregister(Context context) {
		listener = null;
	}

	/** Returns false: no client signs in here. */
	public static boolean auth(Context context, String extra) {
		if (listener != null) {
			listener.onWeiBoNotInstalled();
		}
		return false;
	}
}
