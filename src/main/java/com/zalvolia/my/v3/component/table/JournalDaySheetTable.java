/*
 * Custom view that renders one day's time sheet as a three-column table of start time, end time
 * and duration. The constructor inflates the layout into the view itself and caches the row
 * container and a text size shared with the month grid. Each call to setData rebuilds every row
 * from scratch: the header first, then either one placeholder row or one row per item.
 */
package com.zalvolia.my.v3.component.table;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolia.geo.R;
import com.zalvolia.my.data.model.timetracking.WMDaySheetItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class JournalDaySheetTable extends LinearLayout {

    public final float sheetTextSize;
    public final LinearLayout rowContainer;

    public JournalDaySheetTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(getContext());
        // The layout is attached to this view, so the row container can only be found after this
        // inflate.
        inflater.inflate(R.layout.journal_day_sheet_table_layout, this, true);

        this.rowContainer = (LinearLayout) findViewById(R.id.journal_day_sheet);
        this.sheetTextSize = JournalMonthGridTable.measureTextSize(getContext());
    }

    public void setData(List<WMDaySheetItem> data) {
        float sz = sheetTextSize;
        LinearLayout rowContainer = this.rowContainer;
        // Old rows are dropped first, so repeated calls replace the table rather than add to it.
        rowContainer.removeAllViews();

        // Times are shown on the 24-hour clock in the device's default time zone.
        final DateFormat timeFmt = new SimpleDateFormat("HH:mm");

        // header
        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout rowView = (LinearLayout) vi.inflate(R.layout.journal_day_sheet_table_header_layout, null);
        TextView title1 = rowView.findViewById(R.id.title1);
        title1.setText(R.string.from_alt);
        title1.setTextSize(TypedValue.COMPLEX_UNIT_PX, sz);
        TextView title2 = rowView.findViewById(R.id.title2);
        title2.setText(R.string.to_alt);
        title2.setTextSize(TypedValue.COMPLEX_UNIT_PX, sz);
        TextView title3 = rowView.findViewById(R.id.title3);
        // The third header is the Greek capital delta, which marks the duration column.
        title3.setText("\u0394");
        title3.setTextSize(TypedValue.COMPLEX_UNIT_PX, sz);
        rowContainer.addView(rowView);

        vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null or empty list still yields one row of "--:--" under the header, so the table
        // never shows a header alone.
        if (data == null || data.isEmpty()) {
            rowView = (LinearLayout) vi.inflate(R.layout.journal_day_sheet_table_row_layout, null);
            TextView cell1 = rowView.findViewById(R.id.cell1Title);
            cell1.setText("--:--");
            cell1.setTextColor(getContext().getResources().getColor(R.color.wm_journal_day_other_month));
            TextView cell2 = rowView.findViewById(R.id.cell2Title);
            cell2.setText("--:--");
            cell2.setTextColor(getContext().getResources().getColor(R.color.wm_journal_day_other_month));
            TextView cell3 = rowView.findViewById(R.id.cell3Title);
            cell3.setText("--:--");
            rowContainer.addView(rowView);
        } else {
            for (WMDaySheetItem item : data) {
                rowView = (LinearLayout) vi.inflate(R.layout.journal_day_sheet_table_row_layout, null);

                TextView cell1 = rowView.findViewById(R.id.cell1Title);
                cell1.setText(timeFmt.format(item.getIn()));
                cell1.setTextSize(TypedValue.COMPLEX_UNIT_PX, sz);
                cell1.setTextColor(getContext().getResources().getColor(R.color.wm_journal_day_current_month));

                TextView cell2 = rowView.findViewById(R.id.cell2Title);
                cell2.setText(timeFmt.format(item.getOut()));
                cell2.setTextSize(TypedValue.COMPLEX_UNIT_PX, sz);
                cell2.setTextColor(getContext().getResources().getColor(R.color.wm_journal_day_current_month));


                TextView cell3 = rowView.findViewById(R.id.cell3Title);
                Date start = item.getIn();
                Date finish = item.getOut();

                // The duration is split into whole days, then hours and minutes of the remainder.
                // Days are folded back into hours, so a span of 26 h 5 min shows as "26:05"
                // instead of wrapping.
                long diffInMillis = finish.getTime() - start.getTime();

                long diffInDays = diffInMillis / (24 * 60 * 60 * 1000);
                long remMillis = diffInMillis % (24 * 60 * 60 * 1000);

                long diffInHours = diffInDays * 24 + remMillis / (60 * 60 * 1000);
                long diffInMinutes = (remMillis % (60 * 60 * 1000)) / (60 * 1000);

                // Example: in at 08:15 and out at 17:45 gives 34,200,000 ms, which is 0 days, 9
                // hours and 30 minutes, shown as "09:30".
                cell3.setText(String.format("%02d:%02d", diffInHours, diffInMinutes));
                cell3.setTextSize(TypedValue.COMPLEX_UNIT_PX, sz);
                rowContainer.addView(rowView);
            }
        }
    }
}
