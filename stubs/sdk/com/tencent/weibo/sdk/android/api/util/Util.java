/* Stand-in for the Tencent Weibo SDK's Util (the real SDK can't be had here): keeps values in
 * SharedPreferences and reads the app's APP_KEY / APP_KEY_SEC from config.properties, a file of
 * this stand-in next to it on the class path. */
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Util {

	private static final String PREFS = "tencent_weibo_sdk";

	public static void saveSharePersistent(Context context, String key, String value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** "" when nothing is kept under key. */
	public static String getSharePersistent(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static Properties getConfig() {
		Properties props = new Properties();
		InputStream in = Util.class.getResourceAsStream("config.properties");
		if (in != null) {
			try {
				props.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return props;
	}
}
