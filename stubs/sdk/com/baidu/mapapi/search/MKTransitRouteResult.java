/* Stand-in for the Baidu map SDK's MKTransitRouteResult (the real SDK can't be had here): the found start and end (name and point) and the transit plans between them. */
package com.baidu.mapapi.search;

import java.util.List;

public class MKTransitRouteResult {
	private MKPlanNode start;
	private MKPlanNode end;
	private List<MKTransitRoutePlan> plans;

	MKTransitRouteResult(MKPlanNode start, MKPlanNode end, List<MKTransitRoutePlan> plans) {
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

	public MKTransitRoutePlan getPlan(int index) {
		return plans.get(index);
	}
}
