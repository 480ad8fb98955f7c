/*
 * Shows a list of points grouped by day, fed by LiveData streams from DayPointsViewModel. The
 * adapter is created on the first non-empty update. Later updates are either merged in at the top
 * (append) or added at the tail. Paging asks the view model for points from just before the last
 * shown item. The binding exists only between onCreateView and onDestroyView, and every callback
 * checks it first.
 */
package com.zalvolia.geo.ui.main.daypoints

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zalvolia.geo.R
import com.zalvolia.geo.databinding.FragmentDaypointsBinding
import com.zalvolia.my.components.appbar.AppBar
import unnamed.ClickListener
import unnamed.ComponentManager
import unnamed.ComponentManager2
import unnamed.DayPointsAdapter
import unnamed.DayPointsItem
import unnamed.DayPointsUpdate
import unnamed.EmptyStateListener
import unnamed.EmptyStateObserver
import unnamed.LoadMoreListener
import unnamed.ViewModelFactories
import java.util.Date

class DayPointsFragment : Fragment(), LoadMoreListener, EmptyStateListener, ComponentManager {

	val componentManager by lazy { ComponentManager2(this) }

	override fun generatedComponent(): Any = componentManager.generatedComponent()

	/**
	 * Wraps the default factory with ViewModelFactories, so ViewModelProvider(this) gets its
	 * instance through that wrapper.
	 */
	override val defaultViewModelProviderFactory get() = ViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

	var binding: FragmentDaypointsBinding? = null

	lateinit var viewModel: DayPointsViewModel

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// The view model is assigned here, so this must run before the observers in onViewCreated
		// touch it.
		viewModel = ViewModelProvider(this)[DayPointsViewModel::class.java]
		val binding = FragmentDaypointsBinding.inflate(inflater, container, false)
		this.binding = binding
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The empty state is refreshed after setDayPoints so it reflects the new item count.
		viewModel.dayPoints.observe(viewLifecycleOwner) { update ->
			binding?.let {
				setDayPoints(update as DayPointsUpdate)
				updateEmptyState()
			}
		}

		// These three streams do not change the item list; they only redraw the existing rows.
		viewModel.geocodedDayPoints.observe(viewLifecycleOwner) { update ->
			binding?.list?.adapter?.notifyDataSetChanged()
		}
		viewModel.state.observe(viewLifecycleOwner) { update ->
			binding?.list?.adapter?.notifyDataSetChanged()
		}
		viewModel.events.observe(viewLifecycleOwner) { update ->
			binding?.list?.adapter?.notifyDataSetChanged()
		}

		binding?.root?.findViewById<AppBar>(R.id.wm_id_appbar)?.apply {
			setTitle(R.string.title_points)
			setHomeButton(R.drawable.ic_arrow_back_white_24px)
			setAppBarEventsListener(ClickListener(this@DayPointsFragment, 6))
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Clearing the binding turns late LiveData or load-more callbacks into no-ops.
		binding = null
	}

	override fun onLoadMore() {
		// The next page starts one millisecond before the last item's date. For example, a last
		// item at 1000 ms gives loadPoints(Date(999)). With no adapter or no items, nothing is
		// requested.
		val pos = (binding?.list?.adapter as? DayPointsAdapter)?.items?.lastOrNull()?.let {
			Date(it.date.time -1)
		}
		if(pos != null)		viewModel.loadPoints(pos)
	}

	override fun updateEmptyState() {
		binding?.let {
			// A missing adapter counts as an empty list.
			val listIsEmpty = (it.list.adapter?.itemCount ?: 0) <= 0
			if (listIsEmpty) {
				if (it.emptyMessage.visibility != View.VISIBLE) it.emptyMessage.visibility = View.VISIBLE
				if (it.list.visibility != View.GONE) it.list.visibility = View.GONE
			} else {
				if (it.emptyMessage.visibility != View.GONE) it.emptyMessage.visibility = View.GONE
				if (it.list.visibility != View.VISIBLE) it.list.visibility = View.VISIBLE
			}
		}
	}

	fun setDayPoints(update: DayPointsUpdate) {
		binding?.let {
			val rv = it.list
			val emptyMessage = it.emptyMessage
			val points = update.data.map {
				DayPointsItem(it.date, it.points)
			}
			// For an empty update, a list without an adapter only gets its message text. An
			// existing adapter is marked as ended on a non-append update.
			if(points.isEmpty()) {
				if(rv.adapter == null) {
					emptyMessage.setText(R.string.list_no_points)
				} else {
					if (!update.append) {
						val adap = rv.adapter as DayPointsAdapter
						adap.reachedEnd = true
					}
				}
			} else {
				val adapter = rv.adapter as? DayPointsAdapter
				if (adapter == null) {
					val newAdapter = DayPointsAdapter(rv.context, ArrayList(points), points.isEmpty(), this, this, viewModel.locationRepository.preferences.getBoolean("5Nexur6w", false))
					emptyMessage.setText(R.string.list_no_points)
					// keeps the empty message and the list visibility in sync with the adapter content
					val observer = EmptyStateObserver(this, 2)
					newAdapter.registerAdapterDataObserver(observer)
					rv.adapter = newAdapter
					// Called once by hand because the initial items came through the constructor
					// rather than through notify calls.
					observer.onChanged()
				} else {
					val items = adapter.items
					if (update.append) {
						if (points.isNotEmpty()) {
							// Walks from last to first and inserts each new day at position 0, so
							// the top keeps the update's order: [A,B] gives B then A, ending as
							// [A,B,...]. A day already present, matched by dayId, has its points
							// prepended instead.
							points.listIterator(points.size).run {
								while (hasPrevious()) {
									val f = previous()
									val c = f.dayId
									val idx = items.indexOfFirst { it.dayId == c }
									if (idx >= 0) {
										items.getOrNull(idx)?.points?.addAll(0, f.points)
										adapter.notifyItemChanged(idx)
									} else {
										items.add(0, f)
										adapter.notifyItemInserted(0)
									}
								}
							}
						}
					} else {
						adapter.reachedEnd = points.isEmpty()
						if (points.isNotEmpty()) {
							val pos = items.size
							// With 5 existing items and 3 new ones, the new items land at
							// positions 5 to 7 and notifyItemRangeInserted(5, 3) follows.
							items.addAll(items.size, points)
							adapter.lastPosition = Int.MAX_VALUE
							adapter.waitForLoad = false
							adapter.notifyItemRangeInserted(pos, points.size)
						}
					}
				}
			}
		}
	}
}
