/*
 * Binds a mixed list of fence rows into a RecyclerView. Each item's type picks both the holder
 * built in onCreateViewHolder and the branch in onBindViewHolder: 0 is a header, 1 a single line
 * with start, end and duration, 2 a status with summed time, and 3 a "more" row that gets no
 * binding. The status row is derived from the latest incomplete calculation. Views keep their last
 * applied value in their tag and compare against it before setting color or text.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalvolia.geo.R
import com.zalvolia.my.data.model.timetracking.FenceCalc
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

class TeamFenceListAdapter(context: Context, var items: ArrayList<FenceItem>, val colors: ColorPalette) : RecyclerView.Adapter<RecyclerView.ViewHolder>()    {
    companion object {
        /**
         * One formatter, hours and minutes only, shared by every JournalSumViewHolder this adapter
         * creates.
         */
        val timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm")
    }

    val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    /**
     * The item's type is also the RecyclerView view type, so it must be 0 to 3 or
     * onCreateViewHolder throws.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val baseViewHolder = viewHolder
        val fenceItem = items[position]
        when (fenceItem.type) {
            // fence header
            0 -> {
                // The casts assume holder and item match the type; a mismatch throws
                // ClassCastException.
                val fenceHeaderViewHolder = baseViewHolder as FenceHeaderViewHolder
                val fenceHeaderItem = fenceItem as FenceHeaderItem
                val fence = fenceHeaderItem.fence
                var v = fence.address

                // Falls back to the fence name when no address is set.
                if  (v == null) {
                    v = fence.name
                }
                fenceHeaderViewHolder.titleText.text = v
            }

            // fence status with summed time
            2 -> {
                val fenceStatusViewHolder = baseViewHolder as FenceStatusViewHolder
                val fenceSum = fenceItem as FenceSum

                var calc: FenceCalc? = null
                val lastFenceCalc = fenceSum.calcs
                if (lastFenceCalc != null) {
                    // Walks backwards from the end to find the last calculation that is not
                    // completed. For [done, open, done] it picks the middle one. A null list, or
                    // one where all are completed, leaves calc null.
                    val listIterator = lastFenceCalc.listIterator(lastFenceCalc.size)
                    while (listIterator.hasPrevious()) {
                        val prev = listIterator.previous()
                        if(!prev.completed) {
                            calc = prev
                            break
                        }
                    }
                }

                // No open calculation, or one without a start date, means waiting; otherwise
                // nowInFence chooses in or out.
                val status = if(calc == null || calc.startDate == null)
                    R.string.waiting_for_fence
                else if(calc.nowInFence)
                    R.string.in_fence
                else R.string.out_of_fence

                with(fenceStatusViewHolder.statusView) {
                    // The tag is first set to the status id and then replaced by the color when
                    // that differs. The color and text are only reapplied when the tag differs
                    // from the current status.
                    if(tag != status) {
                        tag = status
                        val statusColor =
                            when(status) {
                                R.string.in_fence -> fenceStatusViewHolder.colors.inFenceColor
                                R.string.out_of_fence -> fenceStatusViewHolder.colors.outOfFenceColor
                                else -> fenceStatusViewHolder.colors.waitingColor
                            }
                        if(tag != statusColor) {
                            tag = statusColor
                            setTextColor(statusColor)
                        }
                        setText(status)
                    }
                }
                with(fenceStatusViewHolder.timeView) {
                    val color: Int
                    val timeStr: String
                    // While waiting, a placeholder is shown in the idle color. Otherwise the
                    // summed duration is shown as hours:minutes. For example, 5,400,000 ms gives 1
                    // hour and 90 % 60 = 30 minutes, so "01:30". Hours are not capped, so
                    // 90,000,000 ms shows "25:00".
                    if (status == R.string.waiting_for_fence) {
                        color = fenceStatusViewHolder.colors.idleTimeColor
                        timeStr = "--:--"
                    } else {
                        color = fenceStatusViewHolder.colors.activeTimeColor
                        timeStr = "%02d:%02d".format(
                            TimeUnit.MILLISECONDS.toHours(fenceSum.duration),
                            TimeUnit.MILLISECONDS.toMinutes(fenceSum.duration) % 60
                        )
                    }
                    // Skips setTextColor when the tag already holds this color.
                    if (tag != color) {
                        tag = color
                        this.setTextColor(color)
                    }
                    text = timeStr
                }
            }

            // single fence line
            1 -> {
                val journalSumViewHolder = baseViewHolder as JournalSumViewHolder
                val fenceLine = fenceItem as FenceLine

                // This is the shared timeFormat passed in when the holder was created.
                val dateFormat = journalSumViewHolder.dateFormat
                var v: String

                // A missing start or end date shows "--:--".
                v = fenceLine.startDate?.let(dateFormat::format) ?: "--:--"
                journalSumViewHolder.cell1Text.text = v

                v = fenceLine.endDate?.let(dateFormat::format) ?: "--:--"
                journalSumViewHolder.cell2Text.text = v

                with(journalSumViewHolder.cell3Text) {
                    val color: Int
                    val dursrt: String
                    val duration = fenceLine.duration
                    // A zero or negative duration shows the placeholder in the idle color. Both
                    // colors are read from the holder's clickHandler.
                    if (duration > 0L) {
                        color = journalSumViewHolder.clickHandler.activeTimeColor
                        dursrt = "%02d:%02d".format(
                            TimeUnit.MILLISECONDS.toHours(duration),
                            TimeUnit.MILLISECONDS.toMinutes(duration) % 60
                        )
                    } else {
                        color = journalSumViewHolder.clickHandler.idleTimeColor
                        dursrt = "--:--"
                    }
                    if (tag != color) {
                        tag = color
                        this.setTextColor(color)
                    }
                    text = dursrt
                }
            }
        }
    }

    /**
     * Type 3 inflates its layout directly, with no colors or formatter. Any unknown type throws
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            0 -> FenceHeaderViewHolder(inflater, viewGroup)
            2 -> FenceStatusViewHolder(inflater, viewGroup, colors)
            1 -> JournalSumViewHolder(inflater, viewGroup, timeFormat, colors)
            3 -> FenceMoreViewHolder(inflater.inflate(R.layout.list_item_fence_more, viewGroup, false))
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }
}
