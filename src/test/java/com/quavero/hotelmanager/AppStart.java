/*
 * Prints, rather than asserts, what the app shows from launch. It seeds a device fix and a
 * matching map-search place, runs the splash until it starts the next screen, then builds that
 * screen and the search tab from the intents the app produced. The tree lists each visible
 * TextView that has text, by class, resource entry name and text.
 */
package com.quavero.hotelmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavero.hotelmanager.activity.MainActivity;
import com.quavero.hotelmanager.activity.SearchActivity;
import com.quavero.hotelmanager.activity.StartActivity;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.SettingUtils;

import org.junit.Test;

/**
 * The start: runs the app from StartActivity under Robolectric against the hotel server of
 * stubs/server, lets the splash pass and prints what the main screen and its first tab show.
 * Run with: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTestSupport {

	@Test
	public void start() {
		System.out.println("Hotel server: " + server.baseUrl());
		// the device's last fix, and the place the map search finds there
		setDeviceLocation(39.915, 116.404);
		// Clears places registered earlier in the JVM so the search finds only 天安门 at the seeded
		// fix.
		MKSearch.clearPlaces();
		MKSearch.registerPlace("天安门", "北京", "东城区", "东长安街",
				new GeoPoint(39915000, 116404000));

		StartActivity splash = start(StartActivity.class);
		show(splash);
		// peek leaves the intent queued for startNext, which consumes it.
		waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
		System.out.println("Location saved by the splash: "
				+ SettingUtils.getSettingPropAsString(app(), AppContacts.SAVE_LOCATION));

		// MainActivity is built from the splash's own intent, extras included.
		MainActivity main = startNext(MainActivity.class);
		TabHost tabs = main.getTabHost();
		System.out.println("== MainActivity: tabs TWO (搜索), THREE (位置), FOUR (我的); current "
				+ tabs.getCurrentTabTag());
		print(main.getWindow().getDecorView(), "  ");

		// The search screen is built from the current tab's content intent, as the TabHost would
		// launch it.
		SearchActivity search = start(SearchActivity.class,
				shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent());
		show(search);
	}

	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		// A view that is invisible or gone hides its whole subtree from the printout.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Views without an id have a negative id, so only real ids are turned into entry names
			// such as tv_per_name.
			System.out.println(indent + view.getClass().getSimpleName() + " "
					+ (view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + " " : "")
					+ ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// The same indent is passed down, so the output is a flat list in layout order.
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
