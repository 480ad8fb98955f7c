/*
 * Pairs a team fence with its FenceResult so that both travel as one item; the constructor stores
 * either one without checking it.
 */
package com.zalvolia.my.data.model.timetracking;

public class GeoFenceItem {

    public FenceResult fenceResult;
    public WMTimeTrackingTeamFence teamFence;

    public GeoFenceItem(WMTimeTrackingTeamFence teamFence, FenceResult pair) {
        this.teamFence = teamFence;
        this.fenceResult = pair;
    }
}
