/* Stand-in for the Baidu map SDK's MKWalkingRouteResult (the real SDK can't be had here): shaped like the driving answer; the app reads one in its listeners but calls no walking search, so MKSearch never makes one. */
package com.baidu.mapapi.search;

import java.util.List;

public class MKWalkingRouteResult {
	private MKPlanNode start;
	private List<MKRoutePlan> plans;

	MKWalkingRouteResult(MKPlanNode start, List<MKRoutePlan> plans) {
		this.start = start;
		this.plans = plans;
	}

	public MKPlanNode getStart() {
		return start;
	}

	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
