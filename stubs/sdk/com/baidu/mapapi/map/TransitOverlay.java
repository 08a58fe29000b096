/* Stand-in for the Baidu map SDK's TransitOverlay (the real SDK can't be had here): keeps the transit plan it is given (getPlan); its span is that of the plan's ends. */
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Arrays;

public class TransitOverlay extends Overlay {
	private MKTransitRoutePlan plan;

	public TransitOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKTransitRoutePlan plan) {
		this.plan = plan;
	}

	public MKTransitRoutePlan getPlan() {
		return plan;
	}

	public int getLatSpanE6() {
		return spanE6(Arrays.<GeoPoint> asList(plan.getStart(), plan.getEnd()), true);
	}

	public int getLonSpanE6() {
		return spanE6(Arrays.<GeoPoint> asList(plan.getStart(), plan.getEnd()), false);
	}
}
