/* Stand-in for the Baidu map SDK's MKAddrInfo (the real SDK can't be had here): a reverse-geocode answer, the asked point and its address. */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {
	public GeoPoint geoPt;
	public MKGeocoderAddressComponent addressComponents;
}
