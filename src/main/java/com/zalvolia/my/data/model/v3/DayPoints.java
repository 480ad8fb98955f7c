/*
 * Pairs one Date with a list of WMGeoEvent2 records; the getters return the very objects the
 * constructor received, so changes made to them show through.
 */
package com.zalvolia.my.data.model.v3;

import java.util.ArrayList;
import java.util.Date;

public final class DayPoints {
    private final java.util.Date date;
    private final java.util.ArrayList<com.zalvolia.my.data.model.v3.WMGeoEvent2> points;

    public DayPoints (Date mDate, ArrayList<WMGeoEvent2> mPoints) {
        date = mDate;
        points = mPoints;
    }

    public final Date getDate() { return date; }
    public final ArrayList<WMGeoEvent2> getPoints() { return points; }
}
