/* Stand-in for the Baidu map SDK's MKSearch (the real SDK can't be had here): its search servers are replaced by the places a run registers with MKSearch.registerPlace(name, city, district, street, point) (MKSearch.clearPlaces() forgets them). Every answer reaches the listener on the main thread.
 * reverseGeocode: the nearest place's city/district/street; no place registered: a null result with error 100.
 * drivingSearch/transitSearch: a route between the places the two nodes name (a node matches a place by its name, by its whole address city+district+street, or by its pt), else a null result with error 100. The city arguments are not used.
 * poiSearchNearBy: the places whose name holds the key within the radius in metres, nearest first, else a null result with error 100. */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MKSearch {
	// The SDK's code for "no result found".
	private static final int ERROR_RESULT_NOT_FOUND = 100;
	private static final double EARTH_RADIUS_M = 6371000.0;

	private static final List<Place> places = new ArrayList<Place>();

	private BMapManager manager;
	private MKSearchListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());

	private static class Place {
		String name;
		String city;
		String district;
		String street;
		GeoPoint point;

		String address() {
			return city + district + street;
		}
	}

	public static void registerPlace(String name, String city, String district,
			String street, GeoPoint point) {
		Place p = new Place();
		p.name = name;
		p.city = city;
		p.district = district;
		p.street = street;
		p.point = point;
		synchronized (places) {
			places.add(p);
		}
	}

	public static void clearPlaces() {
		synchronized (places) {
			places.clear();
		}
	}

	public void init(BMapManager manager, MKSearchListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	public void reverseGeocode(final GeoPoint point) {
		Place nearest = null;
		double best = Double.MAX_VALUE;
		for (Place p : snapshot()) {
			double d = distanceM(point, p.point);
			if (d < best) {
				best = d;
				nearest = p;
			}
		}
		final MKAddrInfo info;
		if (nearest != null) {
			info = new MKAddrInfo();
			info.geoPt = point;
			info.addressComponents = new MKGeocoderAddressComponent();
			info.addressComponents.city = nearest.city;
			info.addressComponents.district = nearest.district;
			info.addressComponents.street = nearest.street;
		} else {
			info = null;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetAddrResult(info, info != null ? 0 : ERROR_RESULT_NOT_FOUND);
			}
		});
	}

	public void drivingSearch(String startCity, MKPlanNode start, String endCity,
			MKPlanNode end) {
		Place from = find(start);
		Place to = find(end);
		final MKDrivingRouteResult result;
		if (from != null && to != null) {
			List<MKRoute> routes = new ArrayList<MKRoute>();
			routes.add(new MKRoute(from.point, to.point));
			List<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();
			plans.add(new MKRoutePlan(routes));
			result = new MKDrivingRouteResult(node(from), plans);
		} else {
			result = null;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetDrivingRouteResult(result,
						result != null ? 0 : ERROR_RESULT_NOT_FOUND);
			}
		});
	}

	public void transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		Place from = find(start);
		Place to = find(end);
		final MKTransitRouteResult result;
		if (from != null && to != null) {
			List<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();
			plans.add(new MKTransitRoutePlan(from.point, to.point));
			result = new MKTransitRouteResult(node(from), plans);
		} else {
			result = null;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetTransitRouteResult(result,
						result != null ? 0 : ERROR_RESULT_NOT_FOUND);
			}
		});
	}

	public void poiSearchNearBy(String key, final GeoPoint center, int radius) {
		List<Place> found = new ArrayList<Place>();
		for (Place p : snapshot()) {
			if (p.name.contains(key) && distanceM(center, p.point) <= radius) {
				found.add(p);
			}
		}
		Collections.sort(found, new Comparator<Place>() {
			@Override
			public int compare(Place a, Place b) {
				return Double.compare(distanceM(center, a.point),
						distanceM(center, b.point));
			}
		});
		final MKPoiResult result;
		if (found.isEmpty()) {
			result = null;
		} else {
			ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
			for (Place p : found) {
				MKPoiInfo info = new MKPoiInfo();
				info.name = p.name;
				info.address = p.address();
				info.pt = p.point;
				pois.add(info);
			}
			// Every match goes in this one result; the SDK's place answers come a page at a time.
			result = new MKPoiResult(pois);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				// type is always 0 here, where the SDK passes the kind of result, such as a plain
				// place list.
				listener.onGetPoiResult(result, 0,
						result != null ? 0 : ERROR_RESULT_NOT_FOUND);
			}
		});
	}

	// Answers not yet handed over go with the module.
	public void destory() {
		handler.removeCallbacksAndMessages(null);
	}

	private static List<Place> snapshot() {
		synchronized (places) {
			return new ArrayList<Place>(places);
		}
	}

	// The place a route end names: by name, by whole address, or by point.
	private static Place find(MKPlanNode node) {
		String name = node.name == null ? null : node.name.trim();
		for (Place p : snapshot()) {
			if (name != null && (name.equals(p.name) || name.equals(p.address()))) {
				return p;
			}
			if (node.pt != null && node.pt.equals(p.point)) {
				return p;
			}
		}
		return null;
	}

	private static MKPlanNode node(Place p) {
		MKPlanNode n = new MKPlanNode();
		n.name = p.name;
		n.pt = p.point;
		return n;
	}

	// Great-circle distance in metres (haversine) between two microdegree points.
	private static double distanceM(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6);
		double lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1)
				* Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
	}
}
