/* Stand-in for the Tencent Weibo SDK's Authorize activity (the real SDK and its sign-in page can't
 * be had here): on create it signs in at once, keeps ACCESS_TOKEN, EXPIRES_IN (seconds) and
 * OPEN_ID through Util (made from the configured APP_KEY and the time), and finishes. */
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.api.util.Util;

public class Authorize extends Activity {

	/** Lifetime of a token handed out here, in seconds (one day). */
	public static final long EXPIRES_IN = 86400;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getApplicationContext();
		String appKey = Util.getConfig().getProperty("APP_KEY");
		long now = System.currentTimeMillis();
		String token = Long.toHexString((appKey + "@" + now).hashCode() & 0xffffffffL) + Long.toHexString(now);
		// Depends on the app key alone, so every sign-in shares one open id; the service's differs
		// per user.
		String openId = Long.toHexString(String.valueOf(appKey).hashCode() & 0xffffffffL);
		Util.saveSharePersistent(context, "ACCESS_TOKEN", token);
		Util.saveSharePersistent(context, "EXPIRES_IN", String.valueOf(EXPIRES_IN));
		Util.saveSharePersistent(context, "OPEN_ID", openId);
		setResult(RESULT_OK);
		finish();
	}
}
