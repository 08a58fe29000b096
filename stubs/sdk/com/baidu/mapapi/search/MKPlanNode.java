/* Stand-in for the Baidu map SDK's MKPlanNode (the real SDK can't be had here): a route end, by name or by point. */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {
	public String name;
	public GeoPoint pt;
}
