/*
 * Exercises the city list, its no-network prompt and the map screen against the hotel server. The
 * city test holds every AsyncTask in a list, so picture downloads finish in a chosen order; it
 * then pages the list by simulated scrolls and opens a city. The map test installs an inflater
 * factory that records TextViews so the popup's text can be read. It then moves the device to
 * check that the map follows its fix until the map is destroyed.
 */
package com.quavero.hotelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.mapapi.map.*;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavero.hotelmanager.activity.AddressActivity;
import com.quavero.hotelmanager.activity.AddressMapActivity;
import com.quavero.hotelmanager.activity.HotelShowActivity;
import com.quavero.hotelmanager.beans.CityInfo;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.SettingUtils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class AddressTabTest extends AppTestSupport {

	@Test
	public void cityListShowsPicturesPagesOnScrollAndOpensCityHomes() {
		// Reset first, so the final check of 2 shows that the click set it.
		AppContacts.WHERE_TO_HOTELSHOW = 0;
		List<Runnable> downloads = new ArrayList<Runnable>();
		// AsyncTasks are collected in downloads instead of running, so no picture arrives until
		// the test runs them.
		ShadowPausedAsyncTask.overrideExecutor(downloads::add);
		AddressActivity screen = start(AddressActivity.class);
		ListView list = screen.findViewById(R.id.lv_address_city);
		// The first page holds four cities.
		waitUntil(() -> list.getAdapter().getCount() == 4);
		ImageView pic = list.getChildAt(0).findViewById(R.id.img_city_pic);
		assertEquals(R.drawable.top_pic_noshow, shadowOf(pic.getDrawable()).getCreatedFromResId());
		assertFalse(downloads.isEmpty());
		// city 1's download, finishing after its row was reused for city 2, leaves city 2's picture
		ListAdapter cities = list.getAdapter();
		cities.getView(1, list.getChildAt(0), list);
		// Reversing runs the tasks opposite to their queueing order, so the earliest-started
		// download finishes last.
		Collections.reverse(downloads);
		downloads.forEach(Runnable::run);
		waitUntil(() -> pic.getDrawable() instanceof BitmapDrawable);
		// Each city's picture is compared with what a fresh row for that city shows: the reused
		// row must match city 2, not city 1.
		assertTrue(bitmap(pic).sameAs(bitmap(cities.getView(1, null, list).findViewById(R.id.img_city_pic))));
		assertFalse(bitmap(pic).sameAs(bitmap(cities.getView(0, null, list).findViewById(R.id.img_city_pic))));
		// a city without a picture shows the placeholder on a reused row
		((CityInfo) cities.getItem(1)).setCity_pic("");
		cities.getView(1, list.getChildAt(0), list);
		assertEquals(R.drawable.top_pic_noshow, shadowOf(pic.getDrawable()).getCreatedFromResId());
		// City 1's picture is kept on external storage under HomeManager/citypic.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "HomeManager/citypic/city1.png").exists());

		AbsListView.OnScrollListener pager = shadowOf(list).getOnScrollListener();
		// first 0 + visible 4 = total 4 puts the last row in view, and going idle then asks for
		// the next page.
		pager.onScroll(list, 0, 4, 4);
		pager.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitUntil(() -> list.getAdapter().getCount() == 6);
		// Every page request shows a progress dialog, so an unchanged count of shown dialogs means
		// no request was made.
		int shown = ShadowDialog.getShownDialogs().size();
		// 2 + 4 = 6 reaches the end again, but the second page was the last.
		pager.onScroll(list, 2, 4, 6);
		pager.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("no page asked after the last", shown, ShadowDialog.getShownDialogs().size());

		// Row 5 is 厦门 with city id 6. The click stores name and id, sets WHERE_TO_HOTELSHOW to 2
		// and opens HotelShowActivity with the id as an extra.
		shadowOf(list).performItemClick(5);
		assertEquals("厦门", SettingUtils.getSettingPropAsString(app(), AppContacts.CITY_NAME));
		assertEquals("6", SettingUtils.getSettingPropAsString(app(), AppContacts.CITY_ID));
		assertEquals(2, AppContacts.WHERE_TO_HOTELSHOW);
		assertEquals("6", nextStarted(HotelShowActivity.class).getSerializableExtra(AppContacts.CITY_ID));
	}

	@Test
	public void cityListPromptsForSettingsWithoutNetwork() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the screen sees no connectivity.
		shadowOf(cm).setActiveNetworkInfo(null);
		AddressActivity screen = start(AddressActivity.class);
		AlertDialog prompt = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals("检查到网络不可用，是否进行设置？", shadowOf(prompt).getMessage());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog's button delivers its click through a message on the main looper, so the
		// looper is idled before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void mapMarksHomesAroundStoredFixAndFollowsOwnLocation() {
		// The stored loacl_lat and loacl_lon, kept as text, mark where the homes are looked up.
		// The device's own fix is set slightly away from them.
		SettingUtils.putSettingProp(app(), "loacl_lat", "39.915");
		SettingUtils.putSettingProp(app(), "loacl_lon", "116.404");
		setDeviceLocation(39.9, 116.4);
		ActivityController<AddressMapActivity> controller = Robolectric.buildActivity(AddressMapActivity.class);
		AddressMapActivity screen = controller.get();
		List<TextView> texts = new ArrayList<TextView>();
		// Every TextView inflated from now on is recorded so the popup's text can be read;
		// returning null leaves other tags to normal inflation. The factory has to be set before
		// setup inflates anything, since a LayoutInflater accepts only one factory.
		LayoutInflater.from(screen).setFactory((name, c, attrs) -> {
			if (!name.equals("TextView")) {
				return null;
			}
			texts.add(new TextView(c, attrs));
			return texts.get(texts.size() - 1);
		});
		controller.setup();
		MapView map = screen.findViewById(R.id.bmapView_address);
		// Two overlays are expected: index 0 for the own location and index 1 for the homes.
		waitUntil(() -> map.getOverlays().size() == 2);
		ItemizedOverlay<?> homes = (ItemizedOverlay<?>) map.getOverlays().get(1);
		assertEquals("the ten Beijing homes, not Baoding's", 10, homes.size());

		homes.simulateTap(4);
		PopupOverlay pop = map.getPopups().get(0);
		assertTrue(pop.isShowing());
		assertEquals(homes.getItem(4).getPoint(), pop.getShownPoint());
		// GeoPoint takes microdegrees, so 39.937 × 1E6 = 39937000.
		assertEquals(new GeoPoint((int) (39.937 * 1E6), (int) (116.403 * 1E6)), pop.getShownPoint());
		// The popup's text view is the last TextView inflated.
		assertEquals("南锣鼓巷四合院", texts.get(texts.size() - 1).getText().toString());

		MyLocationOverlay me = (MyLocationOverlay) map.getOverlays().get(0);
		assertEquals(39.9, me.getMyLocation().latitude, 1e-9);
		setDeviceLocation(31.24, 121.5);
		// Five seconds of looper time let the location client pass on the moved fix. Both the
		// overlay and the map centre follow it, 31.24 becoming 31240000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(31.24, me.getMyLocation().latitude, 1e-9);
		assertEquals(new GeoPoint(31240000, 121500000), map.getController().getCenter());

		screen.findViewById(R.id.btn_addressmap_back).performClick();
		assertTrue(screen.isFinishing());
		// a closed map takes no more fixes
		controller.pause().stop().destroy();
		setDeviceLocation(39.9, 116.4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		// The centre stays at the previous fix, so no update reached the destroyed screen.
		assertEquals(new GeoPoint(31240000, 121500000), map.getController().getCenter());
	}
}
