/* Stand-in for the Baidu map SDK's MapController (the real SDK can't be had here): keeps the map's center, zoom level and span; getCenter/getZoom/getLatSpanE6/getLonSpanE6 let a run read them. */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private GeoPoint center;
	private float zoom;
	private int latSpanE6;
	private int lonSpanE6;
	private boolean clickEnabled = true;

	MapController() {
	}

	public void setCenter(GeoPoint center) {
		this.center = center;
	}

	// No animation without a renderer: the center moves at once.
	public void animateTo(GeoPoint center) {
		this.center = center;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		this.latSpanE6 = latSpanE6;
		this.lonSpanE6 = lonSpanE6;
	}

	public void enableClick(boolean enabled) {
		clickEnabled = enabled;
	}

	public GeoPoint getCenter() {
		return center;
	}

	public float getZoom() {
		return zoom;
	}

	public int getLatSpanE6() {
		return latSpanE6;
	}

	public int getLonSpanE6() {
		return lonSpanE6;
	}
}
