/*
 * Exercises the search and address tabs: the search button's checks and launch, the offline
 * prompt, locating from a stored fix, the city chooser with its pinyin grouping, the check-in and
 * check-out calendar, and leaving the app with two back presses. Chosen values travel through
 * SettingUtils settings and AppContacts statics. Tests therefore either seed them before starting
 * a screen or read them back afterwards. Screens opened by a click are taken over with startNext
 * and checked through the tab that opened them.
 */
package com.quavero.hotelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavero.hotelmanager.activity.AddressActivity;
import com.quavero.hotelmanager.activity.CalendarActivity;
import com.quavero.hotelmanager.activity.CityDialogActivity;
import com.quavero.hotelmanager.activity.HotelShowActivity;
import com.quavero.hotelmanager.activity.SearchActivity;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.SettingUtils;

import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class SearchTabTest extends AppTestSupport {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Formats today plus the given number of days as yyyy-MM-dd. Calendar.add carries into month
	 * and year, so day(1) on 31 December gives 1 January of the next year.
	 */
	private static String day(int plus) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, plus);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	@Test
	public void searchWithoutCityToasts() {
		start(SearchActivity.class).findViewById(R.id.btn_search).performClick();
		assertEquals("请选择您要去的城市", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void searchOpensListInModeOneWithCityAndDates() {
		SettingUtils.putSettingProp(app(), AppContacts.CITY_NAME, "北京");
		SettingUtils.putSettingProp(app(), AppContacts.CITY_ID, "1");
		start(SearchActivity.class).findViewById(R.id.btn_search).performClick();
		Intent list = nextStarted(HotelShowActivity.class);
		assertEquals(1, AppContacts.WHERE_TO_HOTELSHOW);
		assertEquals("1", list.getSerializableExtra(AppContacts.SEARCH_CITY));
		// Check-in and check-out default to today and tomorrow, and joining both strings checks
		// them in one assertion.
		assertEquals(day(0) + day(1), list.getSerializableExtra(AppContacts.SEARCH_STARTTIME).toString()
				+ list.getSerializableExtra(AppContacts.SEARCH_ENDTTIME));
	}

	@Test
	public void networkOffPromptOpensSettings() {
		// With no active network, the screen asks at once to open settings, and the positive
		// button starts the system settings screen for a result.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		SearchActivity search = start(SearchActivity.class);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检查到网络不可用，是否进行设置？", shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> shadowOf(search).peekNextStartedActivityForResult() != null);
		assertEquals(Settings.ACTION_SETTINGS,
				shadowOf(search).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void locateFillsCityFromStoredFix() {
		// Places are cleared before and after, so only this one is found near the stored fix and
		// none leaks into other tests.
		MKSearch.clearPlaces();
		MKSearch.registerPlace("国贸", "北京市", "朝阳区", "建国门外大街", new GeoPoint(39908700, 116460000));
		SettingUtils.putSettingProp(app(), "loacl_lat", 39.91);
		SettingUtils.putSettingProp(app(), "loacl_lon", 116.46);
		SearchActivity search = start(SearchActivity.class);
		search.findViewById(R.id.btn_localtion).performClick();
		waitUntil(() -> text(search, R.id.tv_search_city).equals("北京市"));
		MKSearch.clearPlaces();
	}

	@Test
	public void cityChooserSavesPickAndTabShowsIt() {
		ActivityController<SearchActivity> tab = Robolectric.buildActivity(SearchActivity.class).setup();
		tab.get().findViewById(R.id.linrlayout_search_city).performClick();
		CityDialogActivity chooser = startNext(CityDialogActivity.class);
		ListView cities = (ListView) chooser.findViewById(R.id.lv_city_dialog);
		waitUntil(() -> cities.getAdapter() != null);
		// Row 4 is 上海 in the sorted list checked below, with city id 3. Picking it closes the
		// chooser, and the search tab shows the city after a pause and resume.
		shadowOf(cities).performItemClick(4);
		assertTrue(chooser.isFinishing());
		assertEquals("3", SettingUtils.getSettingPropAsString(app(), AppContacts.CITY_ID));
		tab.pause().resume();
		assertEquals("上海", text(tab.get(), R.id.tv_search_city));
	}

	/** Sorted by full pinyin (厦门 read as xiamen), a letter header on the first city of each letter only, also on a reused row. */
	@Test
	public void citiesGroupedByPinyinFirstLetter() {
		CityDialogActivity chooser = start(CityDialogActivity.class);
		ListView cities = (ListView) chooser.findViewById(R.id.lv_city_dialog);
		waitUntil(() -> cities.getAdapter() != null);
		String[] names = { "保定", "北京", "杭州", "三亚", "上海", "厦门" };
		String[] headers = { "b", "", "h", "s", "", "x" };
		View row = null;
		// The same row is passed back as convertView each time, so a header shown for one city
		// must be hidden again for the next. A hidden header counts as an empty string.
		for (int i = 0; i < names.length; i++) {
			row = cities.getAdapter().getView(i, row, cities);
			TextView header = (TextView) row.findViewById(R.id.catalogTv);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_item_city)).getText().toString());
			assertEquals(headers[i], header.getVisibility() == View.VISIBLE ? header.getText().toString() : "");
		}
	}

	@Test
	public void calendarSetsCheckInAndClampsCheckOut() {
		SearchActivity search = start(SearchActivity.class);
		search.findViewById(R.id.relayout_start_time).performClick();
		// Picking check-in three days ahead moves check-out to the day after. Picking check-out
		// two days ahead, which is before check-in, leaves it at day(4).
		pick(startNext(CalendarActivity.class), 3);
		assertEquals(day(3) + day(4), text(search, R.id.show_starttime) + text(search, R.id.show_endtime));

		search.findViewById(R.id.relayout_end_time).performClick();
		pick(startNext(CalendarActivity.class), 2);
		assertEquals(day(4), text(search, R.id.show_endtime));
	}

	private static void pick(CalendarActivity calendar, int plusDays) {
		// DatePicker months count from 0, so 2030-01-05 becomes updateDate(2030, 0, 5).
		String[] ymd = day(plusDays).split("-");
		((DatePicker) calendar.findViewById(R.id.datepicker_calendar)).updateDate(
				Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
		calendar.findViewById(R.id.btn_calendar_ok).performClick();
		waitUntil(() -> calendar.isFinishing());
	}

	@Test
	public void secondBackPressExitsAppFromSearchAndAddressTabs() {
		for (Class<? extends Activity> tab : Arrays.asList(SearchActivity.class, AddressActivity.class)) {
			// Set to 1 on each pass so the second back press can be seen to blank it.
			SettingUtils.putSettingProp(app(), AppContacts.TO_WEB_HOMEINDRODUCE, "1");
			Activity screen = start(tab);
			KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			assertEquals(null, shadowOf(app()).getNextStartedActivity());
			// The security manager turns System.exit into an exception carrying the status, so the
			// test process survives. checkPermission allows everything else, including the reset
			// in the finally block.
			System.setSecurityManager(new SecurityManager() {
				public void checkPermission(Permission perm) {
				}

				public void checkExit(int status) {
					throw new SecurityException("exit " + status);
				}
			});
			try {
				screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
				fail("System.exit not called");
			} catch (SecurityException e) {
				assertEquals("exit 0", e.getMessage());
			} finally {
				System.setSecurityManager(null);
			}
			// The second press has also started the home screen, blanked the setting and killed
			// the process.
			assertTrue(shadowOf(app()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
			assertEquals("", SettingUtils.getSettingPropAsString(app(), AppContacts.TO_WEB_HOMEINDRODUCE));
			assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
			// Cleared so the AddressActivity pass cannot be satisfied by the kill recorded on the
			// first pass.
			ShadowProcess.clearKilledProcesses();
		}
	}
}
