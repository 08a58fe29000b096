/* Stand-in for the Baidu map SDK's MKGeneralListener (the real SDK can't be had here): the engine's network and key-check reports. */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
