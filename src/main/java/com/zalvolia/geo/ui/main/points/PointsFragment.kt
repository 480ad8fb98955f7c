/*
 * Shows located points in a RecyclerView and pages more of them in through PointsViewModel,
 * placing new rows either at the top or after the existing ones. Pages arrive through LiveData
 * observers and go to showPoints, which builds the PointsAdapter on the first non-empty page and
 * later inserts rows into that adapter's own item list. The adapter calls back into onLoadMore and
 * onItemClick. onLoadMore and loadOlderPoints start view-model loads on the IO dispatcher,
 * anchored at a row's date or at a date derived from now. binding exists only from onCreateView to
 * onDestroyView, so every callback reads it as nullable and does nothing without it.
 */
package com.zalvolia.geo.ui.main.points

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zalvolia.geo.R
import com.zalvolia.geo.databinding.FragmentPointsBinding
import com.zalvolia.my.components.appbar.AppBar
import com.zalvolia.my.data.model.v3.WMGeoEvent2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import unnamed.AppBarAction
import unnamed.ComponentManager
import unnamed.ComponentManager2
import unnamed.EmptyStateListener
import unnamed.EmptyStateObserver
import unnamed.ItemClickListener
import unnamed.Listener
import unnamed.LoadMoreListener
import unnamed.PointItem
import unnamed.PointsAdapter
import unnamed.PointsResult
import unnamed.Utils
import unnamed.ViewModelFactories

class PointsFragment: Fragment(), ItemClickListener, LoadMoreListener, EmptyStateListener, ComponentManager {

    /**
     * Built on the first generatedComponent call, then reused for every later call.
     */
    val componentManager by lazy { ComponentManager2(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * ViewModelProvider(this) in onCreateView goes through this getter, so PointsViewModel comes
     * from the ViewModelFactories factory, which also receives the fragment's default factory.
     */
    override val defaultViewModelProviderFactory get() = ViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment holds no views after they
     * are destroyed.
     */
    private var binding: FragmentPointsBinding? = null
    private lateinit var viewModel: PointsViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ViewModelProvider(this) keys the model to the fragment, so a recreated view gets the
        // same instance and the loads it holds.
        viewModel = ViewModelProvider(this)[PointsViewModel::class.java]
        val inflatedBinding = FragmentPointsBinding.inflate(inflater, container, false)
        binding = inflatedBinding
        return inflatedBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both pages feed the same renderer, and PointsResult.append decides whether rows go on
        // top or at the end. Observing on viewLifecycleOwner stops delivery once the view is
        // gone.
        // The resolved points are already rows of the list (the same objects, now named), so
        // they are only redrawn.
        viewModel.resolvedPoints.observe(viewLifecycleOwner) { result ->
            binding?.list?.adapter?.notifyDataSetChanged()
        }
        // Pending and filtered pages are both cast to PointsResult, so a value of any other type
        // throws here.
        viewModel.pendingPoints.observe(viewLifecycleOwner) { result ->
            showPoints(result as PointsResult)
        }
        viewModel.filteredPoints.observe(viewLifecycleOwner) { result ->
            showPoints(result as PointsResult)
        }
        // Each event asks for points newer than that event's date; a notice without an event,
        // for points newer than the newest listed one.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            val newest = (binding?.list?.adapter as? PointsAdapter)?.items?.firstOrNull { it is PointItem } as? PointItem
            // With no event and no listed point, loadOlderPoints receives null and anchors one day
            // before now.
            loadOlderPoints(event as? WMGeoEvent2 ?: newest?.event)
        }

        // Configure the AppBar.
        binding?.let { binding ->
            val appbar = binding.root.findViewById<AppBar>(R.id.wm_id_appbar)
            // If the layout has no app bar, neither the title nor the back handling is set.
            if (appbar != null) {
                appbar.setTitle(R.string.title_points)
                appbar.setHomeButton(R.drawable.ic_arrow_back_white_24px)
                appbar.setAppBarEventsListener(object : Listener {
                    override fun onHomeClicked() {
                        // The home button behaves like the system back action.
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }

                    override fun onActionClicked(action: AppBarAction) {
                    }
                })
            }
        }
    }

    /**
     * Turns one page into rows: it creates the adapter on the first non-empty page, then either
     * merges pages by date near the top or adds them at the end.
     */
    private fun showPoints(result: PointsResult) {
        val binding = this.binding ?: return
        val recyclerView = binding.list
        val emptyMessage = binding.emptyMessage

        val points = result.points
        val append = result.append

        // Before any adapter exists, an empty page only sets the empty text. An empty append page
        // changes nothing.
        if (points.isNullOrEmpty()) {
            if (recyclerView.adapter == null) {
                emptyMessage.setText(R.string.list_no_points)
            } else {
                // An empty non-append page means there are no older points left.
                if (!append) {
                    val adapter = recyclerView.adapter as PointsAdapter
                    adapter.hasMore = false
                    adapter.loadingMore = false
                }
            }
            return
        }

        val items = points.map { PointItem(it) }
        val adapter = recyclerView.adapter as? PointsAdapter
        if (adapter == null) {
            val ctx = recyclerView.context
            // A page shorter than retentionHours counts as having more to load: with 24 hours, 10
            // rows give hasMore true and 24 rows give false.
            val hasMore = items.size.toLong() < viewModel.retentionHours
            val fullItemView = viewModel.preferences.preferences.getBoolean("5Nexur6w", false)
            val newAdapter = PointsAdapter(ctx, items, hasMore, this, this, fullItemView)
            emptyMessage.setText(R.string.list_no_points)

            // The observer is registered before the adapter is attached and fired once by hand, so
            // the list and empty message match the first page at once.
            val adapterDataObserver = EmptyStateObserver(this)
            newAdapter.registerAdapterDataObserver(adapterDataObserver)

            recyclerView.adapter = newAdapter
            adapterDataObserver.onChanged()
        } else {
            val oldItems = adapter.items
            if (append) {
                if (items.isNotEmpty()) {
                    var insertIndex = 0
                    if (oldItems.isNotEmpty()) {
                        // New items go before the first existing item located earlier than the last new one.
                        val anchorDate = items.lastOrNull()?.event?.locationDate
                        if (anchorDate != null) {
                            // Example: old rows dated 10:00, 09:00, 08:00 and new rows 09:30,
                            // 09:15 give anchor 09:15. The first older row is 09:00 at index 1, so
                            // the new rows go in at 1.
                            val index = oldItems.indexOfFirst { item ->
                                val date = (item as? PointItem)?.event?.locationDate
                                if (date != null) {
                                    anchorDate.time > date.time
                                } else {
                                    false
                                }
                            }
                            // When no existing row is older than the anchor, insertIndex stays 0
                            // and the rows go on top.
                            if (index >= 0) {
                                insertIndex = index
                            }
                        }
                    }
                    oldItems.addAll(insertIndex, items)
                    adapter.notifyItemRangeInserted(insertIndex, items.size)
                }
                // Scrolls to the top one second later, even when the page added no rows.
                recyclerView.postDelayed({ recyclerView.scrollToPosition(0) }, 1000L)
            } else {
                val hasMore = items.size.toLong() < viewModel.retentionHours
                val insertIndex = oldItems.size
                oldItems.addAll(insertIndex, items)
                // Moves the load-more position past any real row and clears loadingMore, so the
                // adapter can ask again while hasMore is true.
                adapter.loadMorePosition = Int.MAX_VALUE
                adapter.hasMore = hasMore
                adapter.loadingMore = false
                adapter.notifyItemRangeInserted(insertIndex, items.size)
            }
        }
    }

    /**
     * Asks for points dated before the last listed point. With no listed point, it anchors one
     * year ahead so that the load starts from the newest points.
     */
    override fun onLoadMore() {
        val recyclerView = this@PointsFragment.binding?.list
        val adapter = recyclerView?.adapter as? PointsAdapter
        val latestItem = adapter?.items?.lastOrNull { it is PointItem } as? PointItem
        val model = viewModel
        val anchorDate = latestItem?.event?.locationDate ?: Calendar.getInstance().apply { add(Calendar.YEAR, 1) }.time
        model.viewModelScope.launch(Dispatchers.IO) {
            model.loadPointsBefore(anchorDate)
        }
    }

    override fun onItemClick(position: Int, viewType: Int) {
        val recyclerView = this@PointsFragment.binding?.list ?: return
        val adapter = recyclerView.adapter as? PointsAdapter ?: return
        when (viewType) {
            // Only view type 2 opens a map, and its row must be a PointItem or the cast throws.
            // Other view types are ignored.
            2 -> {

                val item = adapter.items[position] as PointItem
                val event = item.event
                val lat = event.lat
                val lon = event.lon
                // Any comma in the text form of a coordinate becomes a dot, so lat 48.1 and lon
                // 11.5 give "geo:48.1,11.5".
                val mapLocation = "geo:" + lat.toString().replace(',', '.') + "," + lon.toString().replace(',', '.')
                val mapUri = Uri.parse(mapLocation)
                val intent = Intent(Intent.ACTION_VIEW, mapUri)
                // If no installed app handles the geo URI, startActivity throws; the error is
                // logged and a message is shown instead of crashing.
                try {
                    startActivity(intent)
                } catch (e: Throwable) {
                    Log.e("PointsFragment", "unable to start activity for uri $mapUri", e)
                    val activity = this@PointsFragment.activity
                    if (activity != null) {
                        val context: Context? = this@PointsFragment.activity
                        if (context != null) {
                            val message = context.getString(R.string.no_app_for_show_points)
                            if (message != null) {
                                Utils.showMessage(activity, message, true)
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * Asks the view model for points dated after the event's date, or after one day before now
     * when the event is null.
     */
    private fun loadOlderPoints(event: WMGeoEvent2?) {
        val model = viewModel
        val anchorDate = event?.locationDate ?: Calendar.getInstance().apply { add(Calendar.DATE, -1) }.time
        model.viewModelScope.launch(Dispatchers.IO) {
            model.loadPointsAfter(anchorDate)
        }
    }

    /**
     * Called by EmptyStateObserver on adapter changes: the list shows when it has rows, and the
     * empty message shows otherwise, including when there is no adapter.
     */
    override fun updateEmptyState() {
        val binding = this.binding ?: return
        val recyclerView = binding.list

        val adapter = recyclerView.adapter
        val itemCount = adapter?.itemCount ?: 0

        val emptyView = binding.emptyMessage

        if (itemCount > 0) {
            // Visibility is written only when it differs from the wanted value.
            if (emptyView.visibility != View.GONE) emptyView.visibility = View.GONE
            if (recyclerView.visibility != View.VISIBLE) recyclerView.visibility = View.VISIBLE
        } else {
            if (emptyView.visibility != View.VISIBLE) emptyView.visibility = View.VISIBLE
            if (recyclerView.visibility != View.GONE) recyclerView.visibility = View.GONE
        }
    }
}
