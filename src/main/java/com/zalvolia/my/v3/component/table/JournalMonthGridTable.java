/*
 * Draws one month as a Monday-first grid of daily working times inside a vertical layout, with a
 * header row of weekday names, one row per week, a weekly-total column and a closing month-total
 * row. buildGrid stores the year, the 1-based month, the per-day time items and the special days
 * in fields. It then turns Calendar arithmetic into a list of WeekRow values and inflates and
 * styles one row view for each. Each in-month day cell gets its day number as a tag and this view
 * as its click listener. onClick changes selectedDay, calls buildGrid again with the stored fields
 * so the highlight moves, and then passes the chosen date to the callback through a coroutine. The
 * pixel text size used by all time labels is measured once, in the constructor, from the display
 * width.
 */
package com.zalvolia.my.v3.component.table;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvolia.geo.R;
import com.zalvolia.geo.ui.main.calculation.CalculationFragment;
import com.zalvolia.my.data.model.timetracking.WMMonthGridItem;
import com.zalvolia.my.data.model.timetracking.WMMonthSpecialDay;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.DaySelectionCallback;
import unnamed.FragmentCalculationBinding;
import unnamed.SelectDayTask;
import unnamed.TextUtil;
import unnamed.ViewColors;
import unnamed.WeekRow;

/**
 * This one view is the click listener for every day cell, so onClick tells cells apart by the
 * Integer tag that buildGrid sets, not by view id.
 */
public class JournalMonthGridTable extends LinearLayout implements View.OnClickListener {

    /**
     * Pixel size from measureTextSize, fixed for the life of the view; labels receive it with
     * COMPLEX_UNIT_PX, so the user's font scale setting does not enlarge them.
     */
    public final float cellTextSize;

    /**
     * Container that buildGrid empties and refills on every call; the header, the week rows and
     * the summary row are its children, in that order.
     */
    public final LinearLayout gridLayout;

    /**
     * Compared with each cell's running index to choose the selected background. It starts as
     * today's day of month and changes through onClick or setSelectedDay.
     */
    public int selectedDay;

    /**
     * Year of the shown month, written by buildGrid and read again by onClick and by the isToday
     * checks.
     */
    public int year;

    /**
     * Shown month, 1-based (January is 1); buildGrid subtracts 1 before handing it to Calendar,
     * and isToday adds 1 to Calendar's month before comparing.
     */
    public int month;

    /**
     * Per-day working times as last passed to buildGrid, kept so onClick can rebuild the same
     * grid. When it is null, every in-month day shows zero time.
     */
    public List<WMMonthGridItem> grid;

    /**
     * Days that get coloured markers; null or empty means no markers are drawn.
     */
    @Nullable
    public List<WMMonthSpecialDay> specialDays;

    /**
     * Week rows, Monday to Sunday, from the last buildGrid call; each build replaces the list
     * rather than adding to it.
     */
    public ArrayList<WeekRow> rows;

    /**
     * Receives day selections in onClick, which casts it to CalculationFragment; while it is null,
     * a click only moves the highlight.
     */
    @Nullable
    public DaySelectionCallback callback;

    /**
     * Inflates the outer layout with this view as its parent before looking up the grid container,
     * because that id exists only after the inflated children are attached. selectedDay starts at
     * today's day of month in the device's default time zone, and the text size is measured here
     * only once.
     */
    public JournalMonthGridTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.journal_month_grid_table_layout,
                this, true);
        gridLayout = findViewById(R.id.journal_month_grid);
        selectedDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        cellTextSize = measureTextSize(getContext());
    }

    /**
     * oc may be null; padding then stays at 8 raw pixels instead of 8dp converted by density. The
     * width comes from the system display metrics, so it is the full display width and not this
     * view's own width.
     */
    public static float measureTextSize(Context oc) {

        // Text size at which "00:00" fits into one of 8.2 columns, minus the cell padding (8dp)

        Paint paint = new Paint();
        // 40 px is only a reference size; the final size is this same 40 scaled by a ratio, so
        // both uses have to change together.
        paint.setTextSize(40);
        paint.setTypeface(Typeface.SANS_SERIF);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        int widthOfText = 0;
        String txt = "00:00";
        Rect result = new Rect();
        // getTextBounds gives the tight box around the drawn glyphs, which can be slightly
        // narrower than the advance width that measureText would return.
        paint.getTextBounds(txt, 0, txt.length(), result);
        widthOfText = result.width();

        int deviceWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int padding = 8;
        if (oc != null) {

            Resources r = oc.getResources();
            // Converts the 8dp padding to pixels at the context's density. For example, density
            // 2.625 gives 21.0, and the int cast keeps 21 px.
            padding = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    padding,
                    r.getDisplayMetrics()
            );
        }
        // With a 1080 px wide display and 21 px padding: 1080 / 8.2 ≈ 131.7, and 131.7 − 21 ≈
        // 110.7 px are left for the text of one cell.
        double maxAvailableWidth = deviceWidth / 8.2 - padding;
        double shringCoefficient = maxAvailableWidth / widthOfText;
        // Text width grows about linearly with text size, so scaling the reference size by the
        // ratio gives a size that fills the space. If "00:00" were 90 px wide at 40 px, then 110.7
        // / 90 × 40 ≈ 49.2 px.
        double textSize = shringCoefficient * 40;

        return (float) textSize;
    }

    /**
     * month is 1-based. A new Calendar on each call means the check follows the current clock.
     * buildGrid also passes padding indices such as −1 or 33; these never match, because a month's
     * last day index can equal today's date only when today is in that same month.
     */
    public static boolean isToday(int year, int month, int dayOfMonth) {

        Calendar today = Calendar.getInstance();
        return (today.get(Calendar.DATE) == dayOfMonth
                && (today.get(Calendar.MONTH) + 1) == month
                && (today.get(Calendar.YEAR)) == year);
    }

    /**
     * Collects, in list order, every special day whose day equals the argument. It returns a new
     * empty list when specialDays is null or empty or nothing matches, so callers never get null.
     */
    @NonNull
    public final ArrayList<WMMonthSpecialDay> getSpecialDaysOfDay(int day) {
        ArrayList<WMMonthSpecialDay> daySpecialDays = new ArrayList<>();
        if (specialDays != null && !specialDays.isEmpty()) {
            for (WMMonthSpecialDay specialDay : specialDays) {
                if (specialDay.getDay() == day) {
                    daySpecialDays.add(specialDay);
                }
            }
        }
        return daySpecialDays;
    }

    /**
     * Fills the holder with one tinted circle per special day of that day. With no special days,
     * the holder is set to GONE so it takes no space in the cell.
     */
    public final void addSpecialMarkers(int day, @NonNull LinearLayout cellSpecialMarkersHolder) {
        ArrayList<WMMonthSpecialDay> daySpecialDays = getSpecialDaysOfDay(day);
        if (daySpecialDays.isEmpty()) {
            cellSpecialMarkersHolder.setVisibility(View.GONE);
            return;
        }

        cellSpecialMarkersHolder.setVisibility(View.VISIBLE);
        for (WMMonthSpecialDay specialDay : daySpecialDays) {
            // Spacer views are the padding dimension wide and the marker height tall, so they put
            // horizontal gaps between circles of equal height.
            LinearLayout.LayoutParams specialPaddingParams = new LinearLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.wm_journal_month_grid_special_padding),
                    (int) getResources().getDimension(R.dimen.wm_journal_month_grid_special_height)
            );
            // A spacer is added only when the holder already has a child. Starting from an empty
            // holder, three special days give circle, spacer, circle, spacer, circle, with no gap
            // before the first circle.
            if (cellSpecialMarkersHolder.getChildCount() > 0) {
                View specialPaddingView = new View(getContext());
                specialPaddingView.setLayoutParams(specialPaddingParams);
                cellSpecialMarkersHolder.addView(specialPaddingView);
            }

            // Each marker box is square, using the marker height for both sides.
            LinearLayout.LayoutParams specialIconParams = new LinearLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.wm_journal_month_grid_special_height),
                    (int) getResources().getDimension(R.dimen.wm_journal_month_grid_special_height)
            );
            ImageView specialIconView = new ImageView(getContext());
            specialIconView.setLayoutParams(specialIconParams);
            // CENTER_INSIDE keeps the circle drawable from being stretched if its size differs
            // from the box.
            specialIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            specialIconView.setImageDrawable(getContext().getDrawable(R.drawable.wm_ic_circle));
            // Tints the circle with the special day's colour string. Color.parseColor accepts
            // forms like "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException for other
            // text, which would stop the grid build partway.
            specialIconView.setColorFilter(Color.parseColor(specialDay.getColor()), PorterDuff.Mode.SRC_IN);
            cellSpecialMarkersHolder.addView(specialIconView);
        }
    }

    /**
     * Rebuilds the entire table from nothing each time: header, week rows, then summary row.
     * yearMonth is the year and month is 1-based. Grid items and special days are matched to cells
     * by day of month alone. onClick calls this again with the stored fields whenever the
     * selection changes.
     */
    public final void buildGrid(int yearMonth, int month, List<WMMonthGridItem> grid, List<WMMonthSpecialDay> specialDays) {

        // One size is shared by the header, subtitle and total labels; day-number titles keep the
        // size from the row layout.
        final float textSize = cellTextSize;

        this.year = yearMonth;
        this.month = month;
        this.grid = grid;
        this.specialDays = specialDays;

        // Clearing first is what makes a repeated call replace the table instead of stacking a
        // second one under it; every view added below is freshly inflated.
        gridLayout.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so layout attributes on the header's root are not turned
        // into LayoutParams; addView then applies the container's defaults.
        LinearLayout rowContentView =
                (LinearLayout) inflater.inflate(R.layout.journal_month_grid_table_header_layout, null);

        // getShortWeekdays is indexed by the Calendar constants, SUNDAY = 1 through SATURDAY = 7,
        // with index 0 unused; the names follow the default locale.
        String[] wd = (new DateFormatSymbols()).getShortWeekdays();

        TextView title1TV = rowContentView.findViewById(R.id.title1);
        title1TV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Index 2 is Monday, so the header starts the week on Monday like the rows built below.
        title1TV.setText(wd[2]);

        TextView title2TV = rowContentView.findViewById(R.id.title2);
        title2TV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Indices 3 to 7 continue Tuesday through Saturday in the following columns.
        title2TV.setText(wd[3]);

        TextView title3TV = rowContentView.findViewById(R.id.title3);
        title3TV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        title3TV.setText(wd[4]);

        TextView title4TV = rowContentView.findViewById(R.id.title4);
        title4TV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        title4TV.setText(wd[5]);

        TextView title5TV = rowContentView.findViewById(R.id.title5);
        title5TV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        title5TV.setText(wd[6]);

        TextView title6TV = rowContentView.findViewById(R.id.title6);
        title6TV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        title6TV.setText(wd[7]);

        TextView title7TV = rowContentView.findViewById(R.id.title7);
        title7TV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Sunday, index 1, is placed last in the seventh column so it matches the Sunday cell that
        // closes each row.
        title7TV.setText(wd[1]);

        TextView title8TV = rowContentView.findViewById(R.id.title8);
        title8TV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The eighth column is headed with the sigma sign and holds the weekly totals.
        title8TV.setText("\u03a3");

        // The header goes in as the first child, above all week rows.
        gridLayout.addView(rowContentView);

        ArrayList<WeekRow> rowsItems = new ArrayList<>();

        {
            // Calendar in the default time zone, set to midnight on the first of the shown month.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, yearMonth);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.clear(Calendar.MINUTE);
            calendar.clear(Calendar.SECOND);
            calendar.clear(Calendar.MILLISECOND);
            // This changes only week-numbering fields; the DAY_OF_WEEK walks below give the same
            // result whatever the first day of the week is.
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            // First in-month instant; any day that compares before it is a leading padding day
            // from the previous month.
            Date beginDate = calendar.getTime();

            // Step back to the Monday that opens the first week row
            int firstDay = 1;
            // Each step back lowers firstDay, so it ends as the index of that Monday counted from
            // day 1. A month starting on Wednesday steps back twice, so firstDay is −1, the Monday
            // is −1 and the Tuesday is 0. A month starting on Monday keeps firstDay at 1.
            while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) { //Monday = 2
                calendar.add(Calendar.DATE, -1);
                firstDay--;
            }

            Calendar finishCalendar = Calendar.getInstance();
            // Day 1 is set before year and month so the month's actual maximum is worked out for
            // the target month. Otherwise, on the 31st a 30-day target month would resolve
            // leniently into the next month and report that month's length.
            finishCalendar.set(Calendar.DAY_OF_MONTH, 1);
            finishCalendar.set(Calendar.YEAR, yearMonth);
            finishCalendar.set(Calendar.MONTH, month - 1);
            // Moves to the last day of the shown month, which is 28 to 31 depending on month and
            // year.
            finishCalendar.set(Calendar.DAY_OF_MONTH, finishCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            finishCalendar.set(Calendar.HOUR_OF_DAY, 0);
            finishCalendar.clear(Calendar.MINUTE);
            finishCalendar.clear(Calendar.SECOND);
            finishCalendar.clear(Calendar.MILLISECOND);
            finishCalendar.setFirstDayOfWeek(Calendar.MONDAY);
            // Last in-month instant; any day that compares after it is a trailing padding day from
            // the next month.
            Date finishDate = finishCalendar.getTime();

            // Step forward to the Sunday that closes the last week row
            while (finishCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) { //Sunday = 1
                // This leaves finishCalendar unchanged when the month already ends on a Sunday, so
                // no empty trailing week is added.
                finishCalendar.add(Calendar.DATE, 1);
            }

            // index moves in step with the calendar. It equals the day of month for in-month days,
            // is 0 or below for leading days and is above the month length for trailing days. A
            // 30-day month starting on Wednesday runs from −1 to 33 over five rows.
            int index = firstDay;
            // A WeekRow is filled field by field as the walk goes on and is stored only on Sunday.
            // Because the range starts on a Monday and ends on a Sunday, every stored row has all
            // seven days set.
            WeekRow rowItem = new WeekRow();

            Date startDate = calendar.getTime();
            Date endDate2 = finishCalendar.getTime();
            // Both ends are midnight in the same zone and the walk moves one calendar day at a
            // time. The inclusive compare therefore covers every day from the first Monday to the
            // last Sunday: 28 to 42 days, so 4 to 6 rows.
            while (startDate.compareTo(endDate2) <= 0) {
                // The seven branches differ only in which WeekRow fields they write; the weekday
                // alone picks the column of the current day.
                switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.MONDAY:
                        // The title number is the real day of month, so padding cells show the
                        // neighbouring month's numbers. Before a Wednesday-first month that
                        // follows a 31-day month, Monday shows 30 and Tuesday 31.
                        rowItem.mondayDay = calendar.get(Calendar.DAY_OF_MONTH);
                        rowItem.mondayIndex = index;
                        // True only for days from the first to the last of the shown month, both
                        // included.
                        if (startDate.compareTo(beginDate) >= 0 && startDate.compareTo(finishDate) <= 0) {

                            WMMonthGridItem item = null;
                            // Linear search for the first grid item whose day matches. With
                            // duplicate days, only the first one counts; a null grid yields no
                            // item.
                            Iterator iterator = grid != null ? grid.iterator() : null;
                            if (iterator != null) {
                                while (iterator.hasNext()) {
                                    WMMonthGridItem monthGridItem = (WMMonthGridItem) iterator.next();
                                    if (monthGridItem.getDay() == calendar.get(Calendar.DAY_OF_MONTH)) {
                                        item = monthGridItem;
                                        break;
                                    }
                                }
                            }
                            // A missing item records 0 hours and 0 minutes, which the cell later
                            // shows as "--:--". In-month days therefore never keep the −1 marker.
                            rowItem.mondayHours = (item != null ? item.getHours() : 0);
                            rowItem.mondayMinutes = (item != null ? item.getMinutes() : 0);
                        } else {
                            // −1 in both fields marks a padding day. Row drawing checks for it to
                            // grey the number and hide the time, and the weekly sum skips it.
                            rowItem.mondayHours = -1;
                            rowItem.mondayMinutes = -1;
                        }
                        break;
                    // Tuesday through Saturday repeat the Monday steps, writing their own day,
                    // index, hours and minutes fields.
                    case Calendar.TUESDAY:
                        rowItem.tuesdayDay = calendar.get(Calendar.DAY_OF_MONTH);
                        rowItem.tuesdayIndex = index;
                        if (startDate.compareTo(beginDate) >= 0 && startDate.compareTo(finishDate) <= 0) {

                            WMMonthGridItem item = null;
                            Iterator iterator = grid != null ? grid.iterator() : null;
                            if (iterator != null) {
                                while (iterator.hasNext()) {
                                    WMMonthGridItem monthGridItem = (WMMonthGridItem) iterator.next();
                                    if (monthGridItem.getDay() == calendar.get(Calendar.DAY_OF_MONTH)) {
                                        item = monthGridItem;
                                        break;
                                    }
                                }
                            }
                            rowItem.tuesdayHours = (item != null ? item.getHours() : 0);
                            rowItem.tuesdayMinutes = (item != null ? item.getMinutes() : 0);
                        } else {
                            rowItem.tuesdayHours = -1;
                            rowItem.tuesdayMinutes = -1;
                        }
                        break;
                    case Calendar.WEDNESDAY:
                        rowItem.wednesdayDay = calendar.get(Calendar.DAY_OF_MONTH);
                        rowItem.wednesdayIndex = index;
                        if (startDate.compareTo(beginDate) >= 0 && startDate.compareTo(finishDate) <= 0) {

                            WMMonthGridItem item = null;
                            Iterator iterator = grid != null ? grid.iterator() : null;
                            if (iterator != null) {
                                while (iterator.hasNext()) {
                                    WMMonthGridItem monthGridItem = (WMMonthGridItem) iterator.next();
                                    if (monthGridItem.getDay() == calendar.get(Calendar.DAY_OF_MONTH)) {
                                        item = monthGridItem;
                                        break;
                                    }
                                }
                            }
                            rowItem.wednesdayHours = (item != null ? item.getHours() : 0);
                            rowItem.wednesdayMinutes = (item != null ? item.getMinutes() : 0);
                        } else {
                            rowItem.wednesdayHours = -1;
                            rowItem.wednesdayMinutes = -1;
                        }
                        break;
                    case Calendar.THURSDAY:
                        rowItem.thursdayDay = calendar.get(Calendar.DAY_OF_MONTH);
                        rowItem.thursdayIndex = index;
                        if (startDate.compareTo(beginDate) >= 0 && startDate.compareTo(finishDate) <= 0) {

                            WMMonthGridItem item = null;
                            Iterator iterator = grid != null ? grid.iterator() : null;
                            if (iterator != null) {
                                while (iterator.hasNext()) {
                                    WMMonthGridItem monthGridItem = (WMMonthGridItem) iterator.next();
                                    if (monthGridItem.getDay() == calendar.get(Calendar.DAY_OF_MONTH)) {
                                        item = monthGridItem;
                                        break;
                                    }
                                }
                            }
                            rowItem.thursdayHours = (item != null ? item.getHours() : 0);
                            rowItem.thursdayMinutes = (item != null ? item.getMinutes() : 0);
                        } else {
                            rowItem.thursdayHours = -1;
                            rowItem.thursdayMinutes = -1;
                        }
                        break;
                    case Calendar.FRIDAY:
                        rowItem.fridayDay = calendar.get(Calendar.DAY_OF_MONTH);
                        rowItem.fridayIndex = index;
                        if (startDate.compareTo(beginDate) >= 0 && startDate.compareTo(finishDate) <= 0) {

                            WMMonthGridItem item = null;
                            Iterator iterator = grid != null ? grid.iterator() : null;
                            if (iterator != null) {
                                while (iterator.hasNext()) {
                                    WMMonthGridItem monthGridItem = (WMMonthGridItem) iterator.next();
                                    if (monthGridItem.getDay() == calendar.get(Calendar.DAY_OF_MONTH)) {
                                        item = monthGridItem;
                                        break;
                                    }
                                }
                            }
                            rowItem.fridayHours = (item != null ? item.getHours() : 0);
                            rowItem.fridayMinutes = (item != null ? item.getMinutes() : 0);
                        } else {
                            rowItem.fridayHours = -1;
                            rowItem.fridayMinutes = -1;
                        }
                        break;
                    case Calendar.SATURDAY:
                        rowItem.saturdayDay = calendar.get(Calendar.DAY_OF_MONTH);
                        rowItem.saturdayIndex = index;
                        if (startDate.compareTo(beginDate) >= 0 && startDate.compareTo(finishDate) <= 0) {

                            WMMonthGridItem item = null;
                            Iterator iterator = grid != null ? grid.iterator() : null;
                            if (iterator != null) {
                                while (iterator.hasNext()) {
                                    WMMonthGridItem monthGridItem = (WMMonthGridItem) iterator.next();
                                    if (monthGridItem.getDay() == calendar.get(Calendar.DAY_OF_MONTH)) {
                                        item = monthGridItem;
                                        break;
                                    }
                                }
                            }
                            rowItem.saturdayHours = (item != null ? item.getHours() : 0);
                            rowItem.saturdayMinutes = (item != null ? item.getMinutes() : 0);
                        } else {
                            rowItem.saturdayHours = -1;
                            rowItem.saturdayMinutes = -1;
                        }
                        break;
                    case Calendar.SUNDAY:
                        // Sunday fills its fields the same way and, in addition, closes and stores
                        // the row.
                        rowItem.sundayDay = calendar.get(Calendar.DAY_OF_MONTH);
                        rowItem.sundayIndex = index;
                        if (startDate.compareTo(beginDate) >= 0 && startDate.compareTo(finishDate) <= 0) {

                            WMMonthGridItem item = null;
                            Iterator iterator = grid != null ? grid.iterator() : null;
                            if (iterator != null) {
                                while (iterator.hasNext()) {
                                    WMMonthGridItem monthGridItem = (WMMonthGridItem) iterator.next();
                                    if (monthGridItem.getDay() == calendar.get(Calendar.DAY_OF_MONTH)) {
                                        item = monthGridItem;
                                        break;
                                    }
                                }
                            }
                            rowItem.sundayHours = (item != null ? item.getHours() : 0);
                            rowItem.sundayMinutes = (item != null ? item.getMinutes() : 0);

                        } else {
                            rowItem.sundayHours = -1;
                            rowItem.sundayMinutes = -1;
                        }
                        // Sunday closes the week row
                        rowsItems.add(rowItem);
                        // A new WeekRow is needed because the stored one is a reference; reusing
                        // it would let the next week overwrite the row already in the list.
                        rowItem = new WeekRow();
                        break;
                }

                // Calendar.add handles month and year rollovers, for example 31 January plus one
                // day gives 1 February.
                calendar.add(Calendar.DATE, 1);

                // startDate follows calendar so the loop condition and the in-month tests see the
                // day just reached.
                startDate = calendar.getTime();

                index++;
            }

            // The field is assigned only once the full list exists, so rows never holds a partly
            // built month.
            rows = rowsItems;
        }

        inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Month total in minutes, the sum of all weekly totals.
        int grandTotal = 0;

        // Ends one past the last row's Sunday index; the summary row counts back seven from it to
        // find the last week's days.
        int i = 0;
        // Each WeekRow becomes one row layout: cells 1 to 7 are Monday to Sunday and cell 8 is the
        // weekly total.
        for (WeekRow jdgi : rows) {
            rowContentView = (LinearLayout) inflater.inflate(R.layout.journal_month_grid_table_row_layout, null);

            TextView cell1TitleTV = (TextView) rowContentView.findViewById(R.id.cell1Title);
            // The Monday title uses String.valueOf while the other cells concatenate with an empty
            // string; both give the same digits.
            cell1TitleTV.setText(String.valueOf(jdgi.mondayDay));

            TextView cell1SubtitleTV = (TextView) rowContentView.findViewById(R.id.cell1Subtitle);
            cell1SubtitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // This holds for every in-month day, because those always hold values of zero or more,
            // while padding days hold −1 in both fields. Only in-month cells become bold, show a
            // time, get a tag and listener, and get markers, so padding cells cannot be clicked.
            if (jdgi.mondayHours >= 0 || jdgi.mondayMinutes >= 0) {
                cell1TitleTV.setTextColor(getContext().getResources().getColor(R.color.wm_journal_day_current_month));
                cell1TitleTV.setTypeface(null,Typeface.BOLD);
                cell1SubtitleTV.setVisibility(View.VISIBLE);
                // 7 hours 5 minutes prints as "07:05" and 0:00 as "--:--"; hours above 99 print in
                // full, for example "120:00".
                cell1SubtitleTV.setText(jdgi.mondayHours == 0 && jdgi.mondayMinutes == 0 ? "--:--": String.format("%02d:%02d", jdgi.mondayHours, jdgi.mondayMinutes));
                // Zero days and days with time use different colour resources, so an empty
                // in-month day looks different from a worked one.
                cell1SubtitleTV.setTextColor(getContext().getResources().getColor(jdgi.mondayHours == 0 && jdgi.mondayMinutes == 0 ? R.color.wm_journal_grid_day_working_time_zero : R.color.wm_journal_grid_day_working_time_nonzero));

                View cellView = rowContentView.findViewById(R.id.cell1);
                // The tag is a boxed Integer holding the day of month; onClick unboxes it with an
                // int cast.
                cellView.setTag(jdgi.mondayDay);
                cellView.setOnClickListener(this);

                LinearLayout cell1SpecialMarkersHolderLL = rowContentView.findViewById(R.id.cell1Special);
                // Markers are looked up by day of month, and only for in-month cells, so special
                // days never show up in padding cells.
                addSpecialMarkers(jdgi.mondayDay, cell1SpecialMarkersHolderLL);
            } else {
                cell1TitleTV.setTextColor(getContext().getResources().getColor(R.color.wm_journal_day_other_month));
                // GONE removes the subtitle from layout, so padding cells show only their greyed
                // day number.
                cell1SubtitleTV.setVisibility(View.GONE);
            }

            // Highlight the dividers around today's cell
            if (isToday(year, month, jdgi.mondayIndex)) {
                // Today's own cell colours its right and top dividers. Its left and bottom edges
                // belong to neighbours: the cell to its left and the cell below, which the next
                // two checks handle.
                rowContentView.findViewById(R.id.cell1RightDivider).setBackgroundColor(getContext().getResources().getColor(R.color.wm_journal_grid_today_separator));
                ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell1TopDivider));
            }
            // index − 7 is the cell directly above, in the previous row. If that day is today,
            // this cell's top divider is today's bottom edge. With today on the 10th, the cell
            // with index 17 colours its top divider.
            if (isToday(year, month, jdgi.mondayIndex - 7)) {
                ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell1TopDivider));
            }
            // index + 1 is the next cell in the same row. If that day is today, this cell's right
            // divider is today's left edge.
            if (isToday(year, month, jdgi.mondayIndex + 1)) {
                ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell1RightDivider));
            }
            // The match is on the running index, not the displayed day number, so a padding cell
            // showing 5 is not selected when selectedDay is 5. Every cell gets one of the two
            // backgrounds explicitly.
            rowContentView.findViewById(R.id.cell1).setBackgroundColor(getContext().getResources().getColor(selectedDay == jdgi.mondayIndex ? R.color.wm_journal_selected_day_bg : R.color.wm_journal_unselected_day_bg));


            TextView cell2TitleTV = (TextView) rowContentView.findViewById(R.id.cell2Title);
            // Cells 2 to 7 go through the same steps as Monday, each with its own weekday's fields
            // and cell ids.
            cell2TitleTV.setText(jdgi.tuesdayDay + "");

            TextView cell2SubtitleTV = (TextView) rowContentView.findViewById(R.id.cell2Subtitle);
            cell2SubtitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (jdgi.tuesdayHours >= 0 || jdgi.tuesdayMinutes >= 0) {
                cell2TitleTV.setTextColor(getContext().getResources().getColor(R.color.wm_journal_day_current_month));
                cell2TitleTV.setTypeface(null, Typeface.BOLD);
                cell2SubtitleTV.setVisibility(View.VISIBLE);
                cell2SubtitleTV.setText(jdgi.tuesdayHours == 0 && jdgi.tuesdayMinutes == 0 ? "--:--": String.format("%02d:%02d", jdgi.tuesdayHours, jdgi.tuesdayMinutes));
                cell2SubtitleTV.setTextColor(getContext().getResources().getColor(jdgi.tuesdayHours == 0 && jdgi.tuesdayMinutes == 0 ? R.color.wm_journal_grid_day_working_time_zero : R.color.wm_journal_grid_day_working_time_nonzero));

                View cell2View = rowContentView.findViewById(R.id.cell2);
                cell2View.setTag(jdgi.tuesdayDay);
                cell2View.setOnClickListener(this);

                LinearLayout cell2SpecialMarkersHolderLL = rowContentView.findViewById(R.id.cell2Special);
                addSpecialMarkers(jdgi.tuesdayDay, cell2SpecialMarkersHolderLL);
            } else {
                cell2TitleTV.setTextColor(getContext().getResources().getColor(R.color.wm_journal_day_other_month));
                cell2SubtitleTV.setVisibility(View.GONE);
            }

            // Same three divider checks as for Monday, applied to the Tuesday cell ids.
            if (isToday(year, month, jdgi.tuesdayIndex)) {
                rowContentView.findViewById(R.id.cell2RightDivider).setBackgroundColor(getContext().getResources().getColor(R.color.wm_journal_grid_today_separator));
                ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell2TopDivider));
            }
            if (isToday(year, month, jdgi.tuesdayIndex - 7)) {
                ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell2TopDivider));
            }
            if (isToday(year, month, jdgi.tuesdayIndex + 1)) {
                ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell2RightDivider));
            }
            rowContentView.findViewById(R.id.cell2).setBackgroundColor(getContext().getResources().getColor(selectedDay == jdgi.tuesdayIndex ? R.color.wm_journal_selected_day_bg : R.color.wm_journal_unselected_day_bg));



            TextView cell3TitleTV = (TextView) rowContentView.findViewById(R.id.cell3Title);
            cell3TitleTV.setText(jdgi.wednesdayDay + "");

            TextView cell3SubtitleTV = (TextView) rowContentView.findViewById(R.id.cell3Subtitle);
            cell3SubtitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (jdgi.wednesdayHours >= 0 || jdgi.wednesdayMinutes >= 0) {
                cell3TitleTV.setTextColor(getContext().getResources().getColor(R.color.wm_journal_day_current_month));
                cell3TitleTV.setTypeface(null,Typeface.BOLD);
                cell3SubtitleTV.setVisibility(View.VISIBLE);
                cell3SubtitleTV.setText(jdgi.wednesdayHours == 0 && jdgi.wednesdayMinutes == 0 ? "--:--": String.format("%02d:%02d", jdgi.wednesdayHours, jdgi.wednesdayMinutes));
                cell3SubtitleTV.setTextColor(getContext().getResources().getColor(jdgi.wednesdayHours == 0 && jdgi.wednesdayMinutes == 0 ? R.color.wm_journal_grid_day_working_time_zero : R.color.wm_journal_grid_day_working_time_nonzero));

                View cell3View = rowContentView.findViewById(R.id.cell3);
                cell3View.setTag(jdgi.wednesdayDay);
                cell3View.setOnClickListener(this);

                LinearLayout cell3SpecialMarkersHolderLL = rowContentView.findViewById(R.id.cell3Special);
                addSpecialMarkers(jdgi.wednesdayDay, cell3SpecialMarkersHolderLL);
            } else {
                cell3TitleTV.setTextColor(getContext().getResources().getColor(R.color.wm_journal_day_other_month));
                cell3SubtitleTV.setVisibility(View.GONE);
            }

            if (isToday(year, month, jdgi.wednesdayIndex)) {
                rowContentView.findViewById(R.id.cell3RightDivider).setBackgroundColor(getContext().getResources().getColor(R.color.wm_journal_grid_today_separator));
                ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell3TopDivider));
            }
            if (isToday(year, month, jdgi.wednesdayIndex - 7)) {
                ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell3TopDivider));
            }
            if (isToday(year, month, jdgi.wednesdayIndex + 1)) {
                ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell3RightDivider));
            }
            rowContentView.findViewById(R.id.cell3).setBackgroundColor(getContext().getResources().getColor(selectedDay == jdgi.wednesdayIndex ? R.color.wm_journal_selected_day_bg : R.color.wm_journal_unselected_day_bg));



            TextView cell4TitleTV = (TextView) rowContentView.findViewById(R.id.cell4Title);
            cell4TitleTV.setText(jdgi.thursdayDay + "");

            TextView cell4SubtitleTV = (TextView) rowContentView.findViewById(R.id.cell4Subtitle);
            cell4SubtitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (jdgi.thursdayHours >= 0 || jdgi.thursdayMinutes >= 0) {
                cell4TitleTV.setTextColor(getContext().getResources().getColor(R.color.wm_journal_day_current_month));
                cell4TitleTV.setTypeface(null,Typeface.BOLD);
                cell4SubtitleTV.setVisibility(View.VISIBLE);
                cell4SubtitleTV.setText(jdgi.thursdayHours == 0 && jdgi.thursdayMinutes == 0 ? "--:--": String.format("%02d:%02d", jdgi.thursdayHours, jdgi.thursdayMinutes));
                cell4SubtitleTV.setTextColor(getContext().getResources().getColor(jdgi.thursdayHours == 0 && jdgi.thursdayMinutes == 0 ? R.color.wm_journal_grid_day_working_time_zero : R.color.wm_journal_grid_day_working_time_nonzero));

                View cell4View = rowContentView.findViewById(R.id.cell4);
                cell4View.setTag(jdgi.thursdayDay);
                cell4View.setOnClickListener(this);

                LinearLayout cell4SpecialMarkersHolderLL = rowContentView.findViewById(R.id.cell4Special);
                addSpecialMarkers(jdgi.thursdayDay, cell4SpecialMarkersHolderLL);
            } else {
                cell4TitleTV.setTextColor(getContext().getResources().getColor(R.color.wm_journal_day_other_month));
                cell4SubtitleTV.setVisibility(View.GONE);
            }

            // For Thursday, the cell below is the next row's Thursday and the cell to the right is
            // Friday.
            if (isToday(year, month, jdgi.thursdayIndex)) {
                rowContentView.findViewById(R.id.cell4RightDivider).setBackgroundColor(getContext().getResources().getColor(R.color.wm_journal_grid_today_separator));
                ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell4TopDivider));
            }
            if (isToday(year, month, jdgi.thursdayIndex - 7)) {
                ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell4TopDivider));
            }
            if (isToday(year, month, jdgi.thursdayIndex + 1)) {
                ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell4RightDivider));
            }
            rowContentView.findViewById(R.id.cell4).setBackgroundColor(getContext().getResources().getColor(selectedDay == jdgi.thursdayIndex ? R.color.wm_journal_selected_day_bg : R.color.wm_journal_unselected_day_bg));



            TextView cell5TitleTV = (TextView) rowContentView.findViewById(R.id.cell5Title);
            cell5TitleTV.setText(jdgi.fridayDay + "");

            TextView cell5SubtitleTV = (TextView) rowContentView.findViewById(R.id.cell5Subtitle);
            cell5SubtitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (jdgi.fridayHours >= 0 || jdgi.fridayMinutes >= 0) {
                cell5TitleTV.setTextColor(getContext().getResources().getColor(R.color.wm_journal_day_current_month));
                cell5TitleTV.setTypeface(null,Typeface.BOLD);
                cell5SubtitleTV.setVisibility(View.VISIBLE);
                cell5SubtitleTV.setText(jdgi.fridayHours == 0 && jdgi.fridayMinutes == 0 ? "--:--": String.format("%02d:%02d", jdgi.fridayHours, jdgi.fridayMinutes));
                cell5SubtitleTV.setTextColor(getContext().getResources().getColor(jdgi.fridayHours == 0 && jdgi.fridayMinutes == 0 ? R.color.wm_journal_grid_day_working_time_zero : R.color.wm_journal_grid_day_working_time_nonzero));

                View cell5View = rowContentView.findViewById(R.id.cell5);
                cell5View.setTag(jdgi.fridayDay);
                cell5View.setOnClickListener(this);

                LinearLayout cell5SpecialMarkersHolderLL = rowContentView.findViewById(R.id.cell5Special);
                addSpecialMarkers(jdgi.fridayDay, cell5SpecialMarkersHolderLL);
            } else {
                cell5TitleTV.setTextColor(getContext().getResources().getColor(R.color.wm_journal_day_other_month));
                cell5SubtitleTV.setVisibility(View.GONE);
            }

            if (isToday(year, month, jdgi.fridayIndex)) {
                rowContentView.findViewById(R.id.cell5RightDivider).setBackgroundColor(getContext().getResources().getColor(R.color.wm_journal_grid_today_separator));
                ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell5TopDivider));
            }
            if (isToday(year, month, jdgi.fridayIndex - 7)) {
                ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell5TopDivider));
            }
            if (isToday(year, month, jdgi.fridayIndex + 1)) {
                ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell5RightDivider));
            }
            rowContentView.findViewById(R.id.cell5).setBackgroundColor(getContext().getResources().getColor(selectedDay == jdgi.fridayIndex ? R.color.wm_journal_selected_day_bg : R.color.wm_journal_unselected_day_bg));



            TextView cell6TitleTV = (TextView) rowContentView.findViewById(R.id.cell6Title);
            cell6TitleTV.setText(jdgi.saturdayDay + "");

            TextView cell6SubtitleTV = (TextView) rowContentView.findViewById(R.id.cell6Subtitle);
            cell6SubtitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (jdgi.saturdayHours >= 0 || jdgi.saturdayMinutes >= 0) {
                cell6TitleTV.setTextColor(getContext().getResources().getColor(R.color.wm_journal_day_current_month));
                cell6TitleTV.setTypeface(null,Typeface.BOLD);
                cell6SubtitleTV.setVisibility(View.VISIBLE);
                cell6SubtitleTV.setText(jdgi.saturdayHours == 0 && jdgi.saturdayMinutes == 0 ? "--:--": String.format("%02d:%02d", jdgi.saturdayHours, jdgi.saturdayMinutes));
                cell6SubtitleTV.setTextColor(getContext().getResources().getColor(jdgi.saturdayHours == 0 && jdgi.saturdayMinutes == 0 ? R.color.wm_journal_grid_day_working_time_zero : R.color.wm_journal_grid_day_working_time_nonzero));

                View cell6View = rowContentView.findViewById(R.id.cell6);
                cell6View.setTag(jdgi.saturdayDay);
                cell6View.setOnClickListener(this);

                LinearLayout cell6SpecialMarkersHolderLL = rowContentView.findViewById(R.id.cell6Special);
                addSpecialMarkers(jdgi.saturdayDay, cell6SpecialMarkersHolderLL);
            } else {
                cell6TitleTV.setTextColor(getContext().getResources().getColor(R.color.wm_journal_day_other_month));
                cell6SubtitleTV.setVisibility(View.GONE);
            }

            if (isToday(year, month, jdgi.saturdayIndex)) {
                rowContentView.findViewById(R.id.cell6RightDivider).setBackgroundColor(getContext().getResources().getColor(R.color.wm_journal_grid_today_separator));
                ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell6TopDivider));
            }
            if (isToday(year, month, jdgi.saturdayIndex - 7)) {
                ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell6TopDivider));
            }
            if (isToday(year, month, jdgi.saturdayIndex + 1)) {
                ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell6RightDivider));
            }
            rowContentView.findViewById(R.id.cell6).setBackgroundColor(getContext().getResources().getColor(selectedDay == jdgi.saturdayIndex ? R.color.wm_journal_selected_day_bg : R.color.wm_journal_unselected_day_bg));



            TextView cell7TitleTV = (TextView) rowContentView.findViewById(R.id.cell7Title);
            cell7TitleTV.setText(jdgi.sundayDay + "");

            TextView cell7SubtitleTV = (TextView) rowContentView.findViewById(R.id.cell7Subtitle);
            cell7SubtitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (jdgi.sundayHours >= 0 || jdgi.sundayMinutes >= 0) {
                cell7TitleTV.setTextColor(getContext().getResources().getColor(R.color.wm_journal_day_current_month));
                cell7TitleTV.setTypeface(null,Typeface.BOLD);
                cell7SubtitleTV.setVisibility(View.VISIBLE);
                cell7SubtitleTV.setText(jdgi.sundayHours == 0 && jdgi.sundayMinutes == 0 ? "--:--": String.format("%02d:%02d", jdgi.sundayHours, jdgi.sundayMinutes));
                cell7SubtitleTV.setTextColor(getContext().getResources().getColor(jdgi.sundayHours == 0 && jdgi.sundayMinutes == 0 ? R.color.wm_journal_grid_day_working_time_zero : R.color.wm_journal_grid_day_working_time_nonzero));

                View cell7View = rowContentView.findViewById(R.id.cell7);
                cell7View.setTag(jdgi.sundayDay);
                cell7View.setOnClickListener(this);

                LinearLayout cell7SpecialMarkersHolderLL = rowContentView.findViewById(R.id.cell7Special);
                addSpecialMarkers(jdgi.sundayDay, cell7SpecialMarkersHolderLL);
            } else {
                cell7TitleTV.setTextColor(getContext().getResources().getColor(R.color.wm_journal_day_other_month));
                cell7SubtitleTV.setVisibility(View.GONE);
            }

            // Sunday has no index + 1 check, because the cell to its right is the weekly total,
            // not a day.
            if (isToday(year, month, jdgi.sundayIndex)) {
                rowContentView.findViewById(R.id.cell7RightDivider).setBackgroundColor(getContext().getResources().getColor(R.color.wm_journal_grid_today_separator));
                ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell7TopDivider));
            }
            if (isToday(year, month, jdgi.sundayIndex - 7)) {
                ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell7TopDivider));
            }
            rowContentView.findViewById(R.id.cell7).setBackgroundColor(getContext().getResources().getColor(selectedDay == jdgi.sundayIndex ? R.color.wm_journal_selected_day_bg : R.color.wm_journal_unselected_day_bg));


            // Despite the name, this sums the whole week in minutes.
            int totalPerDay = 0;

            // Week total in minutes
            TextView cell8TitleTV = (TextView) rowContentView.findViewById(R.id.cell8Title);
            // Only days with positive hours or minutes count, so padding days at −1/−1 and empty
            // days add nothing. Monday 7:30 plus Tuesday 8:15 gives 450 + 495 = 945 minutes.
            totalPerDay += jdgi.mondayHours > 0 || jdgi.mondayMinutes > 0 ? (jdgi.mondayHours * 60 + jdgi.mondayMinutes) : 0;
            totalPerDay += jdgi.tuesdayHours > 0 || jdgi.tuesdayMinutes > 0 ? (jdgi.tuesdayHours * 60 + jdgi.tuesdayMinutes) : 0;
            totalPerDay += jdgi.wednesdayHours > 0 || jdgi.wednesdayMinutes > 0 ? (jdgi.wednesdayHours * 60 + jdgi.wednesdayMinutes) : 0;
            totalPerDay += jdgi.thursdayHours > 0 || jdgi.thursdayMinutes > 0 ? (jdgi.thursdayHours * 60 + jdgi.thursdayMinutes) : 0;
            totalPerDay += jdgi.fridayHours > 0 || jdgi.fridayMinutes > 0 ? (jdgi.fridayHours * 60 + jdgi.fridayMinutes) : 0;
            totalPerDay += jdgi.saturdayHours > 0 || jdgi.saturdayMinutes > 0 ? (jdgi.saturdayHours * 60 + jdgi.saturdayMinutes) : 0;
            totalPerDay += jdgi.sundayHours > 0 || jdgi.sundayMinutes > 0 ? (jdgi.sundayHours * 60 + jdgi.sundayMinutes) : 0;

            grandTotal += totalPerDay;

            // 945 minutes print as "15:45"; 100 hours or more print with three or more digits for
            // the hours.
            cell8TitleTV.setText(String.format("%02d:%02d", totalPerDay / 60, totalPerDay % 60));
            cell8TitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            // Rows are added in week order, below the header.
            gridLayout.addView(rowContentView);

            // Tracks one past this row's Sunday index; after the loop it belongs to the last row.
            i = jdgi.sundayIndex + 1;
        }

        // Summary row: only the "\u03a3" label and the month total stay visible
        rowContentView = (LinearLayout) inflater.inflate(R.layout.journal_month_grid_table_row_layout, null);

        // The summary row reuses the week-row layout. Content and right dividers of cells 1 to 6
        // are hidden and their bottom dividers shown, so only the closing line remains in those
        // columns.
        rowContentView.findViewById(R.id.cell1Content).setVisibility(View.GONE);
        rowContentView.findViewById(R.id.cell1RightDivider).setVisibility(View.GONE);
        rowContentView.findViewById(R.id.cell1BottomDivider).setVisibility(View.VISIBLE);

        rowContentView.findViewById(R.id.cell2Content).setVisibility(View.GONE);
        rowContentView.findViewById(R.id.cell2RightDivider).setVisibility(View.GONE);
        rowContentView.findViewById(R.id.cell2BottomDivider).setVisibility(View.VISIBLE);

        rowContentView.findViewById(R.id.cell3Content).setVisibility(View.GONE);
        rowContentView.findViewById(R.id.cell3RightDivider).setVisibility(View.GONE);
        rowContentView.findViewById(R.id.cell3BottomDivider).setVisibility(View.VISIBLE);

        rowContentView.findViewById(R.id.cell4Content).setVisibility(View.GONE);
        rowContentView.findViewById(R.id.cell4RightDivider).setVisibility(View.GONE);
        rowContentView.findViewById(R.id.cell4BottomDivider).setVisibility(View.VISIBLE);

        rowContentView.findViewById(R.id.cell5Content).setVisibility(View.GONE);
        rowContentView.findViewById(R.id.cell5RightDivider).setVisibility(View.GONE);
        rowContentView.findViewById(R.id.cell5BottomDivider).setVisibility(View.VISIBLE);

        rowContentView.findViewById(R.id.cell6Content).setVisibility(View.GONE);
        rowContentView.findViewById(R.id.cell6RightDivider).setVisibility(View.GONE);
        rowContentView.findViewById(R.id.cell6BottomDivider).setVisibility(View.VISIBLE);

        // The Sunday column carries the sigma sign as the label for the month total in column 8.
        TextView cell7TitleTV = (TextView) rowContentView.findViewById(R.id.cell7Title);
        cell7TitleTV.setText("\u03a3");
        cell7TitleTV.setTextColor(getContext().getResources().getColor(R.color.wm_journal_legend));
        cell7TitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        TextView cell7SubtitleTV = (TextView) rowContentView.findViewById(R.id.cell7Subtitle);
        cell7SubtitleTV.setVisibility(View.GONE);

        rowContentView.findViewById(R.id.cell7BottomDivider).setVisibility(View.VISIBLE);

        TextView cell8TitleTV = (TextView) rowContentView.findViewById(R.id.cell8Title);
        // Formatted like the weekly totals; for example 9,600 minutes print as "160:00".
        cell8TitleTV.setText(String.format("%02d:%02d", grandTotal / 60, grandTotal % 60));
        cell8TitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        rowContentView.findViewById(R.id.cell8BottomDivider).setVisibility(View.VISIBLE);

        // i − 7 is the Monday index of the last week row and i − 7 + k is its k-th day. If today
        // is in that week, the matching top divider of this row becomes today's bottom edge.
        if (isToday(year, month, i - 7)) {
            ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell1TopDivider));
        }
        if (isToday(year, month, i - 7 + 1)) {
            ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell2TopDivider));
        }
        if (isToday(year, month, i - 7 + 2)) {
            ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell3TopDivider));
        }
        if (isToday(year, month, i - 7 + 3)) {
            ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell4TopDivider));
        }
        if (isToday(year, month,  i - 7 + 4)) {
            ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell5TopDivider));
        }
        if (isToday(year, month,  i - 7 + 5)) {
            ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell6TopDivider));
        }
        if (isToday(year, month, i - 7 + 6)) {
            ViewColors.setBackgroundColorRes(this, R.color.wm_journal_grid_today_separator, rowContentView.findViewById(R.id.cell7TopDivider));
        }

        // Added last, so it closes the table below every week row.
        gridLayout.addView(rowContentView);
    }

    /**
     * Returns the stored list itself, or null if buildGrid got null.
     */
    public List<WMMonthGridItem> getGrid() {
        return grid;
    }

    /**
     * Read by onClick through the binding's grid table when it builds the selected date.
     */
    public int getSelectedDay() {
        return selectedDay;
    }

    /**
     * The tag tells which day was clicked; a real change of selection triggers both a rebuild and
     * the callback, in that order.
     */
    @Override
    public final void onClick(View v) {

        // Only in-month cells have this listener, and buildGrid gave each of them an Integer tag,
        // so the cast always sees a number from those cells.
        int day = (int) v.getTag();

        // Read fresh on each click, so the future-day limit follows the current date.
        Calendar calendarNow = Calendar.getInstance();
        // Clicks on the already selected day are ignored. So are clicks on days after today
        // whenever the shown month is the current month of the current year.
        if (day == selectedDay || (year == calendarNow.get(Calendar.YEAR) && month == (calendarNow.get(Calendar.MONTH) + 1) && day > calendarNow.get(Calendar.DAY_OF_MONTH))) {
            return;
        }

        // Stored before the rebuild, because buildGrid reads selectedDay to colour the
        // backgrounds.
        selectedDay = day;
        // Rebuilds every row view from the stored fields; the selection highlight moves only
        // through this full redraw.
        buildGrid(year, month, grid, specialDays);

        ArrayList<WMMonthSpecialDay> daySpecialDays = getSpecialDaysOfDay(selectedDay);
        if (!daySpecialDays.isEmpty()) {
            String daySpecialsText = "";
            for (WMMonthSpecialDay specialDay : daySpecialDays) {
                if (!TextUtils.isEmpty(daySpecialsText)) {
                    daySpecialsText = TextUtil.concat(daySpecialsText, "\n\n");
                }

                daySpecialsText = new StringBuilder(daySpecialsText).append(specialDay.getComment()).toString();
            }
        }

        // With no callback set, the click only changes the highlight.
        if (callback != null) {
            // The callback is the calculation screen.
            CalculationFragment fragment = (CalculationFragment) callback;
            FragmentCalculationBinding binding = fragment.binding;
            // When the fragment has no binding, nothing is launched and the progress indicator is
            // left as it is.
            if (binding != null) {
                Calendar selectedCalendar = Calendar.getInstance();
                // GMT with hours and smaller fields set to zero makes the date fields describe
                // midnight GMT of the chosen day, whatever the device zone is.
                selectedCalendar.setTimeZone(TimeZone.getTimeZone("GMT"));
                selectedCalendar.set(Calendar.YEAR, fragment.selectedYear);
                selectedCalendar.set(Calendar.MONTH, fragment.selectedMonth - 1);
                // The day is read back through the binding's grid table, not from this object's
                // selectedDay field.
                selectedCalendar.set(Calendar.DAY_OF_MONTH, ((JournalMonthGridTable) binding.monthGridTable).getSelectedDay());
                selectedCalendar.set(Calendar.HOUR_OF_DAY, 0);
                selectedCalendar.clear(Calendar.MINUTE);
                selectedCalendar.clear(Calendar.SECOND);
                selectedCalendar.clear(Calendar.MILLISECOND);
                selectedCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                // Progress is turned on here, before the task is started.
                fragment.setProgressVisible(true);
                // Reading the fields back normalises them, since Calendar is lenient. A day of 31
                // in a 30-day month would come out as the 1st of the following month.
                int selectedYear = selectedCalendar.get(Calendar.YEAR);
                int selectedMonth = selectedCalendar.get(Calendar.MONTH) + 1;
                int selectedDayOfMonth = selectedCalendar.get(Calendar.DAY_OF_MONTH);
                // The task runs in the fragment's lifecycle scope, so it is cancelled when that
                // lifecycle is destroyed. DEFAULT start schedules it at once, and onClick returns
                // without waiting for it.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new SelectDayTask(fragment, selectedCalendar, selectedYear, selectedMonth, selectedDayOfMonth));
            }
        }
    }

    /**
     * Null is allowed and turns off selection reporting.
     */
    public void setCallback(@Nullable DaySelectionCallback callback) {
        this.callback = callback;
    }

    /**
     * Only stores the day; nothing is redrawn until buildGrid is called again.
     */
    public void setSelectedDay(int day) {
        this.selectedDay = day;
    }

}
