/* Stand-in for the Baidu location SDK's BDLocation (the real SDK can't be had here): one fix, made from the device's android.location.Location. */
package com.baidu.location;

import android.location.Location;

public class BDLocation {
	private double latitude;
	private double longitude;
	private float radius;
	private float derect;

	BDLocation(Location fix) {
		latitude = fix.getLatitude();
		longitude = fix.getLongitude();
		// The fix's accuracy circle in metres and its heading in degrees.
		radius = fix.getAccuracy();
		derect = fix.getBearing();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getDerect() {
		return derect;
	}
}
