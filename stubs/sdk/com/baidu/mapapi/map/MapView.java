/* Stand-in for the Baidu map SDK's MapView (the real SDK can't be had here): a ViewGroup that draws nothing. It keeps its controller (center, zoom, span), its overlays list, and the popups made on it (getPopups, for a run to read what they show). */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.baidu.mapapi.BMapManager;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	private MapController controller = new MapController();
	private List<Overlay> overlays = new ArrayList<Overlay>();
	private List<PopupOverlay> popups = new ArrayList<PopupOverlay>();
	private BMapManager manager;
	private MKMapViewListener mapViewListener;
	private boolean builtInZoomControls;
	private boolean doubleClickZooming;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		this.manager = manager;
		this.mapViewListener = listener;
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public List<PopupOverlay> getPopups() {
		return popups;
	}

	void addPopup(PopupOverlay popup) {
		popups.add(popup);
	}

	// Nothing is drawn, so there is nothing to redraw: the overlays list already holds the state.
	public void refresh() {
	}

	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	public void setDoubleClickZooming(boolean on) {
		doubleClickZooming = on;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	// Nothing native is held: the view forgets its overlays and popups.
	public void destroy() {
		overlays.clear();
		popups.clear();
	}
}
