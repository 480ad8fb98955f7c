/*
 * Handles taps on the calculation screen, with one instance per control chosen by kind. The month
 * paths show progress, build a GMT calendar at midnight on the first of the fragment's selected
 * month, shift it by one month and pass it to loadCalendarDay. The check-in path greys the title,
 * stamps the tap time and registers a callback on the view model's clock. It then asks the clock
 * for a fix and posts a delayed reload on the tapped view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalvolia.geo.ui.main.calculation.CalculationFragment;
import com.zalvolia.geo.ui.main.calculation.CalculationViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Kind 0 loads the month before the selected one, kind 1 the month after, and any other kind
 * checks in: a location fix is asked for and the day is loaded again 30 s later.
 */
public final class CalculationClickListener implements View.OnClickListener {

	public final int kind;
	public final CalculationFragment fragment;

	public CalculationClickListener(CalculationFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 0: {
				CalculationFragment fragment = this.fragment;
				fragment.setProgressVisible(true);
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
				calendar.set(Calendar.YEAR, fragment.selectedYear);
				// selectedMonth is 1-based while Calendar.MONTH is 0-based, hence the minus one:
				// selectedMonth 3 (March) sets 2.
				calendar.set(Calendar.MONTH, fragment.selectedMonth - 1);
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.clear(Calendar.MINUTE);
				calendar.clear(Calendar.SECOND);
				calendar.clear(Calendar.MILLISECOND);
				calendar.setFirstDayOfWeek(Calendar.MONDAY);
				// add carries into the year when needed, so January 2024 minus one month gives
				// December 2023.
				calendar.add(Calendar.MONTH, -1);
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				fragment.loadCalendarDay(calendar);
			}
			break;
			case 1: {
				CalculationFragment fragment = this.fragment;
				fragment.setProgressVisible(true);
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
				// Today's date is captured in GMT before the calendar is moved, so it can be
				// compared with the shifted month below.
				int currentYear = calendar.get(Calendar.YEAR);
				int currentMonth = calendar.get(Calendar.MONTH) + 1;
				int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
				calendar.set(Calendar.YEAR, fragment.selectedYear);
				calendar.set(Calendar.MONTH, fragment.selectedMonth - 1);
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.clear(Calendar.MINUTE);
				calendar.clear(Calendar.SECOND);
				calendar.clear(Calendar.MILLISECOND);
				calendar.setFirstDayOfWeek(Calendar.MONDAY);
				calendar.add(Calendar.MONTH, 1);
				// When the next month is the current month, today's day is used instead of the
				// 1st. With May selected and today June 14, June 14 is loaded; with June selected,
				// July 1 is loaded.
				calendar.set(Calendar.DAY_OF_MONTH, ((currentMonth == calendar.get(Calendar.MONTH) + 1) && (currentYear == calendar.get(Calendar.YEAR))) ? currentDay : 1);
				fragment.loadCalendarDay(calendar);
			}
			break;
			default: {
				CalculationFragment fragment = this.fragment;
				// binding is null when the view is gone; the UI steps are then skipped, but the
				// check-in still goes ahead.
				FragmentCalculationBinding binding = fragment.binding;
				if (binding != null) {
					((ConstraintLayout) binding.timetracking).setEnabled(false);
					TextView date = (TextView) binding.title;
					// The tag remembers the colour last applied, so the text colour is only set
					// when it changes.
					if (!Intrinsics.areEqual((date.getTag()), (fragment.disabledColor))) {
						date.setTag(Integer.valueOf(fragment.disabledColor));
						date.setTextColor(fragment.disabledColor);
					}
				}
				System.currentTimeMillis();
				fragment.setProgressVisible(true);
				FragmentCalculationBinding binding1;
				// Re-enables the timetracking layout that was disabled above, as long as the
				// binding is still present.
				if ((binding1 = fragment.binding) != null && !((ConstraintLayout) binding1.timetracking).isEnabled()) {
					((ConstraintLayout) binding1.timetracking).setEnabled(true);
				}
				fragment.selectedTime = System.currentTimeMillis();
				CalculationViewModel viewModel = fragment.viewModel;
				if (viewModel != null) {
					// The callback is registered before the request so that the clock's answer
					// reaches this fragment.
					viewModel.clock.callback = new CheckInCallback(fragment);
					Context context;
					// The request uses the application context and is skipped when the fragment
					// has no context.
					if (((context = fragment.getContext()) != null) && (context = context.getApplicationContext()) != null) {
						viewModel.clock.request(context, true);
					}
					// The reload is posted on the tapped view 30000 ms (30 s) after the request.
					final long delayMs = 30000L;
					v.postDelayed(new CheckInReload(fragment), delayMs);
	 
				} else {
					// A null viewModel makes this call throw Kotlin's uninitialized-property
					// exception, so the throw after it is never reached.
					Intrinsics.throwUninitializedPropertyAccessException("viewModel");
					throw null;
				}
			}
			break;
		}
	}
}
