/* Stand-in for the Baidu map SDK's ItemizedOverlay (the real SDK can't be had here): keeps its markers; the span is that of their points. Nothing can be touched without a renderer, so simulateTap(i) lets a run tap marker i (it calls onTap(i)). */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private Drawable defaultMarker;
	private MapView mapView;
	private List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	public int getLatSpanE6() {
		return spanE6(points(), true);
	}

	public int getLonSpanE6() {
		return spanE6(points(), false);
	}

	// A tap on marker index; true when the overlay handled it.
	protected boolean onTap(int index) {
		return false;
	}

	// A tap on the map away from the markers.
	public boolean onTap(GeoPoint pt, MapView mapView) {
		return false;
	}

	public boolean simulateTap(int index) {
		return onTap(index);
	}

	void clearItems() {
		items.clear();
	}

	private List<GeoPoint> points() {
		List<GeoPoint> points = new ArrayList<GeoPoint>();
		for (Item item : items) {
			points.add(item.getPoint());
		}
		return points;
	}
}
