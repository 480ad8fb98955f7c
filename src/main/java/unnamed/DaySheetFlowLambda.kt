/*
 * Emits the DaySheet for one day as a cold flow. It first checks the viewmodel's resultCache, then
 * the ObjectBox store, and falls back to a server fetch through commandExecutor. It can emit
 * twice: first the local sheet, then a server-refreshed one. Fetched items are handed to
 * replaceDaySheetItems, and non-empty fetched sheets are cached.
 */
package unnamed

import com.zalvolia.geo.ui.main.calculation.CalculationViewModel
import com.zalvolia.my.data.model.timetracking.WMDaySheetItem
import com.zalvolia.my.data.model.timetracking.WMDaySheetItem_
import com.zalvolia.my.net.cmd.timetracking.GetDaySheetForMemberCommand
import androidx.core.util.set
import io.objectbox.query.QueryBuilder
import java.util.Date
import kotlinx.coroutines.flow.flow

/**
 * Getting day sheet flow
 */
fun CalculationViewModel.mDaySheetFlow(
        year: Int,
        month: Int,
        day: Int,
        date: Date
) = flow {
    //cached result
    val dayId = DayIds.dayId(year, month, day);
    // A cache hit emits once and ends the flow, so neither the store nor the server is queried.
    resultCache[dayId]?.let {
        emit(it);
        return@flow;
    };

    //flag to determine 'remote' fetch
    var isRefreshed = false;

    //day sheet items
    var dayItems: List<WMDaySheetItem>? = null;

    val daySheetBox = boxStore.boxFor(WMDaySheetItem::class.java);
    daySheetBox.query().apply {
        // teamId is matched case-insensitively, while dayId must match exactly.
        equal(WMDaySheetItem_.teamId, teamId, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        equal(WMDaySheetItem_.dayId, dayId);
    }.build().use { daySheetBoxQuery ->
        val localDaySheet = daySheetBoxQuery.find();
        //check for local day items
        if (localDaySheet.isEmpty()) {
            //data not available locally
            dayItems = (commandExecutor.execute(DaySheetRequest(teamId, date, dayId))
                    as GetDaySheetForMemberCommand.Result).items;
            // This flag decides at the end whether the store is rewritten.
            isRefreshed = true;
        }

        // With no fetch, dayItems is null and the local rows are used; after a fetch, the fetched
        // list is used even if it is empty.
        var daySheetResult = DaySheet(date, dayItems ?: localDaySheet);
        emit(daySheetResult);

        //update day sheet data from server
        if (localDaySheet.isNotEmpty() && System.currentTimeMillis() - date.time < 259200000 /*3days*/) {
            // Only dates less than 259200000 ms old are refetched after a local hit: a date two
            // days back is refetched, while one four days back emits only the local sheet.
            dayItems = (commandExecutor.execute(DaySheetRequest(teamId, date, dayId))
                    as GetDaySheetForMemberCommand.Result).items;
            isRefreshed = true;
            // The second emission happens only when the fetch returned a non-null list.
            dayItems?.let { items ->
                daySheetResult = DaySheet(date, items);
                emit(daySheetResult);
            }
        }

        dayItems?.let { items ->
            //cache result
            if (items.isNotEmpty()) {
                // Empty lists and local-only sheets are not cached, so later collections query
                // again.
                resultCache[dayId] = daySheetResult;
            }
        }

        // This also runs when the fetch gave null or an empty list, passing that value on.
        if (isRefreshed) {// have a new data
            //replace local day values with new ones
            replaceDaySheetItems(daySheetBox, dayId, dayItems);
        }
    }
}
