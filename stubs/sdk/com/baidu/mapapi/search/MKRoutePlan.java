/* Stand-in for the Baidu map SDK's MKRoutePlan (the real SDK can't be had here): one plan of a driving or walking answer, made of routes. */
package com.baidu.mapapi.search;

import java.util.List;

public class MKRoutePlan {
	private List<MKRoute> routes;

	MKRoutePlan(List<MKRoute> routes) {
		this.routes = routes;
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}
}
