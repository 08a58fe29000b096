/*
 * Splash screen that starts a background service, takes one location fix with the Baidu location
 * client, turns it into an address, and opens MainActivity after two seconds. The location
 * listener stores latitude and longitude in settings, asks MKSearch to reverse-geocode the point,
 * and then stops the client. The search listener saves city, district and street under
 * AppContacts.SAVE_LOCATION. The timer and the location work run independently, so the saved
 * values can be written after the splash has closed, or not at all.
 */
package com.quavero.hotelmanager.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKGeocoderAddressComponent;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.SettingUtils;

import java.util.Timer;
import java.util.TimerTask;

public class StartActivity extends BaseActivity {
	LocationClient mLocClient;
	MyLocationListenner myListener = new MyLocationListenner();
	LocationData locData = null;
	BMapManager mBMapManager = null;
	MKSearch mSearch = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_layout);
		// The intent is limited to this app's package and is started, not bound, so the service
		// runs on after the splash finishes.
		Intent bindintent = new Intent("com.quavero.hotel.adil.IUserLoginService").setPackage(getPackageName());
		startService(bindintent);
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests repeat every 5000 ms until the first non-null fix stops the client.
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);
		// locData is a single reused holder that the listener overwrites on each fix.
		locData = new LocationData();
		mLocClient.start();

		mBMapManager = new BMapManager(this);

		mSearch = new MKSearch();
		mSearch.init(mBMapManager, new MKSearchListener() {

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0,
					int arg1) {

			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0,
					int arg1) {

			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {

			}

			@Override
			public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {

			}

			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) {

			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0,
					int arg1) {

			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {

			}

			@Override
			public void onGetAddrResult(MKAddrInfo arg0, int arg1) {
				// A failed lookup (no network) leaves the saved location as it was.
				if (arg1 != 0 || arg0 == null) {
					return;
				}
				MKGeocoderAddressComponent address = arg0.addressComponents;
				// The three parts are joined with no separator, so the saved value reads as city,
				// district and street run together.
				String loacation = address.city + address.district + address.street;
				SettingUtils.putSettingProp(getApplicationContext(),
						AppContacts.SAVE_LOCATION, loacation);
			}
		});
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				ToActivity(MainActivity.class, null);
				finish();
				timer.cancel();
			}
		};
		// Fires after 2000 ms whether or not a location has arrived yet. run() executes on the
		// Timer thread, not the UI thread, and then cancels the timer so that thread ends.
		timer.schedule(task, 2000);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// A splash that closes before the first fix stops the client here.
		mLocClient.stop();
		super.onDestroy();
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is skipped and the client keeps running, so a later fix can still arrive.
			if (location == null)
				return;
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			locData.accuracy = location.getRadius();
			locData.direction = location.getDerect();

			SettingUtils.putSettingProp(getApplicationContext(), "loacl_lat",
					locData.latitude);
			SettingUtils.putSettingProp(getApplicationContext(), "loacl_lon",
					locData.longitude);
			// GeoPoint takes integer microdegrees, so a latitude of 31.2304 becomes 31230400; the
			// cast truncates anything finer.
			mSearch.reverseGeocode(new GeoPoint((int) (locData.latitude * 1E6),
					(int) (locData.longitude * 1E6)));
			// The client is stopped after the first fix, so only one location is saved per launch.
			mLocClient.stop();
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {

		}
	}

}
