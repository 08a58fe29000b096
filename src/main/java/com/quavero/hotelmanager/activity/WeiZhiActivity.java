/*
 * Shows a Baidu map of a home location read from settings, and offers route search and nearby
 * search around it. onCreate initialises the BMapManager engine, then wires the views, the map and
 * an MKSearch whose listener draws each result as the map's only overlay. The radio group switches
 * between three modes: redrawing the home marker, opening the route form, and a category dialog
 * that runs a nearby search. onResume and onPause start and stop the engine and add or remove the
 * marker, so the overlays are rebuilt on every return to the screen.
 */
package com.quavero.hotelmanager.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKGeocoderAddressComponent;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.map.BaiduMapApplication;
import com.quavero.hotelmanager.utils.AppContacts;
import com.quavero.hotelmanager.utils.SettingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 位置导航
 */
public class WeiZhiActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Set in onCreate before the engine starts, because MyGeneralListener shows its toasts through
	 * this field.
	 */
	private Context context;
	/**
	 * Created in initEngineManager, started in onResume, stopped in onPause, and destroyed and
	 * nulled in onDestroy; the null checks in those callbacks rely on that.
	 */
	public BMapManager mBMapManager = null;
	public MapView mMapView = null;
	/**
	 * Every search goes through this object, and its results arrive in the listener registered in
	 * onCreate.
	 */
	MKSearch mSearch = null;
	// 个人中心的控件
	TextView tv_change_zi;
	Button btn_back, btn_car, btn_bus, btn_this_cancle;
	EditText ed_start_address, ed_end_address;
	LinearLayout linearLayout_line_search;
	/**
	 * Rebuilt by list_round each time the dialog opens; the item click reads the "price" key by
	 * row position, so list order must match the rows shown.
	 */
	ArrayList<HashMap<String, String>> dialis = null;
	ListView iv_round;
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The engine is initialised before the layout that holds the MapView is inflated, and
		// before initMapView and MKSearch.init use it.
		initEngineManager(this);
		setContentView(R.layout.home_weizhi);
		initui();
		initMapView();
		mSearch = new MKSearch();
		mSearch.init(mBMapManager, new MKSearchListener() {

			@Override
			public void onGetAddrResult(MKAddrInfo result, int iError) {
				// On failure the destination field keeps whatever text it already had.
				if (iError != 0 || result == null) {
					return;
				}
				MKGeocoderAddressComponent kk = result.addressComponents;
				// Joins city, district and street with no separator, and the joined text becomes
				// the destination for a later route search.
				String locationString = new StringBuilder()
						.append(kk.city).append(kk.district).append(kk.street)
						.toString();
				ed_end_address.setText(locationString);

			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult result,
					int iError) {
				// On failure only a toast is shown, and the map keeps its current overlays.
				if (iError != 0 || result == null) {
					Toast.makeText(WeiZhiActivity.this, "抱歉，未找到结果",
							Toast.LENGTH_SHORT).show();
					return;
				}
				RouteOverlay routeOverlay = new RouteOverlay(
						WeiZhiActivity.this, mMapView);
				// Only the first route of the first plan is drawn.
				routeOverlay.setData(result.getPlan(0).getRoute(0));
				// Clearing first makes the route the only overlay, which also removes the home
				// marker until addAllMarker runs again.
				mMapView.getOverlays().clear();
				mMapView.getOverlays().add(routeOverlay);
				mMapView.refresh();
				// Zooms to fit the route's latitude and longitude spans, then pans to the route's
				// start point.
				mMapView.getController().zoomToSpan(
						routeOverlay.getLatSpanE6(),
						routeOverlay.getLonSpanE6());
				mMapView.getController().animateTo(result.getStart().pt);
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult result,
					int iError) {
				if (iError != 0 || result == null) {
					Toast.makeText(WeiZhiActivity.this, "抱歉，未找到结果",
							Toast.LENGTH_SHORT).show();
					return;
				}
				TransitOverlay routeOverlay = new TransitOverlay(
						WeiZhiActivity.this, mMapView);
				// A transit overlay takes the whole plan rather than a single route.
				routeOverlay.setData(result.getPlan(0));
				mMapView.getOverlays().clear();
				mMapView.getOverlays().add(routeOverlay);
				mMapView.refresh();
				mMapView.getController().zoomToSpan(
						routeOverlay.getLatSpanE6(),
						routeOverlay.getLonSpanE6());
				mMapView.getController().animateTo(result.getStart().pt);
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult result,
					int iError) {
				if (iError != 0 || result == null) {
					Toast.makeText(WeiZhiActivity.this, "抱歉，未找到结果",
							Toast.LENGTH_SHORT).show();
					return;
				}
				RouteOverlay routeOverlay = new RouteOverlay(
						WeiZhiActivity.this, mMapView);
				routeOverlay.setData(result.getPlan(0).getRoute(0));
				mMapView.getOverlays().clear();
				mMapView.getOverlays().add(routeOverlay);
				mMapView.refresh();
				mMapView.getController().zoomToSpan(
						routeOverlay.getLatSpanE6(),
						routeOverlay.getLonSpanE6());
				mMapView.getController().animateTo(result.getStart().pt);
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				// 错误号可参考MKEvent中的定义
				if (error == 100) {
					Toast.makeText(WeiZhiActivity.this, "抱歉，未找到结果", 1).show();
				}
				// 各种类型的结果搜索
				else if (error == 0 && res != null) {
					// All POIs go into one overlay that replaces every other overlay.
					PoiOverlay poiOverlay = new PoiOverlay(
							WeiZhiActivity.this, mMapView);
					poiOverlay.setData(res.getAllPoi());
					mMapView.getOverlays().clear();
					mMapView.getOverlays().add(poiOverlay);
					mMapView.refresh();
					// 当ePoiType为2（公交线路）或4（地铁线路）时，
					// poi坐标为空
					for (MKPoiInfo info : res.getAllPoi()) {
						// Pans to the first POI that has a coordinate; if none has one, the map
						// does not move.
						if (info.pt != null) {
							mMapView.getController().animateTo(info.pt);
							break;
						}
					}
				} else {
					Toast.makeText(WeiZhiActivity.this, "搜索出错啦..", 1).show();
				}

			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result,
					int iError) {

			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult result,
					int arg1) {

			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
			}
		});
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
		// Stops the engine and clears the overlays; onResume reverses both steps.
		mMapView.onPause();
		if (mBMapManager != null) {
			mBMapManager.stop();
		}
		removeAllMarker();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		if (mBMapManager != null) {
			mBMapManager.start();
		}
		addAllMarker();
		// Resets the screen to location mode; if this button was not already checked,
		// onCheckedChanged fires and draws the marker a second time.
		RbWeizhi.setChecked(true);
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// The engine is destroyed before the map view and the search object.
		if (mBMapManager != null) {
			mBMapManager.destroy();
			mBMapManager = null;
		}
		mMapView.destroy();
		mSearch.destory();
		super.onDestroy();
	}

	private RadioGroup radioderGroup;// 导航
	RadioButton RbWeizhi;
	RadioButton RbTraffic;
	RadioButton Rbround;

	/**
	 * Must run after setContentView, because every view is looked up in the inflated layout.
	 */
	private void initui() {
		// 返回
		tv_change_zi = (TextView) findViewById(R.id.tv_change);
		btn_back = (Button) findViewById(R.id.btn_tab_wei_traffic_back);
		btn_back.setOnClickListener(this);
		// 路线搜索
		ed_start_address = (EditText) findViewById(R.id.ed_traffic_startaddress);
		ed_end_address = (EditText) findViewById(R.id.ed_traffic_endaddress);
		btn_car = (Button) findViewById(R.id.btn_car);
		btn_car.setOnClickListener(this);
		btn_bus = (Button) findViewById(R.id.btn_bus);
		btn_bus.setOnClickListener(this);
		btn_this_cancle = (Button) findViewById(R.id.btn_this_cancle);
		btn_this_cancle.setOnClickListener(this);
		linearLayout_line_search = (LinearLayout) findViewById(R.id.lilayout_line_search);
		radioderGroup = (RadioGroup) this.findViewById(R.id.radiogroup_personal);
		radioderGroup.setOnCheckedChangeListener(this);
		RbWeizhi = (RadioButton) findViewById(R.id.btn_per_weizhi);
		RbTraffic = (RadioButton) findViewById(R.id.btn_per_daohang);
		Rbround = (RadioButton) findViewById(R.id.btn_per_round);

	}

	/**
	 * Reuses an existing manager. If init fails, only a toast is shown and the activity carries
	 * on.
	 */
	public void initEngineManager(Context context) {
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}
		
		if (!mBMapManager.init("YOUR_BAIDU_MAP_KEY", new MyGeneralListener())) {
			Toast.makeText(context, "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sets an initial centre in microdegrees and zoom 15; addAllMarker in onResume later recentres
	 * the map on home.
	 */
	private void initMapView() {
		mMapView = (MapView) findViewById(R.id.bmapView_traffic_weizhi);
		mMapView.setBuiltInZoomControls(true);
		// 设置启用内置的缩放控件
		MapController mMapController = mMapView.getController();
		// 得到mMapView的控制权,可以用它控制和驱动平移和缩放
		GeoPoint point = new GeoPoint(39915000, 116404000);
		// 用给定的经纬度构造一个GeoPoint，单位是微度 (度 * 1E6)
		mMapController.setCenter(point);// 设置地图中心点
		mMapController.setZoom(15);// 设置地图zoom级别
	}

	/**
	 * 删除所有覆盖物
	 */
	public void removeAllMarker() {
		mMapView.getOverlays().clear();
		mMapView.refresh();
	}

	/**
	 * 添加所有覆盖物
	 */
	public void addAllMarker() {

		BaiduMapApplication
				application = (BaiduMapApplication) this.getApplication();

		// Clearing first keeps repeated calls from stacking markers.
		mMapView.getOverlays().clear();
		// The overlay gets no default marker; the item is given its own drawable just below.
		HomeOverlay ov = new HomeOverlay(null, this, mMapView);
		// Converts the stored degrees to microdegrees by truncation, e.g. "31.2304" × 1E6 gives
		// 31230400; a non-numeric value makes parseDouble throw NumberFormatException.
		int latitude = (int) (Double.parseDouble(SettingUtils
				.getSettingPropAsString(this, AppContacts.HOME_LAT)) * 1E6);
		int longitude = (int) (Double.parseDouble(SettingUtils
				.getSettingPropAsString(this, AppContacts.HOME_LON)) * 1E6);
		Drawable d = this.getResources().getDrawable(R.drawable.ic_map_unit);

		OverlayItem item = new OverlayItem(new GeoPoint(latitude, longitude),
				null, null);
		item.setMarker(d);
		ov.addItem(item);

		mMapView.getOverlays().add(ov);
		mMapView.refresh();
		// 中心点
		int currLat = (int) (Double.parseDouble(SettingUtils
				.getSettingPropAsString(this, AppContacts.HOME_LAT)) * 1E6);
		int currLon = (int) (Double.parseDouble(SettingUtils
				.getSettingPropAsString(this, AppContacts.HOME_LON)) * 1E6);
		mMapView.getController().setCenter(
				new GeoPoint(currLat, currLon));
	}

	@Override
	public void onClick(View v) {
		// The nodes are built from both text fields on every click, including cancel and back,
		// where they go unused.
		MKPlanNode stNode = new MKPlanNode();
		stNode.name = ed_start_address.getText().toString();// 起始节点
		MKPlanNode enNode = new MKPlanNode();
		enNode.name = ed_end_address.getText().toString();// 终点节点
		if (v == btn_car) {// 驾车（包括打车、租车、摩的等）
			// Driving search takes a city for each end, while transit search takes one city for
			// both ends.
			mSearch.drivingSearch("北京", stNode, "北京", enNode);
		}
		if (v == btn_bus) {// 公交
			mSearch.transitSearch("北京", stNode, enNode);

		}
		if (v == btn_this_cancle) {
			// 8 is View.GONE: this hides the route form and brings back the radio group.
			linearLayout_line_search.setVisibility(8);
			radioderGroup.setVisibility(View.VISIBLE);
		}
		if (v == btn_back) {
			finish();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.btn_per_weizhi:
			addAllMarker();
			break;
		case R.id.btn_per_daohang:
			// The reverse-geocode result arrives asynchronously in onGetAddrResult, which fills
			// the destination field; the start field is filled right away from the saved location.
			mSearch.reverseGeocode(new GeoPoint((int) (Double
					.parseDouble(SettingUtils.getSettingPropAsString(this,
							AppContacts.HOME_LAT)) * 1E6), (int) (Double
					.parseDouble(SettingUtils.getSettingPropAsString(this,
							AppContacts.HOME_LON)) * 1E6)));
			tv_change_zi.setText("路线搜索");
			linearLayout_line_search.setVisibility(View.VISIBLE);
			ed_start_address.setText(SettingUtils.getSettingPropAsString(
					getApplicationContext(), AppContacts.SAVE_LOCATION));
			// Hides the radio group while the route form is shown; the cancel button restores it.
			radioderGroup.setVisibility(8);
			break;
		case R.id.btn_per_round:
			DialogRound();
			break;
		default:
			break;
		}

	}

	/**
	 * The click listener is attached before list_round sets the adapter, and the list is filled
	 * after the dialog is shown.
	 */
	private void DialogRound() {
		dialog = new Dialog(this, R.style.dialog);
		View diaView = LayoutInflater.from(this).inflate(
				R.layout.round_map_dialog, null);
		iv_round = (ListView) diaView.findViewById(R.id.lv_round_map);
		iv_round.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row's category text is the search keyword, with radius 5000 around home;
				// results go to onGetPoiResult, and the dialog closes straight after the request.
				mSearch.poiSearchNearBy(dialis.get(position).get("price"),
						new GeoPoint((int) (Double.parseDouble(SettingUtils
								.getSettingPropAsString(getApplicationContext(),
										AppContacts.HOME_LAT)) * 1E6),
								(int) (Double
										.parseDouble(SettingUtils
												.getSettingPropAsString(
														getApplicationContext(),
														AppContacts.HOME_LON)) * 1E6)),
						5000);
				dialog.dismiss();
			}
		});
		dialog.setContentView(diaView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		list_round();
	}

	/**
	 * Builds four category rows under the single key "price", which SimpleAdapter binds to the
	 * row's text view.
	 */
	private void list_round() {
		dialis = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> diahs = new HashMap<String, String>();
		diahs.put("price", "餐厅");
		dialis.add(diahs);
		HashMap<String, String> diahs1 = new HashMap<String, String>();
		diahs1.put("price", "景点");
		dialis.add(diahs1);
		HashMap<String, String> diahs2 = new HashMap<String, String>();
		diahs2.put("price", "娱乐");
		dialis.add(diahs2);
		HashMap<String, String> diahs3 = new HashMap<String, String>();
		diahs3.put("price", "机场车站");
		dialis.add(diahs3);
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, dialis,
				R.layout.itemcity_dialog_item, new String[] { "price" },
				new int[] { R.id.tv_itemcity_name });
		iv_round.setAdapter(simpleAdapter);
	}

	/**
	 * 覆盖物重写
	 */
	class HomeOverlay extends ItemizedOverlay<OverlayItem> {

		public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
		private Context mContext = null;
		PopupOverlay pop = null;// 弹出泡泡图层，浏览节点时使用
		Toast mToast = null;

		public HomeOverlay(Drawable marker, Context context, MapView mapView) {
			super(marker, mapView);
			mContext = context;
			// The popup is bound to the activity's mMapView, which is the same view addAllMarker
			// passes in as mapView.
			pop = new PopupOverlay(mMapView, new PopupClickListener() {
				@Override
				public void onClickedPopup(int index) {

				}
			});
		}

		/**
		 * -1 means no marker popup is showing.
		 */
		private int clickedTapIndex = -1;

		@Override
		protected boolean onTap(int index) {
			// Renders the popup layout with the home name to a bitmap and shows it at the tapped
			// item's point with offset 90; returning true consumes the tap.
			clickedTapIndex = index;
			View popview = LayoutInflater.from(mContext).inflate(
					R.layout.marker_pop, null);
			TextView map_home_name = (TextView) popview
					.findViewById(R.id.tv_map_home_name);
			String text = (String) getExtraParamValue(AppContacts.MAP_HOME_NAME);
			map_home_name.setText(text);
			pop.showPopup(convertViewToBitMap(popview), getItem(index)
					.getPoint(), 90);

			super.onTap(index);
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mMapView) {
			// A tap elsewhere on the map hides the popup, and returning false lets the map keep
			// handling the tap.
			if (pop != null) {
				clickedTapIndex = -1;
				pop.hidePop();
			}
			super.onTap(pt, mMapView);
			return false;
		}

		/**
		 * view转化为bitmap
		 */
		private Bitmap convertViewToBitMap(View v) {
			// The view is never attached to a window, so it must be measured (at most 300×120 px)
			// and laid out here, or its drawing cache would have no size.
			v.setDrawingCacheEnabled(true);
			v.measure(View.MeasureSpec.makeMeasureSpec(300,
					View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(120,
					View.MeasureSpec.AT_MOST));
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
			v.buildDrawingCache();
			return v.getDrawingCache();
		}
	}

	class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			// Codes 2 and 3 each show a toast; any other code is ignored.
			if (iError == 2) {
				Toast.makeText(WeiZhiActivity.this.context, "您的网络出错啦！",
						Toast.LENGTH_LONG).show();
			} else if (iError == 3) {
				Toast.makeText(WeiZhiActivity.this.context, "输入正确的检索条件！",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			// Only code 300 shows a toast.
			if (iError == 300) {
				// 授权Key错误：
				Toast.makeText(
						WeiZhiActivity.this.context,
						"请在 DemoApplication.java文件输入正确的授权Key！",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
