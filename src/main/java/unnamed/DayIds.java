package unnamed;

/**
 * Keys of days and months in the stored time sheets.
 */
public final class DayIds {
    private DayIds() {
    }

    /**
     * yyyymmdd as a number, month 1-12; day 0 is the key of the whole month.
     */
    public static long dayId(int year, int month, int day) {
        return year * 10000L + month * 100L + day;
    }
}
