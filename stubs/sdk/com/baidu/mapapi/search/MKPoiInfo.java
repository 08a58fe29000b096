/* Stand-in for the Baidu map SDK's MKPoiInfo (the real SDK can't be had here): one place of a search answer. */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public String name;
	public String address;
	public GeoPoint pt;
}
