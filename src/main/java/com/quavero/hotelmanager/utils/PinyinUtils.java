package com.quavero.hotelmanager.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Pinyin of Chinese text, through pinyin4j. Other characters pass unchanged.
 */
public class PinyinUtils {

	private static String[] pinyinOf(char c) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		try {
			return PinyinHelper.toHanyuPinyinStringArray(c, format);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Full pinyin, e.g. 北京 → beijing.
	 */
	public static String getPingYin(String src) {
		StringBuilder sb = new StringBuilder();
		for (char c : src.toCharArray()) {
			String[] py = pinyinOf(c);
			sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(c));
		}
		return sb.toString();
	}

	/**
	 * The sort key of a city name: its full pinyin.
	 */
	public static String getAlpha(String src) {
		return getPingYin(src);
	}

	/**
	 * First letter of each character's pinyin, e.g. 北京 → bj.
	 */
	public static String converterToFirstSpell(String src) {
		StringBuilder sb = new StringBuilder();
		for (char c : src.toCharArray()) {
			String[] py = pinyinOf(c);
			sb.append(py != null && py.length > 0 ? py[0].charAt(0) : c);
		}
		return sb.toString();
	}
}
