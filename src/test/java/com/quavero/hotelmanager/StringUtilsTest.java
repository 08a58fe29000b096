/*
 * Checks StringUtils on small inputs under Robolectric. Number parsing yields 0 for text that is
 * not a whole number, and emptiness also counts null and the literal text "null". Splitting drops
 * empty pieces and gives null once nothing is left, while splitToList gives an empty list for null
 * input. A time in milliseconds is formatted with a date pattern.
 */
package com.quavero.hotelmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quavero.hotelmanager.utils.StringUtils;

import java.util.Arrays;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

	@Test
	public void parsesChecksSplitsAndFormats() {
		assertEquals(12, StringUtils.strToint("12"));
		// "1x" does not parse as a whole number, so the expected 0 is the failure value and not
		// the leading digit.
		assertEquals(0, StringUtils.strToint("1x"));
		assertTrue(StringUtils.isEmpty(null) && StringUtils.isEmpty("") && StringUtils.isEmpty("null"));
		assertFalse(StringUtils.isEmpty("a"));
		assertArrayEquals(new String[] {"a", "b"}, StringUtils.split("a,,b", ","));
		// ",," splits into empty pieces only, and dropping them leaves nothing, so split returns
		// null instead of an empty array.
		assertNull(StringUtils.split(",,", ","));
		assertEquals(Arrays.asList("a", "b"), StringUtils.splitToList("a,,b", ","));
		assertTrue(StringUtils.splitToList(null, ",").isEmpty());
		// GregorianCalendar counts months from 0, so month 2 is March, which is why the expected
		// text reads 2024-03-05.
		long day = new GregorianCalendar(2024, 2, 5).getTimeInMillis();
		assertEquals("2024-03-05", StringUtils.getDateDisplayStr(day, "yyyy-MM-dd"));
	}
}
