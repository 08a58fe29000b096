/*
 * Reads one top-level field of a JSON object text and turns every parse or type failure into null.
 */
package com.quavero.hotelmanager.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class JsonUtils {
	// 最近一次请求返回的内容
	public static String jsonStr = null;

	/**
	 * The top-level value of key as text; null when absent or not JSON.
	 */
	public static String getJsonElement(String json, String key) {
		try {
			JsonElement element = JsonParser.parseString(json).getAsJsonObject().get(key);
			if (element == null || element.isJsonNull()) {
				return null;
			}
			// Strings come back without quotes, other primitives as their text, and objects or
			// arrays as JSON. For {"a":1,"b":[2]}, key a gives 1 and key b gives [2].
			return element.isJsonPrimitive() ? element.getAsString() : element.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
