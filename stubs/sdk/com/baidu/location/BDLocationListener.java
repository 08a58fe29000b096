/* Stand-in for the Baidu location SDK's BDLocationListener (the real SDK can't be had here): what LocationClient hands its fixes to. */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
