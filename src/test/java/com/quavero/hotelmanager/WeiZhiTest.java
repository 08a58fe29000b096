/*
 * Drives WeiZhiActivity, TabWeiTrafficActivity and TrafficActivity under Robolectric against the
 * map and search stubs. Before each test, MKSearch's static place registry is emptied and four
 * named places are registered, and the screens' searches resolve names and addresses against them.
 * Results are read from overlay 0 of the screen's MapView, from the latest toast, or from the
 * map's popups. The tests wait with waitUntil because search answers arrive after the click. The
 * shared helper routes runs the same car, bus and unknown-end sequence for both route screens.
 */
package com.quavero.hotelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.*;

import com.baidu.mapapi.map.*;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavero.hotelmanager.activity.*;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.SettingUtils;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WeiZhiTest extends AppTestSupport {
	/**
	 * Points are in microdegrees: 39908700 is 39.9087° and 116460000 is 116.46°, the same home
	 * coordinates that weiZhi writes into settings.
	 */
	static final GeoPoint HOME = new GeoPoint(39908700, 116460000), SQUARE = new GeoPoint(39905000, 116397000);
	/**
	 * The toast text the tests wait for whenever a search is expected to find nothing.
	 */
	static final String NONE = "抱歉，未找到结果";

	@Before
	public void places() {
		// The registry is static, so it is cleared first; otherwise places from an earlier test
		// would still answer searches.
		MKSearch.clearPlaces();
		MKSearch.registerPlace("国贸公寓", "北京", "朝阳区", "建国门外大街", HOME);
		MKSearch.registerPlace("天安门", "北京", "东城区", "东长安街", SQUARE);
		// This place is about 0.0063° north and 0.005° west of HOME, roughly 800 m away. The place
		// on the next line is 0.3113° of latitude north (about 35 km). The nearby test therefore
		// expects exactly one result, 国贸餐厅, within 5000 m.
		MKSearch.registerPlace("国贸餐厅", "北京", "朝阳区", "光华路", new GeoPoint(39915000, 116455000));
		MKSearch.registerPlace("昌平餐厅", "北京", "昌平区", "府学路", new GeoPoint(40220000, 116230000));
	}

	static MapView map(Activity a) {
		return (MapView) a.findViewById(R.id.bmapView_traffic_weizhi);
	}

	/**
	 * Reads overlay 0 only, so the assertions rely on the screen keeping its current marker or
	 * result overlay at that index. On an empty list get(0) throws, which is why the closed-screen
	 * check uses isEmpty instead.
	 */
	static Overlay top(Activity a) {
		return map(a).getOverlays().get(0);
	}

	/**
	 * Settings are written before setup() takes the activity through create, start and resume, so
	 * anything the screen reads during those steps sees them. The start box is later expected to
	 * hold the saved 天安门.
	 */
	static ActivityController<WeiZhiActivity> weiZhi() {
		SettingUtils.putSettingProp(app(), AppContacts.HOME_LAT, 39.9087);
		SettingUtils.putSettingProp(app(), AppContacts.HOME_LON, 116.46);
		SettingUtils.putSettingProp(app(), AppContacts.SAVE_LOCATION, "天安门");
		return Robolectric.buildActivity(WeiZhiActivity.class).setup();
	}

	// car, then bus, from the start box to the end box; then an unknown end
	static void routes(Activity a) {
		a.findViewById(R.id.btn_car).performClick();
		waitUntil(() -> top(a) instanceof RouteOverlay);
		// The start box holds 天安门, so the route must start at SQUARE. The end box's address must
		// resolve back to HOME.
		assertEquals(SQUARE, ((RouteOverlay) top(a)).getRoute().getStart());
		assertEquals(HOME, ((RouteOverlay) top(a)).getRoute().getEnd());
		a.findViewById(R.id.btn_bus).performClick();
		waitUntil(() -> top(a) instanceof TransitOverlay);
		assertEquals(HOME, ((TransitOverlay) top(a)).getPlan().getEnd());
		((EditText) a.findViewById(R.id.ed_traffic_endaddress)).setText("火星");
		a.findViewById(R.id.btn_car).performClick();
		// Failure is observed through the toast alone; the overlay left at index 0 by the bus
		// search is not checked here.
		waitUntil(() -> NONE.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void locationButtonOpensTheTabsWhoseMapShowsTheHomesMarkerAndItsNameOnTap() {
		// Starts from the home-details screen built by HomeDetailsTest; its location button must
		// open TabWeiTrafficActivity with the map tab ONE current.
		HomeDetailsTest.details("1", 1).findViewById(R.id.weizhi_traffic).performClick();
		TabHost tabs = startNext(TabWeiTrafficActivity.class).getTabHost();
		assertEquals("ONE", tabs.getCurrentTabTag());
		// Starts the activity that tab ONE would host, using that tab's own intent, so the extras
		// the tab passes (such as the home name) reach WeiZhiActivity.
		Intent intent = shadowOf(shadowOf(tabs).getSpecByTag("ONE")).getContentAsIntent();
		WeiZhiActivity a = start(WeiZhiActivity.class, intent);
		assertEquals("房1", a.getExtraParamValue(AppContacts.MAP_HOME_NAME));
		ItemizedOverlay<?> marker = (ItemizedOverlay<?>) top(a);
		assertEquals(1, marker.size());
		assertEquals(HOME, marker.getItem(0).getPoint());
		// simulateTap(0) calls the overlay's onTap(0), so the popup can only appear if the
		// screen's marker overlay handles that index.
		marker.simulateTap(0);
		List<PopupOverlay> popups = map(a).getPopups();
		// Every PopupOverlay built on this map is appended to getPopups, so the newest one is the
		// last element, even if earlier popups exist.
		PopupOverlay popup = popups.get(popups.size() - 1);
		assertTrue(popup.isShowing() && HOME.equals(popup.getShownPoint()));
	}

	@Test
	public void routeTabFillsBothEndsAndSearchesCarAndBus() {
		ActivityController<WeiZhiActivity> c = weiZhi();
		WeiZhiActivity a = c.get();
		a.findViewById(R.id.btn_per_daohang).performClick();
		EditText end = (EditText) a.findViewById(R.id.ed_traffic_endaddress);
		// The end box is filled only after the address lookup answers, so the test waits until it
		// holds any text.
		waitUntil(() -> end.getText().length() > 0);
		// The expected text is the HOME place's city, district and street joined: 北京 + 朝阳区 +
		// 建国门外大街.
		assertEquals("北京朝阳区建国门外大街", end.getText().toString());
		assertEquals("天安门", ((EditText) a.findViewById(R.id.ed_traffic_startaddress)).getText().toString());
		routes(a);
		// a route answered after the screen closed leaves its map empty
		end.setText("北京朝阳区建国门外大街");
		a.findViewById(R.id.btn_car).performClick();
		// The screen is destroyed before the main looper has run the car search's answer. Idling
		// then delivers that answer, and the overlay list must still be empty afterwards.
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(map(a).getOverlays().isEmpty());
	}

	@Test
	public void nearbyDialogFindsPlacesWithin5000mOrToasts() {
		WeiZhiActivity a = weiZhi().get();
		a.findViewById(R.id.btn_per_round).performClick();
		ListView kinds = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_round_map);
		// Each dialog row is a map, and the row label is read from its "price" key; row 3 must
		// read 机场车站.
		assertEquals("机场车站", ((Map<?, ?>) kinds.getItemAtPosition(3)).get("price"));
		// Row 0 must find only 国贸餐厅, since 昌平餐厅 lies about 35 km away, far outside 5000 m.
		shadowOf(kinds).performItemClick(0);
		waitUntil(() -> top(a) instanceof PoiOverlay);
		assertEquals(1, ((PoiOverlay) top(a)).size());
		assertEquals("国贸餐厅", ((PoiOverlay) top(a)).getItem(0).getTitle());

		// After the location button, the dialog is opened again and row 1 is expected to find
		// nothing, ending in the NONE toast.
		a.findViewById(R.id.btn_per_weizhi).performClick();
		a.findViewById(R.id.btn_per_round).performClick();
		kinds = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_round_map);
		shadowOf(kinds).performItemClick(1);
		waitUntil(() -> NONE.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void trafficTabsSwitchAndTrafficScreenSearchesRoutes() {
		TabWeiTrafficActivity screen = start(TabWeiTrafficActivity.class);
		TabHost tabs = screen.getTabHost();
		assertEquals("ONE", tabs.getCurrentTabTag());
		// Clicking the traffic radio button must switch the current tab from ONE to TWO.
		screen.findViewById(R.id.radio_traffic).performClick();
		assertEquals("TWO", tabs.getCurrentTabTag());
		// TrafficActivity is started with tab TWO's intent. weiZhi() is not used, so no saved
		// location fills the boxes, and both are typed in with the same start and end that routes
		// expects.
		TrafficActivity a = start(TrafficActivity.class,
				shadowOf(shadowOf(tabs).getSpecByTag("TWO")).getContentAsIntent());
		((EditText) a.findViewById(R.id.ed_traffic_startaddress)).setText("天安门");
		((EditText) a.findViewById(R.id.ed_traffic_endaddress)).setText("北京朝阳区建国门外大街");
		routes(a);
	}
}
