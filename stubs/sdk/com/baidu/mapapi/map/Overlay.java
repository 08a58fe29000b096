/* Stand-in for the Baidu map SDK's Overlay (the real SDK can't be had here): the element type of MapView.getOverlays(). */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public abstract class Overlay {

	// The height (latitude) or width (longitude) in microdegrees of the box around the points.
	static int spanE6(List<GeoPoint> points, boolean latitude) {
		if (points.isEmpty()) {
			return 0;
		}
		int min = Integer.MAX_VALUE;
		int max = Integer.MIN_VALUE;
		for (GeoPoint p : points) {
			int v = latitude ? p.getLatitudeE6() : p.getLongitudeE6();
			min = Math.min(min, v);
			max = Math.max(max, v);
		}
		return max - min;
	}
}
