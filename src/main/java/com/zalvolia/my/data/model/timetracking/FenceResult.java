/*
 * Gathers FenceCalc entries for one period whose start time is fixed at construction; the list
 * starts empty and the sum starts at zero.
 */
package com.zalvolia.my.data.model.timetracking;

import java.util.ArrayList;

public class FenceResult{
    public ArrayList<FenceCalc> days = new ArrayList<>();
    public final long startPeriod;
    public long sum = 0;

    public FenceResult(long startPeriod) {
        this.startPeriod = startPeriod;
    }


}
