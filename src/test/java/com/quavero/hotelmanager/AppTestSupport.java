/*
 * Base class for the screen tests. Before each test it makes sure the hotel server runs, clears
 * its state, rewrites the app's service URLs to point at it and binds the session service. Helpers
 * start screens, wait for answers from worker threads by idling the main looper, feed location
 * fixes, simulate scrolling and read the intents the app starts.
 */
package com.quavero.hotelmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.os.Looper;

import com.quavero.hotel.adil.IUserLoginService;
import com.quavero.hotelmanager.activity.LoginActivity;
import com.quavero.hotelmanager.utils.WsContacts;

import hotelserver.HotelServer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app's screens under Robolectric against the hotel server of stubs/server, on a
 * loopback port that WsContacts is pointed at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
	/**
	 * Every WsContacts URL that starts with this host part is rewritten to the hotel server; other
	 * fields are left alone.
	 */
	private static final String SERVICE_PREFIX = "https://www.hotel-booking.example";
	/**
	 * Started once per JVM on a free port and shared by all test classes; reset gives each test
	 * fresh data.
	 */
	protected static HotelServer server;
	/** The app's session service, as the screens see it. */
	protected static IUserLoginService session;

	@Before
	public void pointAppAtServer() throws Exception {
		if (server == null) {
			server = HotelServer.start(0);
		}
		server.reset();
		// Fields already pointing at the server no longer start with the prefix and are skipped,
		// so calling this before every test is harmless.
		pointWsContactsAt(server.baseUrl());
		startSessionService();
	}

	/**
	 * On a device the session service runs from the splash's startService on, so the screens'
	 * binds (without BIND_AUTO_CREATE) reach it; Robolectric's startService only records the
	 * intent, so the run keeps the service alive with a bind of its own.
	 */
	private static void startSessionService() {
		// A one-slot array lets the anonymous connection hand the binder out.
		final IBinder[] binder = new IBinder[1];
		// The package makes the intent explicit, which bindService requires for services on
		// current Android.
		Intent intent = new Intent("com.quavero.hotel.adil.IUserLoginService")
				.setPackage(app().getPackageName());
		app().bindService(intent, new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				binder[0] = service;
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
		// The connection callback is delivered on the main looper, so waitUntil's idling is what
		// lets it arrive.
		waitUntil(() -> binder[0] != null);
		// asInterface gives the local stub when the binder carries one, and a proxy otherwise.
		session = IUserLoginService.Stub.asInterface(binder[0]);
	}

	/** Logs in through the login screen, as a user would. */
	protected static void logIn(String user, String password) throws Exception {
		LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.edit_userinfo)).setText(user);
		((EditText) login.findViewById(R.id.edit_password_login)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		// Success finishes the login screen; a failure shows up here as a timeout.
		waitUntil(() -> login.isFinishing());
		assertTrue(session.isUserLogin());
	}

	/** Replaces the web service's address in every WsContacts URL. */
	public static void pointWsContactsAt(String baseUrl) throws Exception {
		for (Field f : WsContacts.class.getFields()) {
			String url = (String) f.get(null);
			// A field holding the prefix followed by /Interface/login.aspx? becomes baseUrl +
			// /Interface/login.aspx?. Every public field must be a static String, or get or the
			// cast throws.
			if (url.startsWith(SERVICE_PREFIX)) {
				f.set(null, baseUrl + url.substring(SERVICE_PREFIX.length()));
			}
		}
	}

	/** The device's last known fix, which the Baidu LocationClient stand-in hands on. */
	protected static void setDeviceLocation(double lat, double lon) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		// Both timestamps are set so the Location is complete, as a simulated fix must be.
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);
	}

	/** Asks the hotel server for url, as a second client beside the app, and returns its answer. */
	protected static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Scrolls list to its last row and lets it rest, which is when the screens ask the next page. */
	protected static void scrollToEnd(AbsListView list) {
		// With 4 rows this calls onScroll(0, 4, 4): first row 0, four visible, four in all, so the
		// last row is showing.
		int shown = list.getAdapter().getCount();
		AbsListView.OnScrollListener pager = shadowOf(list).getOnScrollListener();
		pager.onScroll(list, 0, shown, shown);
		pager.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The bitmap that an image view shows. */
	protected static Bitmap bitmap(View image) {
		// Throws ClassCastException unless image is an ImageView currently showing a
		// BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds (answers arrive from other threads). */
	public static void waitUntil(BooleanSupplier condition) {
		// Fifteen seconds of real time; fail then throws an AssertionError, which ends the loop.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idling first runs whatever worker threads have posted to the main looper before the
			// condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				// Sleeping briefly gives the worker threads time between polls.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(app(), cls));
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup runs create, start, resume and makes the window visible, so the views are laid out
		// and clickable on return.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The intent the app started last, checked to open cls. */
	protected static Intent nextStarted(Class<? extends Activity> cls) {
		// getNextStartedActivity removes the intent from the queue, so each started screen can be
		// taken only once; null means nothing was started.
		Intent next = shadowOf(app()).getNextStartedActivity();
		assertNotNull("no activity started", next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Builds the screen the app started last, as Android would. */
	protected static <T extends Activity> T startNext(Class<T> cls) {
		return start(cls, nextStarted(cls));
	}
}
