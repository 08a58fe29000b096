/*
 * Converts text to lowercase pinyin without tones or separators. When conversion fails, the input
 * is returned unchanged.
 */
package com.quavero.hotelmanager.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Pinyin of Chinese text, through pinyin4j (its word list picks the reading of a character with
 * several, e.g. 厦门 → xiamen). Other characters pass unchanged.
 */
public class PinyinUtils {

	/**
	 * Full pinyin, e.g. 北京 → beijing.
	 */
	public static String getPingYin(String src) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		try {
			return PinyinHelper.toHanYuPinyinString(src, format, "", true);
		} catch (Exception e) {
			return src;
		}
	}

	/**
	 * The sort key of a city name: its full pinyin.
	 */
	public static String getAlpha(String src) {
		// Returns the same text as getPingYin, so cities sort by their full spelling, not by first
		// letters.
		return getPingYin(src);
	}

	/**
	 * First letter of each character's pinyin, e.g. 北京 → bj.
	 */
	public static String converterToFirstSpell(String src) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < src.length(); i++) {
			// Each step converts the rest of the string from i, not the lone character, so the
			// word list sees the context, and keeps only the first letter. For 北京, i=0 gives
			// beijing → b and i=1 gives jing → j.
			sb.append(getPingYin(src.substring(i)).charAt(0));
		}
		return sb.toString();
	}
}
