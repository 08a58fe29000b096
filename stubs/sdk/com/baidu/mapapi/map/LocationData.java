/* Stand-in for the Baidu map SDK's LocationData (the real SDK can't be had here): the own position MyLocationOverlay shows. */
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
