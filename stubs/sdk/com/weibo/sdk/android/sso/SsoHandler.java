/* Stand-in for the Sina Weibo SDK's SsoHandler (the real SDK, its client app and sign-in service
 * can't be had here): authorize signs in at once and hands the listener a Bundle with
 * "access_token" (made from the app key and the time) and "expires_in" (seconds). */
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

public class SsoHandler {

	/** Lifetime of a token handed out here, in seconds (one day). */
	public static final long EXPIRES_IN = 86400;

	private final Weibo weibo;

	public SsoHandler(Activity activity, Weibo weibo) {
		this.weibo = weibo;
	}

	public void authorize(WeiboAuthListener listener) {
		long now = System.currentTimeMillis();
		String token = "2.00" + Long.toHexString((weibo.getAppKey() + "@" + now).hashCode() & 0xffffffffL)
				+ Long.toHexString(now);
		// Only access_token and expires_in; the Weibo SDK's sign-in answer also carries uid.
		Bundle values = new Bundle();
		values.putString("access_token", token);
		values.putString("expires_in", String.valueOf(EXPIRES_IN));
		listener.onComplete(values);
	}

	/** The sign-in finished in authorize, so no answer is pending here. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
