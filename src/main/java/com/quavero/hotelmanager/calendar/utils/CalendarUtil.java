/*
 * Holds one SimpleDateFormat instance shared by the calendar screens, used both to parse the start
 * date and to format the pick.
 */
package com.quavero.hotelmanager.calendar.utils;

import java.text.SimpleDateFormat;

public class CalendarUtil {
	// the format of every date the screens show and send
	public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
}
