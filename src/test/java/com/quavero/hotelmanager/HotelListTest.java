/*
 * Tests the hotel list screen, reached from search, from the city list and from its own top-city
 * picker, plus the map and details screens it opens. search stores the city name and id, clicks
 * search and builds the list. openList then waits for the first page of four rows. row builds a
 * fresh row through the adapter, text and rows flatten visible fields into strings, and filter
 * opens a filter dialog, taps a choice and waits for the progress dialog to close. Bookings on the
 * server and the static mode in AppContacts carry across calls, so each test sets up its own
 * bookings first.
 */
package com.quavero.hotelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavero.hotelmanager.activity.AddressActivity;
import com.quavero.hotelmanager.activity.HomeDetailsActivity;
import com.quavero.hotelmanager.activity.HotelShowActivity;
import com.quavero.hotelmanager.activity.MapShowHomeActivity;
import com.quavero.hotelmanager.activity.SearchActivity;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.SettingUtils;
import com.quavero.hotelmanager.utils.WsContacts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class HotelListTest extends AppTestSupport {
	/**
	 * Same yyyy-MM-dd form as the server queries and the details extras.
	 */
	private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

	/** Searches the city from the search tab (today to tomorrow). */
	private static HotelShowActivity search(String cityId) {
		// Both settings must be stored before SearchActivity starts, because it searches the
		// stored city. An id with no homes ("99") makes the list close itself.
		SettingUtils.putSettingProp(app(), AppContacts.CITY_NAME, "北京");
		SettingUtils.putSettingProp(app(), AppContacts.CITY_ID, cityId);
		start(SearchActivity.class).findViewById(R.id.btn_search).performClick();
		return startNext(HotelShowActivity.class);
	}

	private static HotelShowActivity openList() {
		HotelShowActivity list = search("1");
		// Four rows is the first page; later scrolls grow the list to 8 and then to the 10 homes
		// there are.
		waitUntil(() -> lv(list).getAdapter().getCount() == 4);
		return list;
	}

	private static ListView lv(HotelShowActivity list) {
		return (ListView) list.findViewById(R.id.lv_hotel);
	}

	private static View row(HotelShowActivity list, int i) {
		// A null convertView builds a new row on each call, so it shows only the adapter's data
		// for position i.
		return lv(list).getAdapter().getView(i, null, lv(list));
	}

	/** The text of a view, "-" when hidden. */
	private static String text(View v, int... ids) {
		List<String> out = new ArrayList<String>();
		for (int id : ids) {
			View t = v.findViewById(id);
			// A hidden view gives "-", a visible TextView gives its text, and any other visible
			// view, such as an icon, gives "+". A shown icon next to a hidden count reads "+ -".
			out.add(t.getVisibility() != View.VISIBLE ? "-" : t instanceof TextView ? ((TextView) t).getText().toString() : "+");
		}
		return String.join(" ", out);
	}

	/**
	 * Covers every row the adapter holds, joined with commas.
	 */
	private static String rows(HotelShowActivity list, int id) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < lv(list).getAdapter().getCount(); i++) {
			out.add(text(row(list, i), id));
		}
		return String.join(",", out);
	}

	/** Books the home for the searched nights (today to tomorrow). */
	private static void book(String homeId) throws Exception {
		get(WsContacts.APP_YUDING + "Home_id=" + homeId + "&User_id=1&Start_time=" + DAY.format(new Date())
				+ "&End_time=" + DAY.format(new Date(System.currentTimeMillis() + 86400000L)));
	}

	@Test
	public void rowsShowHomesOfTheDates() throws Exception {
		// Home 2, the second row, is booked for the searched nights, so it shows no rooms.
		book("2");
		List<Runnable> downloads = new ArrayList<Runnable>();
		// AsyncTask work is collected instead of run, so the image downloads wait until the test
		// runs them in the order it chooses.
		ShadowPausedAsyncTask.overrideExecutor(downloads::add);
		HotelShowActivity list = openList();
		int[] ids = { R.id.tv_hotel_name, R.id.tv_area, R.id.tv_bed, R.id.tv_shi, R.id.tv_ting, R.id.tv_ting_item,
				R.id.tv_wei, R.id.tv_yang, R.id.tv_yang_item, R.id.tv_money, R.id.tv_has_home, R.id.img_hui,
				R.id.img_yun, R.id.img_shi, R.id.img_cheng, R.id.img_24 };
		// Hidden fields appear as "-" and visible icons as "+", so this line checks both the
		// values and which parts a home hides.
		assertEquals("国贸公寓两居 85 3 2 1 厅 1 1 阳台 168 有房 + + - - +", text(row(list, 0), ids));
		assertEquals("三里屯精致一居 45 1 1 - - 1 - - 188 无房 - - + - -", text(row(list, 1), ids));
		// a reused row view shows only its own home's counts, badge and icons, both ways
		View reused = lv(list).getAdapter().getView(1, row(list, 0), lv(list));
		assertEquals(text(row(list, 1), ids), text(reused, ids));
		assertEquals(text(row(list, 0), ids), text(lv(list).getAdapter().getView(0, reused, lv(list)), ids));
		// home 1's download, finishing after the row was reused for home 2, leaves home 2's picture
		lv(list).getAdapter().getView(1, reused, lv(list));
		// Reversing runs the downloads queued earlier, home 1's among them, after the later ones,
		// so home 1's picture arrives last.
		Collections.reverse(downloads);
		downloads.forEach(Runnable::run);
		// Idling delivers the download results posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap shown = bitmap(reused.findViewById(R.id.img_hotel_pic));
		// The reused row keeps home 2's picture, not the one that finished last.
		assertTrue(shown.sameAs(bitmap(row(list, 1).findViewById(R.id.img_hotel_pic))));
		assertFalse(shown.sameAs(bitmap(row(list, 0).findViewById(R.id.img_hotel_pic))));
	}

	/** Opens the city at pos of the address tab's list (mode 2). */
	private static HotelShowActivity openCity(int pos) {
		// The address tab lists four cities, and tapping one opens the list in mode 2.
		AddressActivity cities = start(AddressActivity.class);
		ListView lv = (ListView) cities.findViewById(R.id.lv_address_city);
		waitUntil(() -> lv.getAdapter().getCount() == 4);
		shadowOf(lv).performItemClick(pos);
		HotelShowActivity list = startNext(HotelShowActivity.class);
		waitUntil(() -> lv(list).getAdapter().getCount() == 4);
		return list;
	}

	/** After the area dialog, scrolling pages the filtered list, from a search and from a city. */
	@Test
	public void filteredListAppendsNextPagesInSearchAndCityModes() {
		// Mode 1 comes from a search and mode 2 from the city list; both must page the same way.
		for (int mode = 1; mode <= 2; mode++) {
			HotelShowActivity list = mode == 1 ? openList() : openCity(0);
			list.findViewById(R.id.btn_quyu).performClick();
			// The area dialog is closed without a choice, and paging must still work afterwards.
			ShadowDialog.getLatestDialog().dismiss();
			// Price choice 0 gives all four homes on the first page, so scrolling loads the second
			// page, up to 8 rows.
			filter(list, R.id.btn_jiage, R.id.lv_jiage, 0);
			scrollToEnd(lv(list));
			waitUntil(() -> lv(list).getAdapter().getCount() == 8);
			assertEquals("国贸公寓两居", text(row(list, 0), R.id.tv_hotel_name));
			assertEquals("后海河景公寓", text(row(list, 5), R.id.tv_hotel_name));
			// a new pick asks its first page again
			filter(list, R.id.btn_jiage, R.id.lv_jiage, 1);
			assertEquals("国贸公寓两居,三里屯精致一居", rows(list, R.id.tv_hotel_name));
		}
	}

	@Test
	public void scrollToEndLoadsNextPagesUntilNoMore() {
		HotelShowActivity list = openList();
		// Taking the listener from the shadow lets the test send scroll events directly.
		AbsListView.OnScrollListener pager = shadowOf(lv(list)).getOnScrollListener();
		// Three of four rows visible from row 0 means the last row is not on screen, so going idle
		// loads nothing.
		pager.onScroll(lv(list), 0, 3, 4);
		pager.onScrollStateChanged(lv(list), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(4, lv(list).getAdapter().getCount());
		// Each pass compares the dialog and count before a scroll with after it: ten homes fill
		// pages of 4, 8 and 10, and the third scroll finds nothing left.
		for (int total : new int[] { 8, 10, 10 }) {
			Dialog last = ShadowDialog.getLatestDialog();
			int shown = lv(list).getAdapter().getCount();
			scrollToEnd(lv(list));
			// the third scroll, past the last page, sends nothing (no new progress dialog)
			assertEquals(total > shown, last != ShadowDialog.getLatestDialog());
			waitUntil(() -> lv(list).getAdapter().getCount() == total);
		}
		// The header total shows all ten homes, not just the rows loaded.
		assertEquals("10", text(list.getWindow().getDecorView(), R.id.tv_allhome));
	}

	/** Opens a filter's dialog, taps choice pos and waits for the answer. */
	private static void filter(HotelShowActivity list, int button, int listId, int pos) {
		list.findViewById(button).performClick();
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(listId);
		// The choices may arrive after the dialog opens, so the wait lasts until position pos
		// exists.
		waitUntil(() -> choices.getAdapter() != null && choices.getAdapter().getCount() > pos);
		shadowOf(choices).performItemClick(pos);
		// The progress dialog is taken right after the tap, and its closing signals that the
		// filtered answer has arrived.
		Dialog progress = ShadowDialog.getLatestDialog();
		waitUntil(() -> !progress.isShowing());
	}

	@Test
	public void areaPriceTypeSceneryFiltersNarrowTheList() throws Exception {
		// Home 3 is booked for the searched nights.
		book("3");
		HotelShowActivity list = openList();
		// Area choice 1 leaves three homes.
		filter(list, R.id.btn_quyu, R.id.lv_itemcity, 1);
		assertEquals("中关村复式三居,颐和园湖景房,香山别墅", rows(list, R.id.tv_hotel_name));
		// the filtered query keeps the searched nights
		assertEquals("无房,有房,有房", rows(list, R.id.tv_has_home));
		filter(list, R.id.btn_jiage, R.id.lv_jiage, 2);
		assertEquals("中关村复式三居,颐和园湖景房", rows(list, R.id.tv_hotel_name));
		// Type 5 and scenery 4 narrow the list down to one home.
		filter(list, R.id.btn_type, R.id.lv_type, 5);
		filter(list, R.id.btn_space, R.id.lv_space, 4);
		assertEquals("颐和园湖景房", rows(list, R.id.tv_hotel_name));
		// Each filter button now shows the label of its chosen option.
		assertEquals("海淀区 200~300元 平层 湖景", text(list.getWindow().getDecorView(), R.id.btn_quyu, R.id.btn_jiage, R.id.btn_type, R.id.btn_space));
	}

	/** Each of the five price, type and scenery choices sends its own code (Beijing holds no scenery2). */
	@Test
	public void eachChoiceSendsItsCode() {
		HotelShowActivity list = openList();
		List<String> got = new ArrayList<String>();
		// Price choices 1 to 5 each give the prices of the homes in that range.
		for (int i = 1; i <= 5; i++) {
			filter(list, R.id.btn_jiage, R.id.lv_jiage, i);
			got.add(rows(list, R.id.tv_money));
		}
		// Price goes back to choice 0, so the type and scenery counts cover every price.
		filter(list, R.id.btn_jiage, R.id.lv_jiage, 0);
		for (int[] f : new int[][] { { R.id.btn_type, R.id.lv_type }, { R.id.btn_space, R.id.lv_space } }) {
			for (int i = 1; i <= 5; i++) {
				filter(list, f[0], f[1], i);
				// With no matching home the total field reads as empty rather than 0.
				got.add(text(list.getWindow().getDecorView(), R.id.tv_allhome));
			}
			// Each filter is reset to choice 0 after its loop, so the next filter counts alone.
			filter(list, f[0], f[1], 0);
		}
		assertEquals(Arrays.asList("168,188", "238,268", "358,428", "588,699", "888,1280",
				"2", "3", "1", "1", "3", "2", "", "2", "2", "4"), got);
	}

	/** Picks the city at pos of the title button's top-city dialog and waits for count rows. */
	private static void pickTopCity(HotelShowActivity list, int pos, int count) {
		// The title button opens the top-city dialog.
		list.findViewById(R.id.btn_homeshow_topname).performClick();
		ListView cities = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_topcity);
		waitUntil(() -> cities.getAdapter() != null);
		shadowOf(cities).performItemClick(pos);
		// Waiting for the expected row count shows the new city's list has replaced the old one.
		waitUntil(() -> lv(list).getAdapter().getCount() == count);
	}

	@Test
	public void topCityPickReplacesListThenPagesAndFiltersThatCity() {
		HotelShowActivity list = openList();
		pickTopCity(list, 4, 3);
		// A top-city pick switches the static mode to 3.
		assertEquals(3, AppContacts.WHERE_TO_HOTELSHOW);
		assertEquals("上海", text(list.getWindow().getDecorView(), R.id.btn_homeshow_topname));
		assertEquals("陆家嘴江景公寓,徐汇洋房,滴水湖别墅", rows(list, R.id.tv_hotel_name));
		// Filters then apply to the picked city, leaving one home for price choice 4.
		filter(list, R.id.btn_jiage, R.id.lv_jiage, 4);
		assertEquals("陆家嘴江景公寓", rows(list, R.id.tv_hotel_name));

		// Picking position 1 goes back to the four-home first page, and paging continues as usual.
		pickTopCity(list, 1, 4);
		scrollToEnd(lv(list));
		waitUntil(() -> lv(list).getAdapter().getCount() == 8);
		assertEquals("国贸公寓两居", text(row(list, 0), R.id.tv_hotel_name));
		// Switching cities keeps the list screen open.
		assertFalse(list.isFinishing());
	}

	@Test
	public void iconTapShowsLegend() {
		row(openList(), 0).findViewById(R.id.img_yun).performClick();
		Dialog legend = ShadowDialog.getLatestDialog();
		// The first child of the dialog's content is the legend's root view, and its first child
		// holds the title.
		ViewGroup legendView = (ViewGroup) ((ViewGroup) legend.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(legend.isShowing());
		assertEquals("图标说明", ((TextView) legendView.getChildAt(0)).getText().toString());
	}

	@Test
	public void rowTapOpensDetailsWithExtras() {
		shadowOf(lv(openList())).performItemClick(1);
		Intent details = nextStarted(HomeDetailsActivity.class);
		// The extras are plain strings, read back through getSerializableExtra.
		assertEquals("2", details.getSerializableExtra(AppContacts.HOME_ID));
		assertEquals("三里屯精致一居", details.getSerializableExtra(AppContacts.HOME_NAME));
		// The details screen receives today's date as its search start.
		assertEquals(DAY.format(new Date()), details.getSerializableExtra(AppContacts.SEARCH_STARTTIME).toString());
	}

	@Test
	public void noHomeToastsAndCloses() {
		// A city with no homes shows a toast and finishes the list.
		HotelShowActivity list = search("99");
		waitUntil(() -> list.isFinishing());
		assertEquals("该时间段没有可预订房源，请重新选择入住日期！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mapShowsListedHomesAndNameOnTap() {
		openList().findViewById(R.id.btn_map_homeshow).performClick();
		MapShowHomeActivity map = startNext(MapShowHomeActivity.class);
		MapView mapView = (MapView) map.findViewById(R.id.bmapView_showhome);
		// The first overlay holds one marker per listed home.
		ItemizedOverlay<?> homes = (ItemizedOverlay<?>) mapView.getOverlays().get(0);
		assertEquals(4, homes.size());
		assertEquals("三里屯精致一居", homes.getItem(1).getTitle());
		// GeoPoint takes microdegrees: 39.9335 × 1E6 = 39933500 after the int cast.
		assertEquals(new GeoPoint((int) (39.9335 * 1E6), (int) (116.455 * 1E6)), homes.getItem(1).getPoint());
		// Tapping marker 1 shows the popup at that marker's point.
		homes.simulateTap(1);
		PopupOverlay pop = mapView.getPopups().get(0);
		assertTrue(pop.isShowing());
		assertEquals(homes.getItem(1).getPoint(), pop.getShownPoint());
		map.findViewById(R.id.btn_mapshow_back).performClick();
		// The map's back button finishes the map screen.
		assertTrue(map.isFinishing());
	}
}
