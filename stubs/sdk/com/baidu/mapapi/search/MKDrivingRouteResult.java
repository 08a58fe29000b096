/* Stand-in for the Baidu map SDK's MKDrivingRouteResult (the real SDK can't be had here): the found start and end (name and point) and the plans between them. */
package com.baidu.mapapi.search;

import java.util.List;

public class MKDrivingRouteResult {
	private MKPlanNode start;
	private MKPlanNode end;
	private List<MKRoutePlan> plans;

	MKDrivingRouteResult(MKPlanNode start, MKPlanNode end, List<MKRoutePlan> plans) {
		this.start = start;
		this.end = end;
		this.plans = plans;
	}

	public MKPlanNode getStart() {
		return start;
	}

	public MKPlanNode getEnd() {
		return end;
	}

	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
