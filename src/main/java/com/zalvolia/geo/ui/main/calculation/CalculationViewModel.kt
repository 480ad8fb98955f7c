/*
 * Loads one day's time-tracking bundle for a team: the month grid, the day sheet and the special
 * days. It serves memory and ObjectBox data first, then fresher server data. stateFlow runs
 * loadCalculation for today. That call may emit a cached bundle, then a bundle from the database
 * with missing parts fetched from the server. If stored parts were used, it also emits a refetched
 * bundle. It then writes the fetched data back to ObjectBox.
 */
package com.zalvolia.geo.ui.main.calculation

import android.util.LongSparseArray
import com.zalvolia.my.data.model.timetracking.WMDaySheetItem
import com.zalvolia.my.data.model.timetracking.WMDaySheetItem_
import com.zalvolia.my.data.model.timetracking.WMMonthGridItem
import com.zalvolia.my.data.model.timetracking.WMMonthGridItem_
import com.zalvolia.my.data.model.timetracking.WMMonthSpecialDay
import com.zalvolia.my.data.model.timetracking.WMMonthSpecialDay_
import com.zalvolia.my.net.cmd.timetracking.GetDaySheetForMemberCommand
import com.zalvolia.my.net.cmd.timetracking.GetMonthGridForMemberCommand
import com.zalvolia.my.net.cmd.timetracking.GetSpecialMonthDaysForMemberCommand
import com.zalvolia.my.net.cmd.timetracking.GetTodaySheetForMemberCommand
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import unnamed.DayBundle
import unnamed.DayIds
import unnamed.DaySheet
import unnamed.DaySheetRequest
import unnamed.LocationProviderBase
import unnamed.MonthGridRequest
import unnamed.SessionManager
import unnamed.SpecialMonthDaysRequest
import unnamed.TodaySheetRequest
import java.util.Calendar
import java.util.Date

class CalculationViewModel(
    val commandExecutor: SessionManager,
    @JvmField val clock: LocationProviderBase,
    val boxStore: BoxStore
) : ViewModel() {
    /**
     * The team every query and request uses. Queries match it case-insensitively, and its value is
     * read each time loadCalculation runs.
     */
    @JvmField var teamId = ""

    /**
     * This is a cold flow. Each collection recomputes today's date and reloads, and flowOn moves
     * the database and network work onto Dispatchers.IO.
     */
    val stateFlow = flow<DayBundle> {
        // Calendar.MONTH counts from zero, hence the +1: in March it gives 2 and 3 is passed on.
        // date is null, so the day sheet comes from the today request.
        val calendar = Calendar.getInstance()
        loadCalculation(
            this,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH),
            null
        )
    }.flowOn(Dispatchers.IO)

    /**
     * Keyed by day id and holds the last bundle emitted for that day, so a later load can emit it
     * before touching the database.
     */
    private val monthCache = LongSparseArray<DayBundle>()
    val resultCache = LongSparseArray<DaySheet>()

    // удаляет все записи дня и сохраняет новые
    fun replaceDaySheetItems(box: Box<WMDaySheetItem>, day: Long, list: List<WMDaySheetItem>?) {
        // The order matters: putting before removing would let this query delete the items just
        // stored.
        val builder = box.query()

        builder.equal(WMDaySheetItem_.teamId, teamId, QueryBuilder.StringOrder.CASE_INSENSITIVE).and()
        builder.equal(WMDaySheetItem_.dayId, day)
        val query = builder.build()

        query.remove()
        // Closing releases the query's native resources, which the helper queries in
        // loadCalculation do through use.
        query.close()

        box.put(list)
    }

    /**
     * Сначала отдаёт данные из кэша и базы, затем загружает с сервера то, что было в базе,
     * отдаёт обновлённый результат и сохраняет всё загруженное в базу.
     */
    suspend fun loadCalculation(collector: FlowCollector<DayBundle>, year: Int, month: Int, day: Int, date: Date?) {
        // and() joins the team and period conditions, so only rows matching both are returned.
        fun queryMonthGrid(box: Box<WMMonthGridItem>, period: Long, teamId: String): List<WMMonthGridItem> {
            val builder = box.query()

            builder.equal(WMMonthGridItem_.teamId, teamId, QueryBuilder.StringOrder.CASE_INSENSITIVE).and()
            builder.equal(WMMonthGridItem_.period, period)

            return builder.build().use { it.find() }
        }

        fun queryDaySheet(box: Box<WMDaySheetItem>, day: Long, teamId: String): List<WMDaySheetItem> {
            val builder = box.query()

            builder.equal(WMDaySheetItem_.teamId, teamId, QueryBuilder.StringOrder.CASE_INSENSITIVE).and()
            builder.equal(WMDaySheetItem_.dayId, day)

            return builder.build().use { it.find() }
        }

        fun querySpecialDays(box: Box<WMMonthSpecialDay>, period: Long, teamId: String): List<WMMonthSpecialDay> {
            val builder = box.query()

            builder.equal(WMMonthSpecialDay_.teamId, teamId, QueryBuilder.StringOrder.CASE_INSENSITIVE).and()
            builder.equal(WMMonthSpecialDay_.period, period)

            return builder.build().use { it.find() }
        }

        // Day key for the requested date. The period below uses day 0, so every day of one month
        // shares one period.
        val dayKey = DayIds.dayId(year, month, day)

        val cached = monthCache[dayKey]

        if (cached != null) {
            collector.emit(cached)
        }

        val monthBox = boxStore.boxFor(WMMonthGridItem::class.java)
        val period = DayIds.dayId(year, month, 0)
        val storedMonth = queryMonthGrid(monthBox, period, teamId)

        var monthItems: List<WMMonthGridItem>? = null
        var saveMonth = false

        // An empty result counts as nothing stored and triggers a server fetch now. A non-empty
        // one feeds the first emission and is refetched later.
        if (storedMonth.isEmpty()) {
            monthItems = (commandExecutor.execute(MonthGridRequest(teamId, year, month)) as GetMonthGridForMemberCommand.Result).items
            saveMonth = true
        }

        val daySheetBox = boxStore.boxFor(WMDaySheetItem::class.java)
        val storedDaySheet = queryDaySheet(daySheetBox, dayKey, teamId)

        var daySheetItems: List<WMDaySheetItem>? = null
        var saveDaySheet = false

        if (storedDaySheet.isEmpty()) {
            // A given date requests that date's sheet, while a null date requests today's sheet
            // under the same day key.
            daySheetItems = if (date != null) {
                (commandExecutor.execute(DaySheetRequest(teamId, date, dayKey)) as GetDaySheetForMemberCommand.Result).items
            } else {
                (commandExecutor.execute(TodaySheetRequest(teamId, dayKey)) as GetTodaySheetForMemberCommand.Result).items
            }
            saveDaySheet = true
        }

        val specialDayBox = boxStore.boxFor(WMMonthSpecialDay::class.java)
        val storedSpecialDays = querySpecialDays(specialDayBox, period, teamId)

        var specialDays: List<WMMonthSpecialDay>? = null
        var saveSpecialDays = false

        if (storedSpecialDays.isEmpty()) {
            specialDays = (commandExecutor.execute(SpecialMonthDaysRequest(teamId, year, month)) as GetSpecialMonthDaysForMemberCommand.Result).days
            saveSpecialDays = true
        }

        // Fetched lists take precedence, and a null server list falls back to the stored list,
        // which is empty in that case.
        val result = DayBundle(year, month, day, monthItems ?: storedMonth, daySheetItems ?: storedDaySheet, specialDays ?: storedSpecialDays)

        collector.emit(result)

        monthCache.put(dayKey, result)

        // данные, взятые из базы, обновляются с сервера
        var changed = false

        // Trace: if the database held all three parts, the bundle emitted above showed stored data
        // and these three requests replace it. On a first load with an empty database, every part
        // was fetched above, changed stays false and only one new bundle is emitted.
        if (storedMonth.isNotEmpty()) {
            monthItems = (commandExecutor.execute(MonthGridRequest(teamId, year, month)) as GetMonthGridForMemberCommand.Result).items
            saveMonth = true
            changed = true
        }

        if (storedDaySheet.isNotEmpty()) {
            daySheetItems = if (date != null) {
                (commandExecutor.execute(DaySheetRequest(teamId, date, dayKey)) as GetDaySheetForMemberCommand.Result).items
            } else {
                (commandExecutor.execute(TodaySheetRequest(teamId, dayKey)) as GetTodaySheetForMemberCommand.Result).items
            }
            saveDaySheet = true
            changed = true
        }

        if (storedSpecialDays.isNotEmpty()) {
            specialDays = (commandExecutor.execute(SpecialMonthDaysRequest(teamId, year, month)) as GetSpecialMonthDaysForMemberCommand.Result).days
            saveSpecialDays = true
            changed = true
        }

        if (changed) {
            val updated = DayBundle(year, month, day, monthItems ?: storedMonth, daySheetItems ?: storedDaySheet, specialDays ?: storedSpecialDays)

            collector.emit(updated)

            monthCache.put(dayKey, updated)
        }

        // Saving runs after every emission of this call. Month grid and special days are put as
        // returned, while the day sheet first loses that team's rows for the day.
        if (saveMonth) {
            monthBox.put(monthItems)
        }
        if (saveDaySheet) {
            replaceDaySheetItems(daySheetBox, dayKey, daySheetItems)
        }
        if (saveSpecialDays) {
            specialDayBox.put(specialDays)
        }
    }
}
