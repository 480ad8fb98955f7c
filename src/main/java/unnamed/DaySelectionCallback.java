package unnamed;

/**
 * The screen that JournalMonthGridTable tells about a tapped day (the calculation screen).
 */
public interface DaySelectionCallback {
}
