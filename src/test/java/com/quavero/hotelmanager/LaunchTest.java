/*
 * Drives the cold start of the app. The splash screen must start UserSessionService and store the
 * device fix under the loacl_lat and loacl_lon settings, then hand over to MainActivity, whose tab
 * host holds TWO, THREE and FOUR with TWO selected. The fix and the next activity both arrive
 * after start returns, so each is awaited before it is checked.
 */
package com.quavero.hotelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import com.baidu.mapapi.search.MKSearch;
import com.quavero.hotelmanager.activity.MainActivity;
import com.quavero.hotelmanager.activity.StartActivity;
import com.quavero.hotelmanager.beans.UserSessionService;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.SettingUtils;

import org.junit.Test;

public class LaunchTest extends AppTestSupport {

	@Test
	public void splashSavesFixStartsSessionAndOpensThreeTabs() {
		setDeviceLocation(39.915, 116.404);
		// no place known: the address lookup fails, as without a network, and the splash goes on
		MKSearch.clearPlaces();

		StartActivity splash = start(StartActivity.class);

		Intent service = shadowOf(app()).getNextStartedService();
		assertNotNull(service);
		// An implicit service intent carries no component, so its class name is then taken from
		// whatever the package manager resolves it to.
		assertEquals(UserSessionService.class.getName(), service.getComponent() == null
				? resolveService(service) : service.getComponent().getClassName());
		waitUntil(() -> !SettingUtils.getSettingPropAsString(app(), "loacl_lat").isEmpty());
		assertEquals("39.915", SettingUtils.getSettingPropAsString(app(), "loacl_lat"));
		assertEquals("116.404", SettingUtils.getSettingPropAsString(app(), "loacl_lon"));

		waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
		// The location setting stays empty because the address lookup above found no place.
		assertEquals("", SettingUtils.getSettingPropAsString(app(), AppContacts.SAVE_LOCATION));
		MainActivity main = startNext(MainActivity.class);
		TabHost tabs = main.getTabHost();
		for (String tag : new String[] {"TWO", "THREE", "FOUR"}) {
			assertNotNull(tag, shadowOf(tabs).getSpecByTag(tag));
		}
		assertEquals("TWO", tabs.getCurrentTabTag());
	}

	private static String resolveService(Intent intent) {
		return app().getPackageManager().resolveService(intent, 0).serviceInfo.name;
	}
}
