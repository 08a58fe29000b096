/*
 * Orders DialogCityInfo entries by the pinyin that PinyinUtils derives from each getPy value; any
 * other argument type makes the cast throw.
 */
package com.quavero.hotelmanager.utils;

import com.quavero.hotelmanager.beans.DialogCityInfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator{

	public int compare(Object o1, Object o2) {
		DialogCityInfo mo1 = (DialogCityInfo)o1;
		DialogCityInfo mo2 = (DialogCityInfo) o2;
		String py1 = PinyinUtils.getPingYin(mo1.getPy());
		String py2 = PinyinUtils.getPingYin(mo2.getPy());
		return py1.compareTo(py2);

	}

}
