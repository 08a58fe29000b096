/*
 * Keeps every value as a string in one private preferences file, so readers must parse typed
 * values back themselves.
 */
package com.quavero.hotelmanager.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in the app's SharedPreferences.
 */
public class SettingUtils {
	private static final String SETTING_NAME = "hotelmanager_setting";

	private static SharedPreferences getSetting(Context ctx) {
		return ctx.getSharedPreferences(SETTING_NAME, Context.MODE_PRIVATE);
	}

	public static void putSettingProp(Context ctx, String key, String value) {
		// commit writes synchronously, so a read straight afterwards already sees the new value.
		getSetting(ctx).edit().putString(key, value).commit();
	}

	public static void putSettingProp(Context ctx, String key, double value) {
		// A double is kept as its Java text, so 39.915 becomes "39.915" and is read back through
		// getSettingPropAsString.
		putSettingProp(ctx, key, String.valueOf(value));
	}

	/**
	 * "" when the key is absent.
	 */
	public static String getSettingPropAsString(Context ctx, String key) {
		return getSetting(ctx).getString(key, "");
	}

	public static void removeSettingProp(Context ctx, String key) {
		getSetting(ctx).edit().remove(key).commit();
	}
}
