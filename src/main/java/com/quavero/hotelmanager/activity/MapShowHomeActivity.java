/*
 * Places one marker per entry of HotelShowActivity.lInfos on a Baidu MapView, centers on the first
 * marker and redraws. Each home's latitude and longitude strings become the integer micro-degree
 * GeoPoint the map uses. The inner overlay draws a popup view into a bitmap when a marker is
 * tapped, and hides it on any other tap of the map. The markers reflect the list as it stands when
 * onCreate runs.
 */
package com.quavero.hotelmanager.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavero.hotelmanager.R;
import com.quavero.hotelmanager.beans.HotelInfo;

/**
 * 房源地图: the homes of the hotel list (HotelShowActivity.lInfos) as markers; a tap on a marker
 * shows the home's name in a popup. The map engine is the one BaiduMapApplication starts.
 */
public class MapShowHomeActivity extends BaseActivity implements View.OnClickListener {

	Button back;
	MapView mMapView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_show_home);
		back = (Button) findViewById(R.id.btn_mapshow_back);
		back.setOnClickListener(this);
		mMapView = (MapView) findViewById(R.id.bmapView_showhome);
		mMapView.setBuiltInZoomControls(true);
		mMapView.getController().setZoom(13);

		HomeOverlay ov = new HomeOverlay();
		// Each coordinate string is parsed as degrees and scaled by 1E6, e.g. "39.915" gives
		// 39915000. The int cast drops digits past the sixth decimal, and a string that is not a
		// number throws out of onCreate.
		for (HotelInfo info : HotelShowActivity.lInfos) {
			// 度 * 1E6
			GeoPoint point = new GeoPoint((int) (Double.parseDouble(info.getHome_lat()) * 1E6),
					(int) (Double.parseDouble(info.getHome_lon()) * 1E6));
			// The title carries the home name, which onTap reads back for the popup text; the
			// snippet is null.
			OverlayItem item = new OverlayItem(point, info.getHome_name(), null);
			item.setMarker(getResources().getDrawable(R.drawable.ic_map_unit));
			ov.addItem(item);
		}
		// The overlay is added before refresh so the markers are drawn.
		mMapView.getOverlays().add(ov);
		// With no homes the map keeps its default center.
		if (ov.size() > 0) {
			mMapView.getController().setCenter(ov.getItem(0).getPoint());
		}
		mMapView.refresh();
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			finish();
		}
	}

	class HomeOverlay extends ItemizedOverlay<OverlayItem> {

		/**
		 * One popup overlay is shared by all markers and reused on every tap.
		 */
		PopupOverlay pop = new PopupOverlay(mMapView, null);

		HomeOverlay() {
			// A null default marker is passed because each item gets its own marker in onCreate.
			super(null, mMapView);
		}

		@Override
		protected boolean onTap(int index) {
			View popview = LayoutInflater.from(MapShowHomeActivity.this).inflate(
					R.layout.marker_pop, null);
			((TextView) popview.findViewById(R.id.tv_map_home_name)).setText(getItem(index).getTitle());
			// 泡泡转为图片
			popview.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
			// The view is measured at a fixed 300 by 120 and laid out by hand because it never
			// joins a window. The drawing cache needs that size to produce a bitmap.
			popview.layout(0, 0, popview.getMeasuredWidth(), popview.getMeasuredHeight());
			popview.setDrawingCacheEnabled(true);
			popview.buildDrawingCache();
			Bitmap bitmap = popview.getDrawingCache();
			pop.showPopup(bitmap, getItem(index).getPoint(), 75);
			// Returning true marks the marker tap as handled.
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			// 点击地图其他位置时隐藏弹出泡泡
			pop.hidePop();
			// Returning false lets the map go on handling the tap after the popup is hidden.
			return false;
		}
	}
}
