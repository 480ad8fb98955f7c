package unnamed;

/**
 * One week of JournalMonthGridTable, Monday to Sunday: each day's day of month, its index (the
 * day of month for days of the shown month, else outside 1..last day) and its worked hours and
 * minutes (-1 for days outside the month).
 */
public final class WeekRow {
    public int mondayDay;
    public int mondayIndex;
    public int mondayHours;
    public int mondayMinutes;
    public int tuesdayDay;
    public int tuesdayIndex;
    public int tuesdayHours;
    public int tuesdayMinutes;
    public int wednesdayDay;
    public int wednesdayIndex;
    public int wednesdayHours;
    public int wednesdayMinutes;
    public int thursdayDay;
    public int thursdayIndex;
    public int thursdayHours;
    public int thursdayMinutes;
    public int fridayDay;
    public int fridayIndex;
    public int fridayHours;
    public int fridayMinutes;
    public int saturdayDay;
    public int saturdayIndex;
    public int saturdayHours;
    public int saturdayMinutes;
    public int sundayDay;
    public int sundayIndex;
    public int sundayHours;
    public int sundayMinutes;
}
