/*
 * Shows a Baidu map of homes near a stored position and tracks the device location on it. onCreate
 * starts the map engine, builds the MapView with a location overlay, and starts a LocationClient
 * whose fixes go to MyLocationListenner; it then calls GetLocationLatLon. GetLocationLatLon posts
 * a one-degree box around the stored coordinates and, on a successful reply, adds one marker per
 * returned home in a HomeOverlay. The reply list is kept in lInfos, which the overlay reads to
 * label the popup of a tapped marker. Lifecycle methods pass pause and resume on to the MapView
 * and engine, and onDestroy releases the engine, location updates and overlays.
 */
package com.quavero.hotelmanager.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.beans.AddressLocationInfo;
import com.quavero.hotelmanager.beans.AddressLocationInfoResp;
import com.quavero.hotelmanager.utils.AsyncHttpCallHandle;
import com.quavero.hotelmanager.utils.DialogUtils;
import com.quavero.hotelmanager.utils.HttpCallResponse;
import com.quavero.hotelmanager.utils.HttpCaller;
import com.quavero.hotelmanager.utils.SettingUtils;
import com.quavero.hotelmanager.utils.WsContacts;

import java.util.ArrayList;
import java.util.List;

public class AddressMapActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	Button back;
	private Context context;
	// 定位相关
	LocationClient mLocClient;
	/**
	 * Receives every fix from mLocClient; it is created with the activity, so it exists before
	 * onCreate registers it.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	MyLocationOverlay myLocationOverlay = null;
	/**
	 * One LocationData instance is shared by myLocationOverlay and myListener: the listener
	 * overwrites its fields in place on each fix and hands it back to the overlay.
	 */
	LocationData locData = null;

	public BMapManager mBMapManager = null;
	public MapView mMapView = null;
	/**
	 * Null until a reply with a non-empty home list arrives; marker i of the overlay matches
	 * element i of this list because markers are added in list order.
	 */
	List<AddressLocationInfo> lInfos = null;
	private MapController mMapController = null;
	public MKMapViewListener mMapListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// use BMapManager to start engine service
		initEngineManager(this);
		// The engine is started before the layout is inflated, and initMapView registers the view
		// listener with mBMapManager, so the manager must exist by then.
		setContentView(R.layout.address_map);
		back = (Button) findViewById(R.id.btn_addressmap_back);
		back.setOnClickListener(this);
		initMapView();

		// ******************************************
		// 定位
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A scan span of 5000 ms asks for a fix about every five seconds, and each fix recenters
		// the map through MyLocationListenner.
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		// The home search uses the stored coordinates, not a live fix, so it can run right after
		// start().
		GetLocationLatLon();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mMapView.onPause();
		// The engine is stopped with the activity and restarted in onResume; the null check skips
		// a manager already released by onDestroy.
		if (mBMapManager != null) {
			mBMapManager.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mMapView.onResume();
		if (mBMapManager != null) {
			mBMapManager.start();
		}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Setting the field to null after destroy makes the null checks in onPause and onResume
		// skip it.
		if (mBMapManager != null) {
			mBMapManager.destroy();
			mBMapManager = null;
		}
		// The fixes stop with the screen.
		mLocClient.stop();
		// Clearing the overlays removes the location overlay as well as any HomeOverlay added by
		// the search.
		removeAllMarker();
		super.onDestroy();
	}

	/**
	 * 初始化BMapManager
	 * 初始化BMapManager 发送服务器校验授权Key，校验成功之后便可以使用百度地图提供的各项功能，否则无法使用，
	 * 校验失败会通过MyGeneralListener收到错误回调。
	 * 
	 * @param context
	 */
	public void initEngineManager(Context context) {
		// An existing manager is reused, so a second call only runs init again.
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}

		// A false return from init only shows a toast; the activity goes on and the MapView is
		// still set up.
		if (!mBMapManager
				.init("YOUR_BAIDU_MAP_KEY",
						new MyGeneralListener())) {
			Toast.makeText(context, "BMapManager  初始化错误!",
					Toast.LENGTH_LONG).show();
		}
	}

	private void initMapView() {
		mMapView = (MapView) findViewById(R.id.bmapView_address);
		mMapView.regMapViewListener(mBMapManager, mMapListener);

		myLocationOverlay = new MyLocationOverlay(mMapView);
		// locData starts empty and is filled in by MyLocationListenner on each fix.
		locData = new LocationData();
		myLocationOverlay.setData(locData);
		mMapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		// 设置显示内置的缩放控件
		mMapView.setBuiltInZoomControls(true);
		// 获取地图控制器
		mMapController = mMapView.getController();
		// 设置地图中心点
		GeoPoint point = new GeoPoint(39915000, 116404000);
		// 设置地图中心点
		mMapController.setCenter(point);
		// 设置地图缩放级别
		mMapController.setZoom(13);

		// 显示标识 地图上添加标识
		mMapView.refresh();
	}

	/**
	 * This removes every overlay, including myLocationOverlay, so later fixes are not drawn unless
	 * that overlay is added again.
	 */
	public void removeAllMarker() {
		mMapView.getOverlays().clear();
		mMapView.refresh();
	}

	// 获取周边位置
	private void GetLocationLatLon() {

		// Reads the stored latitude and longitude as decimal strings; the search box spans one
		// degree on each side, so a latitude of 30.5 gives 29.5 to 31.5.
		double local_lat = Double.parseDouble(SettingUtils.getSettingPropAsString(
				this, "loacl_lat"));
		final double lat_sat = local_lat - 1.0;
		final double lat_end = local_lat + 1.0;
		double local_lon = Double.parseDouble(SettingUtils.getSettingPropAsString(
				this, "loacl_lon"));
		final double lon_sat = local_lon - 1.0;
		final double lon_end = local_lon + 1.0;

		try {
			// The dialog is shown before the request is sent and closed first in onComplete,
			// whatever the outcome.
			final ProgressDialog pd = new ProgressDialog(this);

			pd.show();
			pd.setContentView(R.layout.myprogressdialog);
			HttpCaller httpCaller = new HttpCaller(this);

			// The query string is appended directly to WsContacts.ADDRESS_LOCATION_HOME; with
			// latitude 30.5 it contains location_lat_scope_start=29.5&location_lat_scope_end=31.5.
			StringBuilder serviceurl = new StringBuilder(
					WsContacts.ADDRESS_LOCATION_HOME);
			serviceurl.append("App_type=");
			serviceurl.append(WsContacts.APP_TYPE_ANDROID);
			serviceurl.append("&location_lat_scope_start=");
			serviceurl.append(lat_sat);
			serviceurl.append("&location_lat_scope_end=");
			serviceurl.append(lat_end);
			serviceurl.append("&location_lon_scope_start=");
			serviceurl.append(lon_sat);
			serviceurl.append("&location_lon_scope_end=");
			serviceurl.append(lon_end);

			// Runs when the POST finishes; the response entity is cast to AddressLocationInfoResp,
			// the class passed to sendPostRequest.
			AsyncHttpCallHandle wscallhanCallHandle = new AsyncHttpCallHandle() {

				@Override
				public void onComplete(HttpCallResponse callresp) {
					try {
						DialogUtils.safeCloseProgressDialog(pd);
						if (callresp != null && callresp.isSuccess()) {

							AddressLocationInfoResp respobj = (AddressLocationInfoResp) callresp
									.getResponseEntiy();
							// A null or empty home list leaves the map unchanged and shows no
							// message.
							if (respobj.getMap_home() != null
									&& respobj.getMap_home().size() > 0) {
								// A code of zero or less is treated as success; a positive code
								// shows the server message instead.
								if (respobj.getCode() <= 0) {

									// lInfos must be set before HomeOverlay is built, because its
									// constructor copies this reference into the list that onTap
									// indexes.
									lInfos = respobj.getMap_home();
									HomeOverlay oRoundHome = new HomeOverlay(
											null, AddressMapActivity.this,
											mMapView);

									for (AddressLocationInfo content : lInfos) {

										// Decimal degrees become GeoPoint integers in millionths
										// of a degree, truncated toward zero: 31.2345678 gives
										// 31234567.
										int location_lat = (int) (Double
												.parseDouble(content
														.getHome_lat()) * 1E6);
										int location_lon = (int) (Double
												.parseDouble(content
														.getHome_lon()) * 1E6);

										// Each item gets its own marker image because the overlay
										// was built with a null default marker.
										Drawable d = getResources().getDrawable(
												R.drawable.ic_map_unit); // 取得图片

										OverlayItem item = new OverlayItem(
												new GeoPoint(location_lat,
														location_lon), null,
												null);

										item.setMarker(d);// 绑定覆盖物的提示图片
										oRoundHome.addItem(item);
									}

									// The overlay is added only after all items are in, and
									// refresh() makes the new markers appear.
									mMapView.getOverlays().add(oRoundHome);
									// 刷新地图
									mMapView.refresh();
								} else {
									DialogUtils.showToast(
											getApplicationContext(),
											respobj.getMessage());
								}
							}
						}
					} catch (Exception e) {
						// If any step fails, for example a coordinate that is not a number, the
						// error is printed and the overlay is never added, so no homes appear.
						e.printStackTrace();
					}
				}

			};

			// 与服务端通讯
			httpCaller.sendPostRequest(serviceurl.toString(), null,
					AddressLocationInfoResp.class, wscallhanCallHandle);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled, and it closes this screen.
		if (v == back) {
			finish();
		}

	}

	// **************************************************************************************
	// 百度地图
	// **************************************************************************************
	class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			// Only codes 2 and 3 show a message; other network states are ignored.
			if (iError == 2) {
				// 网络连接错误
				Toast.makeText(context, "您的网络出错啦！", Toast.LENGTH_LONG)
						.show();
			} else if (iError == 3) {
				// 网络数据错误
				Toast.makeText(context, "输入正确的检索条件！", Toast.LENGTH_LONG)
						.show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			// Only code 300 shows a message; other permission states are ignored.
			if (iError == 300) {
				// 授权Key错误：
				Toast.makeText(context,
						"请在 DemoApplication.java文件输入正确的授权Key！",
						Toast.LENGTH_LONG).show();

			}
		}
	}

	/**
	 * Holds markers for the homes that were found; tapping one shows a bitmap popup with that
	 * home's name, and tapping elsewhere on the map hides it.
	 */
	class HomeOverlay extends ItemizedOverlay<OverlayItem> {

		public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
		private Context mContext = null;
		List<AddressLocationInfo> list = null;

		PopupOverlay pop = null;
		Toast mToast = null;
		/**
		 * Index of the marker whose popup is showing, or -1 when none is.
		 */
		private int clickedTapIndex = -1;

		public HomeOverlay(Drawable marker, Context context, MapView mapView) {
			super(marker, mapView);
			// The list is captured at construction, so assigning lInfos again later does not
			// change the names this overlay shows.
			list = lInfos;
			// 创建 弹出泡泡图层
			mContext = context;
			// The popup click listener does nothing, so tapping the popup itself has no effect.
			pop = new PopupOverlay(mMapView, new PopupClickListener() {
				@Override
				public void onClickedPopup(int index) {

				}
			});
		}

		@Override
		protected boolean onTap(int index) {

			// A tap on an index beyond the name list is ignored but still reported as handled,
			// because true is returned in both cases.
			if (index < list.size()) {
				clickedTapIndex = index;

				// Inflating with a null parent gives the view no layout params, so
				// convertViewToBitMap sets its size explicitly.
				View popview = LayoutInflater.from(mContext).inflate(
						R.layout.marker_pop, null);
				TextView textV = (TextView) popview
						.findViewById(R.id.tv_map_home_name);
				String text = list.get(index).getHome_name();
				textV.setText(text);
				// The popup is anchored at the point of the tapped item.
				pop.showPopup(convertViewToBitMap(popview),
						getItem(index).getPoint(), 75);

				super.onTap(index);
			}
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			// 点击地图其他位置时隐藏弹出泡泡
			if (pop != null) {
				clickedTapIndex = -1;
				pop.hidePop();
			}
			super.onTap(pt, mapView);
			// Returns false for every tap on the map itself, after hiding any popup.
			return false;
		}

		private Bitmap convertViewToBitMap(View v) {
			// 打开图像缓存
			v.setDrawingCacheEnabled(true);
			// Forces the view to exactly 300 by 120 pixels and then lays it out at the origin, so
			// the drawing cache has a size to render into.
			v.measure(
					View.MeasureSpec.makeMeasureSpec(300,
							View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(120,
							View.MeasureSpec.EXACTLY));

			// 这个方法也非常重要，设置布局的尺寸和位置
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

			// 将布局转换为bitmap
			v.buildDrawingCache();
			Bitmap bitmap = v.getDrawingCache();
			return bitmap;
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is skipped, which leaves the last position on screen.
			if (location == null)
				return;
			// The fields are written into the shared locData, so the overlay shows the newest fix
			// once the map is refreshed.
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			locData.accuracy = location.getRadius();
			locData.direction = location.getDerect();
			myLocationOverlay.setData(locData);
			// 更新图层数据执行刷新后生效
			mMapView.refresh();
			// Recenters the map on each fix, converting degrees to millionths as GetLocationLatLon
			// does; with a five-second scan span the view keeps returning to the device position.
			mMapController.animateTo(new GeoPoint(
					(int) (locData.latitude * 1e6),
					(int) (locData.longitude * 1e6)));
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
