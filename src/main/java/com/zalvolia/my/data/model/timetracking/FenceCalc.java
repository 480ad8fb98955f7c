/*
 * Holds one span of presence in a fence within a reporting period and is stored as an ObjectBox
 * entity. The constructor keys the record by its start time and marks it completed when the
 * current time falls outside the range from the start date to the period end. copyFrom overwrites
 * every stored value except pk and fenceId.
 */
package com.zalvolia.my.data.model.timetracking;

import io.objectbox.annotation.Entity;

import java.util.Date;

@Entity
public class FenceCalc {
    public long pk;
    public Date startPeriod;
    public Date endPeriod;
    public Date startDate;
    public Date endDate;
    public long duration = 0;
    public boolean completed;
    public String fenceId;
    public boolean nowInFence; //true - приехали и пока остаемся в зоне

    /**
     * pk is set from startDate's millis only when startDate is non-null, otherwise it stays 0.
     * endPeriod must be non-null, because getTime is called on it in every case.
     */
    public FenceCalc(String fenceId, Date startPeriod, Date endPeriod, Date startDate, Date endDate, long duration) {
        this.startPeriod = startPeriod;
        this.endPeriod = endPeriod;
        if (startDate!=null)
            this.pk = startDate.getTime();
        this.startDate = startDate;
        this.endDate = endDate;
        this.duration = duration;
        this.fenceId = fenceId;

        // For example, a start of 09:00, a period end of 18:00 and a current time of 12:00 give
        // completed false, while 19:00 gives true. A null startDate leaves completed at false.
        long now = System.currentTimeMillis();
        long end = endPeriod.getTime();
        if (startDate != null)
            this.completed = now < startDate.getTime() || now > end;
    }

    public FenceCalc() {
    }

    /**
     * pk and fenceId are not copied, so the target keeps its own identity and fence while taking
     * the other item's times and flags.
     */
    public void copyFrom(FenceCalc otherItem) {
        startPeriod = otherItem.startPeriod;
        endPeriod = otherItem.endPeriod;
        startDate = otherItem.startDate;
        endDate = otherItem.endDate;
        duration = otherItem.duration;
        completed = otherItem.completed;
        nowInFence = otherItem.nowInFence;
    }

    @Override
    public String toString() {
        return "FenceCalc{" +
                "startPeriod=" + startPeriod +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", duration=" + duration +
                ", completed=" + completed +
                ", nowInFence=" + nowInFence +
                '}';
    }
}
