/* Stand-in for the Baidu map SDK's MKTransitRouteResult (the real SDK can't be had here): the found start (name and point) and the transit plans between them. */
package com.baidu.mapapi.search;

import java.util.List;

public class MKTransitRouteResult {
	private MKPlanNode start;
	private List<MKTransitRoutePlan> plans;

	MKTransitRouteResult(MKPlanNode start, List<MKTransitRoutePlan> plans) {
		this.start = start;
		this.plans = plans;
	}

	public MKPlanNode getStart() {
		return start;
	}

	public MKTransitRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
