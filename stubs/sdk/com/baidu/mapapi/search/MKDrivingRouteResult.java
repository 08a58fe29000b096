/* Stand-in for the Baidu map SDK's MKDrivingRouteResult (the real SDK can't be had here): the found start (name and point) and the plans between them. */
package com.baidu.mapapi.search;

import java.util.List;

public class MKDrivingRouteResult {
	private MKPlanNode start;
	private List<MKRoutePlan> plans;

	MKDrivingRouteResult(MKPlanNode start, List<MKRoutePlan> plans) {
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
