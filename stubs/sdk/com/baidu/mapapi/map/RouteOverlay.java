/* Stand-in for the Baidu map SDK's RouteOverlay (the real SDK can't be had here): keeps the route it is given (getRoute); its span is that of the route's ends. */
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Arrays;

public class RouteOverlay extends Overlay {
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	public MKRoute getRoute() {
		return route;
	}

	public int getLatSpanE6() {
		return spanE6(Arrays.<GeoPoint> asList(route.getStart(), route.getEnd()), true);
	}

	public int getLonSpanE6() {
		return spanE6(Arrays.<GeoPoint> asList(route.getStart(), route.getEnd()), false);
	}
}
