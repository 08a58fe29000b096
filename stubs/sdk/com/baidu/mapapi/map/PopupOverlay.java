/* Stand-in for the Baidu map SDK's PopupOverlay (the real SDK can't be had here): the bubble over a marker. It keeps what it last showed (bitmap, point, y offset) and whether it shows now; its MapView lists it in getPopups(). */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
	private PopupClickListener listener;
	private Bitmap shownBitmap;
	private GeoPoint shownPoint;
	private int shownYOffset;
	private boolean showing = false;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.listener = listener;
		mapView.addPopup(this);
	}

	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		shownBitmap = bitmap;
		shownPoint = point;
		shownYOffset = yOffset;
		showing = true;
	}

	public void hidePop() {
		showing = false;
	}

	public boolean isShowing() {
		return showing;
	}

	public Bitmap getShownBitmap() {
		return shownBitmap;
	}

	public GeoPoint getShownPoint() {
		return shownPoint;
	}

	public int getShownYOffset() {
		return shownYOffset;
	}
}
