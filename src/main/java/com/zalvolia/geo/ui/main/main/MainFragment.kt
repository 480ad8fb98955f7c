/*
 * Runs the main screen, which lists geofences in a paged horizontal RecyclerView, either flat or
 * grouped by team, and answers incoming time-tracking location requests. The lifecycle sets it up
 * in order: onAttach prepares the wrapped context and the settings helper, onCreateView gets the
 * view model and builds the binding, onViewCreated wires observers, the app bar and any push
 * action, and onResume refreshes the content. Live data and background tasks report back through
 * observer and task objects built with this fragment and a selector number. Pending requests are
 * kept in viewModel.pendingFences. A request that needs photo or video proof waits in
 * pendingRequest while the camera activity runs and is finished in onActivityResult. The binding
 * is null outside the view's lifetime, so most methods return early without it.
 */
package com.zalvolia.geo.ui.main.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.util.Preconditions
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.afollestad.materialdialogs.MaterialDialog
import com.zalvolia.geo.App
import com.zalvolia.geo.R
import com.zalvolia.my.components.appbar.AppBar
import com.zalvolia.my.components.appbar.AppBarAvatarButton
import com.zalvolia.my.data.model.WMContact
import com.zalvolia.my.data.model.timetracking.GeoFenceItem
import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest
import com.zalvolia.my.svc.IncomingEventScreenService
import com.zalvolia.wmcamkit.activities.photo.TakePhotoActivity
import com.zalvolia.wmcamkit.activities.video.TakeVideoActivity
import com.zalvolia.my.data.model.timetracking.WMTimetrackingRequestKind
import com.zalvolia.my.v3.component.common.WMBadge
import unnamed.ActiveRequestsTask
import unnamed.AdapterChangeObserver
import unnamed.AppBarAction
import unnamed.AppBarEventsHandler
import unnamed.AppSingletons
import unnamed.ImageLoaderHolder
import unnamed.CheckedChangeHandler
import unnamed.ComponentManager
import unnamed.ComponentManager2
import unnamed.DialogDismissHandler
import unnamed.FenceRequestsTask
import unnamed.FenceSnapshot
import unnamed.FragmentContextWrapper
import unnamed.FragmentMainBinding
import unnamed.FrameworkUtils
import unnamed.ImageScale
import unnamed.LocationPermissions
import unnamed.LocationReadyCallback
import unnamed.FenceListAdapter
import unnamed.MainAdapterFenceItem
import unnamed.MainAdapterTeamItem
import unnamed.MainFragmentClickListener
import unnamed.MainFragmentObserver
import unnamed.MainFragmentTask
import unnamed.MainMenuAction
import unnamed.OperationFailure
import unnamed.OperationResult
import unnamed.OperationSuccess
import unnamed.PageIndicatorOwner
import unnamed.PhotoLocationCallback
import unnamed.PhotoRequestTask
import unnamed.PreferenceRestoreTask
import unnamed.RequestDialogButtonCallback
import unnamed.ScreenServiceUtils
import unnamed.SenderLoadTask
import unnamed.SenderLoadedCallback
import unnamed.SettingsHelper
import unnamed.SettingsLoadTask
import unnamed.SnapScrollListener
import unnamed.StaleTeamsRefreshTask
import unnamed.TeamsRefreshHandler
import unnamed.UiUtils
import unnamed.VideoRequestTask
import unnamed.ViewModelFactories
import unnamed.VisibilityUtils as ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.parceler.Parcels
import java.io.File
import java.util.ArrayList
import java.util.regex.Pattern

class MainFragment : Fragment(), TeamsRefreshHandler, ComponentManager, PageIndicatorOwner {

    companion object {
        private const val TAG = "MainFragment"

        /**
         * Applies a snapshot to the list through updateFenceItem. The fence at the snapshot's
         * position goes first, then every other fence in list order; for example, position 2 of
         * five fences gives the order 2, 0, 1, 3, 4. A position outside the list skips the first
         * step and the loop updates all fences. A snapshot with no fence list does nothing.
         */
        @JvmStatic
        fun updateFences(self: MainFragment, events: FenceSnapshot) {
            val fences = events.fences ?: return
            val index = events.position
            val listItem = fences.getOrNull(index) as GeoFenceItem?
            if (listItem != null) {
                self.updateFenceItem(listItem)
            }
            fences.forEachIndexed { idx, item ->
                if (idx != index) {
                    self.updateFenceItem(item as GeoFenceItem)
                }
            }
        }

        /**
         * Scrolls to the first row whose teamId matches when the adapter has teams, or whose own
         * id matches when it has none. A null or empty id, or no match, leaves the scroll position
         * as it is.
         */
        @JvmStatic
        fun scrollToTeam(id: String?, adapter: FenceListAdapter, rv: RecyclerView) {
            if (id.isNullOrEmpty()) return
            var target = -1
            val teams = adapter.teams
            val fences = adapter.items
            if (!teams.isNullOrEmpty()) {
                for (i in 0 until fences.size) {
                    if (fences[i].teamId == id) {
                        target = i
                        break
                    }
                }
            } else {
                for (i in 0 until fences.size) {
                    if (fences[i].id == id) {
                        target = i
                        break
                    }
                }
            }
            // target stays -1 when nothing matched, so this range check skips the scroll.
            if (target in 0 until fences.size) {
                rv.scrollToPosition(target)
            }
        }
    }

    // #region fields
    var injectedFromContext = false

    /**
     * Created lazily in generatedComponent under lock. It is volatile so that the unlocked first
     * check sees a fully published instance from other threads.
     */
    @Volatile
    var componentManager: ComponentManager2? = null

    /**
     * Assigned in onCreateView and cleared in onDestroyView.
     */
    var _binding: FragmentMainBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    val binding get() = _binding
    /**
     * Assigned in onCreateView. Reading it before then throws, because it is lateinit.
     */
    lateinit var viewModel: MainFragmentViewModel
    /**
     * A single snap helper is reused: showFences attaches it whenever it builds a new adapter, and
     * updatePageIndicator hands it to the page indicator.
     */
    val pageSnapper = PagerSnapHelper()
    /**
     * Request waiting for a camera result. It is set just before the photo or video activity
     * starts and cleared in onActivityResult. onResume forces a request reload only while it is
     * null.
     */
    var pendingRequest: TimeTrackingLocationRequest? = null

    /**
     * These colors are resolved in onViewCreated. The title view's tag holds the color currently
     * applied, so setTextColor runs only when the color actually changes.
     */
    var colorNormal: Int = 0
    var colorDisabled: Int = 0
    var colorReject: Int = 0

    /**
     * Stamped at the end of onViewCreated. refreshContent polls for requests only once more than
     * 2000 ms have passed since then.
     */
    var lastLoadTime = 0L
    /**
     * Makes the next onResume skip its refresh once. It is set by onActivityResult and after a
     * settings change.
     */
    var ignoreResume = false
    /**
     * True when the arguments carry run_type "after_pair". It makes onViewCreated post a delayed
     * task.
     */
    var isAfterPair = false
    /**
     * Limits geofence registration in showFences to once per 1000 ms. -1 means it has not run yet.
     */
    var lastAutoRefreshTime = -1L
    /**
     * Stamped each time loadRequests asks for a location.
     */
    var lastPollTime: Long = 0

    /**
     * When true, onViewCreated defers bindSettings to a posted task. bindSettings then clears it
     * and compares the switch state with wasScanEnabled to set scanChanged.
     */
    var pendingSettingsSync = false
    var wasScanEnabled = false
    var scanChanged = false

    /**
     * Display labels read once, matched by index to scanPeriodValues.
     */
    var scanPeriodEntries: Array<String>? = null

    /**
     * Parsed once from the string array. A non-numeric entry would throw NumberFormatException on
     * first access.
     */
    val scanPeriodValues: Array<Long> by lazy {
        resources.getStringArray(R.array.scan_period_values).asIterable().map { it.toLong() }.toTypedArray()
    }

    /**
     * Set once onViewCreated has scheduled a push action.
     */
    var hasPushRequest = false

    /**
     * The request dialog now open. showRequestDialog shows nothing while this is non-null. It is
     * cleared when a capture starts and in onDestroyView.
     */
    var dialog: MaterialDialog? = null

    // #endregion
    lateinit var settingsHelper: SettingsHelper

    /**
     * Passes false to refreshTeams; onViewCreated passes true on the first load.
     */
    override fun onRefreshRequested() {
        viewModel.refreshTeams(false)
    }

    /**
     * Brings the screen up to date on resume. It restarts a stale team refresh, refreshes or
     * fetches the pending-request badge, polls for requests with a fresh location, and re-selects
     * the visible team in team mode. Without a view it returns at once.
     */
    fun refreshContent(forceReloadRequests: Boolean) {
        val binding = this@MainFragment.binding ?: return

        val lastTeamsUpdate = viewModel.lastCalcTime
        // Teams count as stale only if they were computed at least once (lastCalcTime > 0) and
        // more than 3000 ms ago. A zero time launches nothing.
        val needUpdateTeams = lastTeamsUpdate > 0L && (System.currentTimeMillis() - lastTeamsUpdate > 3000L)
        if (needUpdateTeams) {
            lifecycleScope.launch(block = StaleTeamsRefreshTask(this))
        }
        if (forceReloadRequests) {
            val reqSize = viewModel.pendingFences.size
            // With requests already pending, only the badge is refreshed, and only if its
            // container is not yet visible. With none, the progress is hidden and active requests
            // are fetched on the IO dispatcher for the observer on the view lifecycle.
            if (reqSize > 0) {
                if (binding.iconContainer.visibility != View.VISIBLE) {
                    updateBadge(reqSize)
                }
            } else {
                hideProgress()
                liveData(Dispatchers.IO, block = ActiveRequestsTask(viewModel))
                    .observe(viewLifecycleOwner, MainFragmentObserver(this, 1))
            }
        }

        // Skipped while the progress bar shows. firstLoadingFromServer is true when no requests
        // are held, which makes loadRequests swap the pin for the title spinner.
        if (System.currentTimeMillis() - lastLoadTime > 2000L && binding.progress.visibility != View.VISIBLE) {
            val firstLoadingFromServer = viewModel.pendingFences.isEmpty()
            val refreshMode = getRefreshMode()
            loadRequests(refreshMode, true, firstLoadingFromServer)
        }

        // In team mode (sortMode 1), reports the first visible row as selected so that its fence
        // requests load.
        if (viewModel.sortMode == 1) {
            binding.list.apply {
                val ix = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
                onItemSelected(ix, this)
            }
        }
    }

    /**
     * Gives 100 when the last request fetch was less than 3000 ms ago and 101 otherwise; the value
     * is passed to LocationReadyCallback. For example, a fetch 1 s ago gives 100, and a time of 0
     * gives 101.
     */
    fun getRefreshMode(): Int = if (System.currentTimeMillis() - viewModel.lastRequestsTime < 3000L) {
        100
    } else {
        101
    }

    /**
     * Finishes a photo capture (code 1201) or a video capture (code 1202) started for
     * pendingRequest. ignoreResume is set first, so the onResume that follows the return does not
     * refresh on top of this work.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ignoreResume = true
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1201) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val req = pendingRequest
                // Cleared before use, so a later result cannot answer the same request again.
                pendingRequest = null
                if (req != null) {
                    binding?.progress?.let { ViewUtils.setVisibility(View.VISIBLE, it) }

                    var location: Location? = null
                    // The location is rebuilt from the extras only when the camera reports one.
                    // Bearing is set to 0, and a missing provider becomes an empty string.
                    if (data.getBooleanExtra("capturedImageHasLocation", false)) {
                        val lat = data.getDoubleExtra("capturedImageLocationLat", 0.0)
                        val lng = data.getDoubleExtra("capturedImageLocationLon", 0.0)
                        val ts = data.getLongExtra("capturedImageLocationTs", 0L)
                        val acc = data.getFloatExtra("capturedImageLocationPrc", 0f)
                        val provider = data.getStringExtra("capturedImageLocationProvider") ?: ""
                        val lctn = Location(provider)
                        lctn.latitude = lat
                        lctn.longitude = lng
                        lctn.time = ts
                        lctn.accuracy = acc
                        lctn.bearing = 0f
                        location = lctn
                    }
                    // An absent or empty path counts as no photo.
                    val file = data.extras?.getString("capturedImageAddress")?.let {
                        if (it.isNotEmpty()) File(it) else null
                    }
                    // Without a file the request cannot be answered: the send button, badge and
                    // progress are restored and an error toast is shown.
                    if (file == null) {
                        enableSendButton()
                        updateBadge(viewModel.pendingFences.size)
                        hideTitleProgress()
                        val message = getString(R.string.retrieve_photo_error)
                        binding?.root?.context?.let { ctx ->
                            FrameworkUtils.showErrorToast(ctx, message, true)
                        }
                        return
                    }
                    // The photo came with no location, so one is requested from the shared
                    // fetcher. PhotoLocationCallback then carries on with this request and file.
                    // Without an application context nothing is requested.
                    if (location == null) {
                        val fetcher = viewModel.locationFetcher
                        fetcher.callback = PhotoLocationCallback(this@MainFragment, req, file)
                        context?.applicationContext?.let { fetcher.request(it, true) }
                        return
                    }
                    // Sends the photo answer on the IO dispatcher; the result reaches the observer
                    // on the view lifecycle.
                    liveData(Dispatchers.IO, block = PhotoRequestTask(viewModel, req, location, file))
                        .observe(viewLifecycleOwner, MainFragmentObserver(this, 8))
                }
            } else {
                // A cancelled or empty result drops the request and restores the UI with the same
                // error toast as a missing file.
                pendingRequest = null
                enableSendButton()
                updateBadge(viewModel.pendingFences.size)
                hideTitleProgress()
                val message = getString(R.string.retrieve_photo_error)
                binding?.root?.context?.let { ctx ->
                    FrameworkUtils.showErrorToast(ctx, message, true)
                }
            }
        }
        // On a non-OK result, with no pending request, or with no path, the button and badge are
        // restored without any message. Here an empty path string still becomes a File, and
        // whether a location exists is judged by the latitude extra alone.
        if (requestCode == 1202) {
            val req = pendingRequest
            pendingRequest = null
            val file = data?.getStringExtra("capturedVideoAddress")?.let { File(it) }
            if (resultCode != Activity.RESULT_OK || req == null || file == null) {
                enableSendButton()
                updateBadge(viewModel.pendingFences.size)
                return
            }
            binding?.progress?.let { ViewUtils.setVisibility(View.VISIBLE, it) }
            // The location is null when there is no latitude extra. Otherwise it is built, with
            // defaults for any missing field.
            val location = if (!data.hasExtra("capturedImageLocationLat")) null
                else Location(data.getStringExtra("capturedImageLocationProvider") ?: "").apply {
                    latitude = data.getDoubleExtra("capturedImageLocationLat", 0.0)
                    longitude = data.getDoubleExtra("capturedImageLocationLon", 0.0)
                    accuracy = data.getFloatExtra("capturedImageLocationPrc", 0f)
                    time = data.getLongExtra("capturedImageLocationTs", 0L)
                }
            liveData(Dispatchers.IO, block = VideoRequestTask(viewModel, req, location, file))
                .observe(viewLifecycleOwner, MainFragmentObserver(this, 7))
        }
    }

    /**
     * In team mode, loads fence requests for the team at this position on the view model's scope.
     * It ignores NO_POSITION, a missing adapter, rows that are not teams, and other sort modes.
     */
    fun onItemSelected(position: Int, recyclerView: RecyclerView) {
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val adapter = recyclerView.adapter as? FenceListAdapter ?: return
        val item = adapter.items[position] as? MainAdapterTeamItem ?: return
        if (viewModel.sortMode != 1) {
            return
        }
        viewModel.viewModelScope.launch(
            block = FenceRequestsTask(viewModel, item.team, position)
        )
    }

    /**
     * Double-checked locking. The unlocked check skips the lock once the manager exists, and the
     * check inside the lock stops two threads from each creating one.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ComponentManager2(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Wraps the base context only once; later calls keep the first wrapper. The flag is read from
     * the base context at that moment.
     */
    fun initComponent() {
        if (componentContext == null) {
            componentContext = FragmentContextWrapper(super.getContext(), this)
            injectedFromContext = ComponentManager2.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns the wrapper rather than the raw host context. It returns null when the base context
     * is null, unless injectedFromContext is set.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !injectedFromContext) {
            return null
        }
        initComponent()
        return componentContext
    }

    /**
     * View models come from ViewModelFactories, which also receives the default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    var componentContext: FragmentContextWrapper? = null

    /**
     * Monitor guarding creation of componentManager.
     */
    val lock = Object()

    /**
     * Both onAttach overloads run the same setup. initComponent and injectSettingsHelper do their
     * work only once, so a second call changes nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponent()
        injectSettingsHelper()
    }

    /**
     * Guards injectSettingsHelper, so the helper is fetched only once across both onAttach
     * overloads.
     */
    var injected = false

    /**
     * Fetches the helper from the component. The cast throws ClassCastException if the component
     * is not an AppSingletons.
     */
    fun injectSettingsHelper() {
        if (!injected) {
            injected = true
            settingsHelper = (generatedComponent() as AppSingletons)
                .settingsHelperProvider.get() as SettingsHelper
        }
    }

    /**
     * Checks that an existing wrapper belongs to this same activity. Attaching to a different
     * activity throws IllegalStateException with the message shown.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val extensionsComponentContext = componentContext
        Preconditions.checkState(
            extensionsComponentContext == null ||
                    ComponentManager2.findActivity(extensionsComponentContext) === activity,
            "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained."
        )
        initComponent()
        injectSettingsHelper()
    }

    /**
     * Gets the view model under the same key that ViewModelProvider.get(Class) uses, so callers
     * that ask by class share this instance. It then inflates the layout and checks the required
     * views.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = MainFragmentViewModel::class
        // qualifiedName is null for local and anonymous classes, so they cannot be keyed.
        val className = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$className", modelClass.java)

        // Inflated without attaching to container; the fragment manager adds the view itself.
        val view = inflater.inflate(R.layout.fragment_main, container, false)
        // Tracks the id of the view being looked up, reported if it is missing
        var missingId = R.id.badge
        // do-while(false) works as a breakable block. Each lookup breaks out when its view is
        // missing, leaving missingId at that view so the exception names it. Lookups without a val
        // only check that the view exists.
        bind@ do {
            val badge = view.findViewById<View>(R.id.badge) as WMBadge? ?: break@bind
            missingId = R.id.empty_message
            val emptyMessage = view.findViewById<View>(R.id.empty_message) as TextView? ?: break@bind
            missingId = R.id.footer
            val footer = view.findViewById<View>(R.id.footer) as ConstraintLayout? ?: break@bind
            missingId = R.id.icon
            view.findViewById<View>(R.id.icon) as ImageView? ?: break@bind
            missingId = R.id.icon_container
            val iconContainer = view.findViewById<View>(R.id.icon_container) as FrameLayout? ?: break@bind
            missingId = R.id.indicator_view
            val indicatorView = view.findViewById<View>(R.id.indicator_view)
                    as me.relex.circleindicator.CircleIndicator2? ?: break@bind
            missingId = R.id.interval
            val interval = view.findViewById<View>(R.id.interval) as FrameLayout? ?: break@bind
            missingId = R.id.intervalvalue
            view.findViewById<View>(R.id.intervalvalue) as TextView? ?: break@bind
            missingId = R.id.label
            view.findViewById<View>(R.id.label) as TextView? ?: break@bind
            missingId = R.id.list
            val list = view.findViewById<View>(R.id.list) as RecyclerView? ?: break@bind
            missingId = R.id.list_header
            val listHeader = view.findViewById<View>(R.id.list_header) as TextView? ?: break@bind
            missingId = R.id.pin
            val pin = view.findViewById<View>(R.id.pin) as ImageView? ?: break@bind
            missingId = R.id.progress
            val progress = view.findViewById<View>(R.id.progress) as ProgressBar? ?: break@bind
            missingId = R.id.start_switch
            val startSwitch = view.findViewById<View>(R.id.start_switch) as SwitchCompat? ?: break@bind
            missingId = R.id.start_switch_separator
            val startSwitchSeparator = view.findViewById<View>(R.id.start_switch_separator) as View? ?: break@bind
            missingId = R.id.timetracking
            val timetracking = view.findViewById<View>(R.id.timetracking) as ConstraintLayout? ?: break@bind
            missingId = R.id.title
            val title = view.findViewById<View>(R.id.title) as TextView? ?: break@bind
            missingId = R.id.title_progress
            val titleProgress = view.findViewById<View>(R.id.title_progress) as ProgressBar? ?: break@bind

            // The root must be a ConstraintLayout, or this cast throws.
            val root = view as ConstraintLayout
            _binding = FragmentMainBinding(
                root, badge, emptyMessage, footer, iconContainer, indicatorView, interval, list,
                listHeader, pin, progress, startSwitch, startSwitchSeparator, timetracking, title, titleProgress
            )
            val args = arguments
            // Compared by string form, so any argument type whose toString is "after_pair"
            // matches.
            val type = args?.get("run_type")
            if (type != null && type.toString() == "after_pair") {
                isAfterPair = true
            }
            return root
        } while (false)
        // Reached only through a break, that is, when a required view is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Dismisses any open dialog and drops the binding. Callbacks arriving later see a null binding
     * and return early.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.dismiss()
        _binding = null
        dialog = null
    }

    /**
     * Clones the inflater with a FragmentContextWrapper, so views inflated through it get the
     * wrapped context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentContextWrapper(inflater, this))
    }

    /**
     * Saves the first visible team or fence id so showFences can scroll back to it. Also restores
     * the send button before pausing.
     */
    override fun onPause() {
        saveSelectedTeam()
        resetSendButton()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Skips one refresh after an activity result or a settings change. Otherwise it stops the
        // incoming event screen, cancels channel notifications, and refreshes. The refresh forces
        // a request reload only when no capture is waiting.
        if (ignoreResume) {
            ignoreResume = false
        } else {
            // The application context must be App, or this cast throws.
            binding?.root?.context?.let { ctx ->
                ctx.stopService(Intent(ctx, IncomingEventScreenService::class.java))
                (ctx.applicationContext as App).notificationManager.channelNotifier.cancelAll()
            }

            refreshContent(pendingRequest == null)
        }
    }

    /**
     * Reads one-shot inputs (push data, the settings result, and team or fence ids from the
     * intent), registers the observers, sets up the list and app bar, and starts loading. Each
     * one-shot input is removed once read, so recreating the view does not replay it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        var pushAction: Pair<Int, TimeTrackingLocationRequest>? = null
        val intent = activity?.intent
        // Push data arrives as a parceled request under pushTTData, with pushTTAction defaulting
        // to 1. Both keys are removed from the arguments, and from the activity intent when a push
        // was found.
        if (args != null && !args.isEmpty) {
            val data = Parcels.unwrap<TimeTrackingLocationRequest?>(args.getParcelable<Parcelable>("pushTTData"))
            pushAction = if (data != null) {
                val action = args.getInt("pushTTAction", 1)
                args.remove("pushTTAction")
                args.remove("pushTTData")
                Pair(action, data)
            } else {
                null
            }
            if (pushAction != null && intent != null) {
                intent.removeExtra("pushTTAction")
                intent.removeExtra("pushTTData")
            }
        }

        // The settings screen's result comes through the back stack entry's saved state. remove()
        // consumes SETTINGS so it is seen only once. REFRESH_TEAMS is read only when SETTINGS was
        // true and is false otherwise.
        val entry: NavBackStackEntry? = NavHostFragment.findNavController(this).currentBackStackEntry
        val stateHandle: SavedStateHandle? = entry?.savedStateHandle
        val settingsChanged: Boolean? = if (stateHandle != null) {
            stateHandle.remove<Boolean>("SETTINGS")
        } else {
            null
        }
        val refreshTeams: Boolean? = if (settingsChanged == true) {
            if (stateHandle != null) {
                stateHandle.remove<Boolean>("REFRESH_TEAMS")
            } else {
                null
            }
        } else {
            false
        }

        // Registered on the view lifecycle, so they stop delivering once the view is destroyed.
        viewModel.fencesLive.observe(viewLifecycleOwner, MainFragmentObserver(this, 0))
        viewModel.teamsLive.observe(viewLifecycleOwner, MainFragmentObserver(this, 3))
        viewModel.liveState.observe(viewLifecycleOwner, MainFragmentObserver(this, 5))

        val binding = binding ?: return

        if (settingsChanged == true) {
            // After a settings change, the sort mode is reloaded from preferences, defaulting to
            // 1.
            viewModel.sortMode = viewModel.settingsStore.preferences.getInt("5Ve7ur6w", 1)
        }

        val viewMode = viewModel.sortMode
        binding.listHeader.let {
            it.setText(if (viewMode == 1) R.string.preference_show_mode_teams_title else R.string.title_control_areas)
            it.setOnClickListener(MainFragmentClickListener(this@MainFragment, 2))
        }
        // Colors are resolved once per view. The title tag starts at colorNormal so the
        // comparisons in updateBadge and resetSendButton have a baseline.
        val bgCT = view.context
        colorNormal = ContextCompat.getColor(bgCT, R.color.wm_dashboard_widget_more_body)
        colorDisabled = ContextCompat.getColor(bgCT, R.color.disabled_color)
        colorReject = ContextCompat.getColor(bgCT, R.color.wm_reject_button_fg)
        binding.title.tag = colorNormal

        // Change animations are off, so notifyItemChanged in updateFenceItem redraws a row without
        // a cross-fade.
        binding.list.let { rvBlock ->
            val animator = rvBlock.itemAnimator
            if (animator is SimpleItemAnimator) {
                animator.supportsChangeAnimations = false
            }
            rvBlock.addOnScrollListener(SnapScrollListener(rvBlock, MainFragmentObserver(this@MainFragment, 2)))
        }

        // The wmid value drives the app bar. When it is non-empty, the avatar loads through the
        // shared ImageLoaderHolder and the title shows the wmid. Otherwise the title is the
        // application name.
        val nickname = settingsHelper.config.wmid
        val root = binding.root
        val appbar = root.findViewById<AppBar?>(R.id.wm_id_appbar)
        if (appbar != null) {
            appbar.run {
                if (nickname != null && nickname.isNotEmpty()) {
                    setHomeButton(0)
                    if (TextUtils.isEmpty(nickname)) {
                        avatarButton.applyIconResource(0)
                        avatarButton.visibility = View.GONE
                        avatarHomeRightSizer.visibility = View.GONE
                    } else {
                        avatarButton.visibility = View.VISIBLE
                        avatarHomeRightSizer.visibility = View.VISIBLE
                        val homeBtn = avatarButton as AppBarAvatarButton
                        if (homeBtn.iconView.visibility != View.GONE) {
                            homeBtn.iconView.visibility = View.GONE
                        }
                        if (homeBtn.avatarImage.visibility != View.VISIBLE) {
                            homeBtn.avatarImage.visibility = View.VISIBLE
                        }
                        val buttonContext = homeBtn.context
                        // The loader is created once, from the application context, and then
                        // shared.
                        if (ImageLoaderHolder.instance == null) {
                            ImageLoaderHolder.instance = ImageLoaderHolder(buttonContext.applicationContext)
                        }
                        ImageLoaderHolder.instance!!.load(
                            nickname,
                            homeBtn.avatarImage,
                            0,
                            WMContact.getPassportMicroLogoResourceId(0),
                            ImageScale.FitCenter
                        )
                    }
                }
                if (nickname != null && nickname.isNotEmpty()) {
                    setMineTitle(nickname)
                } else {
                    setTitle(R.string.application_name)
                }
                addButton(AppBarAction(R.drawable.ic_settings_black_24px, getString(R.string.settings), MainMenuAction.Settings))
                addButton(AppBarAction(R.drawable.ic_exit, getString(R.string.un_authorize), MainMenuAction.UnAuthorize))

                // The recalc action is added to the bar but starts hidden.
                val recalcsBtn = AppBarAction(R.drawable.sigma, getString(R.string.title_recalc), MainMenuAction.Recalc)
                recalcsBtn.visible = false
                addButton(recalcsBtn)

                setAppBarEventsListener(AppBarEventsHandler(this@MainFragment, 2))
            }
        }

        // With a settings sync pending, a task is posted on the root view instead of binding the
        // settings now.
        if (pendingSettingsSync) {
            root.post(MainFragmentTask(this@MainFragment, 2))
        } else {
            bindSettings()
        }

        viewModel.stateLive.observe(viewLifecycleOwner, MainFragmentObserver(this, 6))

        // A full settings load runs only when a wmid exists and the teams box counts zero for 1L.
        // Otherwise teams refresh, with the cached fences and teams cleared first when
        // REFRESH_TEAMS was set.
        val nonSkippedLoading = nickname != null && nickname.isNotEmpty() && viewModel.teamsProvider.box.count(1L) == 0L

        if (settingsChanged == true) {
            // Stops the following onResume from refreshing a second time.
            ignoreResume = true
        }
        if (nonSkippedLoading) {
            // Launched on a new CoroutineScope that is not tied to the fragment, so it outlives
            // the view.
            CoroutineScope(Dispatchers.IO).launch(block = SettingsLoadTask(viewModel))
        } else {
            if (refreshTeams == true) {
                viewModel.fences = null
                viewModel.cachedTeams = null
            }
            viewModel.refreshTeams(true)
        }

        if (pushAction == null) {
            // A push action from the arguments takes precedence; the intent is consulted only when
            // there is none.
            pushAction = UiUtils.pushActionFromIntent(intent)
        }
        var teamIdOrFenceIdToForceLocationRequest: String? = null
        // Team mode reads TEAM_ID and other modes read FENCE_ID. The extra is removed once read. A
        // non-empty id is saved under the key that showFences passes to scrollToTeam.
        if (viewMode == 1) {
            if (intent != null) {
                teamIdOrFenceIdToForceLocationRequest = intent.getStringExtra("TEAM_ID")
                if (teamIdOrFenceIdToForceLocationRequest != null) {
                    intent.removeExtra("TEAM_ID")
                }
            }
        } else {
            if (intent != null) {
                teamIdOrFenceIdToForceLocationRequest = intent.getStringExtra("FENCE_ID")
                if (teamIdOrFenceIdToForceLocationRequest != null) {
                    intent.removeExtra("FENCE_ID")
                }
            }
        }
        if (teamIdOrFenceIdToForceLocationRequest != null && teamIdOrFenceIdToForceLocationRequest.isNotEmpty()) {
            viewModel.settingsStore.preferences.edit().putString("6NebuH4w", teamIdOrFenceIdToForceLocationRequest).apply()
        }
        // The push action runs 500 ms later on the footer, with ignoreTimeout set to true.
        if (pushAction != null) {
            val t = Runnable {
                val action = pushAction ?: return@Runnable
                handleAction(action.first, action.second, true)
            }
            binding.footer.postDelayed(t, 500L)
            hasPushRequest = true
        }

        val requestsSize = viewModel.pendingFences.size
        // The badge shows at least 1 while a push waits. For example, no stored requests plus a
        // push gives 1, and three stored requests give 3.
        updateBadge(if (requestsSize == 0 && pushAction != null) 1 else requestsSize)

        val settingsStore = viewModel.settingsStore
        // The preference string is cached in settingsStore. An empty value starts a restore task
        // on the IO dispatcher.
        var cachedSetting = settingsStore.cachedSetting
        if (cachedSetting == null) {
            cachedSetting = settingsStore.preferences.getString("5Nd8uH4J", "")
            settingsStore.cachedSetting = cachedSetting
        }
        if (cachedSetting.isNullOrEmpty()) {
            CoroutineScope(Dispatchers.IO).launch(block = PreferenceRestoreTask(viewModel))
        }

        lastLoadTime = System.currentTimeMillis()

        // The view tag marks that the after-pair task has been posted, so the same view does not
        // post it twice.
        if (isAfterPair && view.tag == null) {
            view.tag = isAfterPair
            view.postDelayed(MainFragmentTask(this@MainFragment, 3), 5000L)
        }
    }

    /**
     * Flattens the adapter rows into GeoFenceItems with collectFences and pairs them with the
     * first visible row position (0 when unknown). With no adapter rows, or when nothing is
     * collected, it falls back to the view model's fencesLive value.
     */
    fun currentFenceSnapshot(): FenceSnapshot {
        val rvList = binding?.list
        val adapter = rvList?.adapter as? FenceListAdapter
        var position = 0
        var fences: List<*>? = null
        if (adapter != null && adapter.items.size > 0 && rvList != null) {
            val layoutManager = rvList.layoutManager as? LinearLayoutManager
            position = layoutManager?.findFirstVisibleItemPosition() ?: 0
            val collected = ArrayList<GeoFenceItem>()
            fences = collected
            for (item in adapter.items) {
                item.collectFences(collected)
            }
        }
        if (fences.isNullOrEmpty()) {
            fences = viewModel.fencesLive.value as List<*>?
        }
        return FenceSnapshot(position, fences)
    }

    /**
     * Shows the given fences. An empty or null list removes the adapter and shows the empty
     * message for the current mode. Otherwise it registers the fences for geofencing, builds or
     * refills the adapter, scrolls to the saved id, and on the very first load starts polling for
     * requests.
     */
    fun showFences(items: ArrayList<GeoFenceItem>?, init: Boolean) {

        val binding = binding ?: return
        val rvList = binding.list

        if (items.isNullOrEmpty()) {

            binding.emptyMessage.text = if (viewModel.sortMode == 1) getString(R.string.list_geofences_no_teams) else getString(R.string.list_geofences_no_fences)
            rvList.adapter = null
            updatePageIndicator()
            return
        }

        // Registration is skipped when this preference is true; it defaults to false. It also
        // needs fine location permission, plus background access wherever LocationPermissions says
        // that check is required.
        if (!viewModel.settingsStore.preferences.getBoolean("ufmRvebf2", false)) {
            val now = System.currentTimeMillis()
            if (lastAutoRefreshTime <= 0 || now - lastAutoRefreshTime >= 1000L) {
                lastAutoRefreshTime = now
                val ctx = this.binding?.root?.context
                if (ctx != null && ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (!LocationPermissions.requiresBackgroundCheck || LocationPermissions.hasBackgroundAccess(ctx)) {
                        viewModel.geofencing.updateFences(items.mapTo(ArrayList(items.size)) { it.teamFence }, true)
                    }
                }
            }
        }

        // A new adapter is built when there is none or when init is true. Otherwise the existing
        // adapter is refilled in place.
        var newAdapter = rvList.adapter == null

        if (!newAdapter && init) {
            newAdapter = true
        }

        val adapter: FenceListAdapter =
        if (newAdapter) {
            // The team list is passed only in team mode; a null team list gives a flat adapter,
            // which scrollToTeam and updateFenceItem both check. The observer is called once by
            // hand because setting the initial data reports no change.
            FenceListAdapter(rvList.context, items, viewModel, if (viewModel.sortMode == 1) viewModel.cachedTeams else null).apply {
                val header = AdapterChangeObserver(this@MainFragment, 2)
                registerAdapterDataObserver(header)
                rvList.adapter = this
                pageSnapper.attachToRecyclerView(rvList)
                header.onChanged()
            }
        } else {
             (rvList.adapter as FenceListAdapter).apply {
                // Removal is reported before loadItems. The insert is reported from the cleared
                // size, 0, for items.size rows.
                val oldSize = this.items.size
                this.items.clear()
                if (oldSize > 0) {
                    notifyItemRangeRemoved(0, oldSize)
                }
                val start = this.items.size
                loadItems(items)
                notifyItemRangeInserted(start, items.size)
            }
        }

        scrollToTeam(viewModel.settingsStore.preferences.getString("6NebuH4w", null), adapter, rvList)

        if (newAdapter) {
            // firstLoad is a one-shot flag on the view model, so only the first new adapter starts
            // a request load.
            if (viewModel.firstLoad) {
                viewModel.firstLoad = false
                val firstLoadingFromServer = viewModel.pendingFences.isEmpty()
                val refreshMode = getRefreshMode()
                loadRequests(refreshMode, true, firstLoadingFromServer)
            }
        }
    }

    /**
     * Asks the location fetcher for a fix; LocationReadyCallback continues with refreshMode. The
     * fetcher holds a single callback, so this replaces any callback set earlier, including the
     * one from onActivityResult. On the first server load the pin and badge give way to the title
     * spinner.
     */
    fun loadRequests(refreshMode: Int, lockSendButton: Boolean, firstLoadingFromServer: Boolean) {
        if (firstLoadingFromServer) {
            binding?.let {
                ViewUtils.setVisibility(View.GONE, it.pin)
                ViewUtils.setVisibility(View.GONE, it.iconContainer)
                ViewUtils.setVisibility(View.VISIBLE, it.titleProgress)
            }
        }
        if (lockSendButton) {
            disableSendButton()
        } else {
            ensureSendEnabled()
        }
        lastPollTime = System.currentTimeMillis()
        val fetcher = viewModel.locationFetcher
        fetcher.callback = LocationReadyCallback(this, refreshMode)
        context?.applicationContext?.let { fetcher.request(it, true) }
    }

    /**
     * Shows the list when the adapter has rows and the empty message when it has none. The page
     * indicator shows only with more than one page; for example, a single item shows the list but
     * hides the indicator.
     */
    override fun updatePageIndicator() {

        val binding = binding ?: return
        val rvList = binding.list
        val total = rvList.adapter?.itemCount ?: 0
        val pageIndicatorView = binding.indicatorView
        val tvEmpty = binding.emptyMessage

        if (total > 0) {
            ViewUtils.setVisibility(View.GONE, tvEmpty)
            ViewUtils.setVisibility(View.VISIBLE, rvList)

            pageIndicatorView.attachToRecyclerView(rvList, pageSnapper)
        } else {
            ViewUtils.setVisibility(View.VISIBLE, tvEmpty)
            ViewUtils.setVisibility(View.GONE, rvList)
        }

        if (total > 1) {
            ViewUtils.setVisibility(View.VISIBLE, pageIndicatorView)
        } else {
            ViewUtils.setVisibility(View.GONE, pageIndicatorView)
        }
    }

    /**
     * Copies fenceResult into the row for the matching fence id. With a flat adapter (teams null),
     * a missing fence is added as a new last row. With teams, rows of view type 0 are single
     * fences and rows of type 1 are searched through their fence lists. Only the first match is
     * updated, and no match changes nothing.
     */
    fun updateFenceItem(listItem: GeoFenceItem) {

        val binding = binding
        val rvList = binding?.list

        val adapter = rvList?.adapter as? FenceListAdapter ?: return

        val items = adapter.items
        val teams = adapter.teams

        var index = -1

        if (teams == null) {
            val fenceId = listItem.teamFence.id
            index = items.indexOfFirst { it.id == fenceId }
            if (index >= 0) {
                val found = items[index] as MainAdapterFenceItem
                found.fenceItem.fenceResult = listItem.fenceResult
                adapter.notifyItemChanged(index)
                return
            }
            val size = items.size
            items.add(MainAdapterFenceItem(listItem))
            adapter.notifyItemRangeInserted(size, 1)
            return
        }

        val fenceId = listItem.teamFence.id
        for ((idx, item) in items.withIndex()) {
            if (item.viewType() != 0) {
                if (item.viewType() == 1) {
                    val members = item as MainAdapterTeamItem
                    val found = members.fences.firstOrNull { (it as GeoFenceItem).teamFence.id == fenceId } as GeoFenceItem?
                    if (found != null) {
                        found.fenceResult = listItem.fenceResult
                        index = idx
                        break
                    }
                }
            } else {
                val found = item as MainAdapterFenceItem
                if (found.id == fenceId) {
                    found.fenceItem.fenceResult = listItem.fenceResult
                    index = idx
                    break
                }
            }
        }
        if (index >= 0) {
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * Hides both progress views. With requests pending it stops there, leaving the state that
     * updateBadge set. Otherwise it enables the button and returns the title to colorNormal,
     * unless the title currently has the reject color.
     */
    fun resetSendButton() {
        hideTitleProgress()
        hideProgress()

        if (viewModel.pendingFences.size > 0) {
            return
        }
        val binding = binding ?: return
        binding.timetracking.isEnabled = true
        binding.title.let { tvTitle ->
            if (tvTitle.tag != colorReject) {
                tvTitle.tag = colorNormal
                tvTitle.setTextColor(colorNormal)
            }
        }
    }

    /**
     * Hides binding.progress. The title spinner, titleProgress, is left as it is.
     */
    fun hideTitleProgress() {
        binding?.progress?.let {
            ViewUtils.setVisibility(View.GONE, it)
        }
    }

    /**
     * Handles the outcome of answering a request. A success carrying a request empties
     * pendingFences, so the badge goes to 0, and shows a toast. A success with any other value
     * only shows the toast. A failure logs the error, shows it, and keeps the current badge count.
     */
    fun onRequestResult(data: OperationResult) {

        enableSendButton()
        hideTitleProgress()
        when (data) {
            is OperationSuccess -> {
                val binding = this@MainFragment.binding ?: return
                val activity = binding.root.context
                val req = data.value as? TimeTrackingLocationRequest
                if (req != null) {
                    val list = viewModel.pendingFences
                    // The let block clears the list and then returns its size, which is always 0.
                    updateBadge(if (list.size == 0) 0 else list.let {
                        it.clear()
                        return@let it.size
                    })
                }
                Toast.makeText(activity, activity.getText(R.string.geo_accept_success), Toast.LENGTH_LONG).show()
            }
            is OperationFailure -> {
                val err = data.error
                Log.e(TAG, "acceptRequest error", err)
                updateBadge(viewModel.pendingFences.size)
                binding?.root?.context?.let {
                    FrameworkUtils.showError(it, err)
                }
            }
        }
    }

    /**
     * Saves the first visible row's teamId (when the adapter has teams) or its id (when it has
     * none) under the key that showFences scrolls to. Nothing is saved when there is no visible
     * position or the id is null.
     */
    fun saveSelectedTeam() {
        val binding = this.binding ?: return
        val rvList = binding.list
        val ix = (rvList.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        if (ix == RecyclerView.NO_POSITION) {
            return
        }

        val adapter = rvList.adapter as? FenceListAdapter ?: return
        val teams = adapter.teams
        val key: String? =
        if (!teams.isNullOrEmpty()) {
            adapter.items.getOrNull(ix)?.teamId
        } else {
            adapter.items.getOrNull(ix)?.id
        }
        key?.let { teamId ->
            viewModel.settingsStore.preferences.edit().putString("6NebuH4w", teamId).apply()
        }
    }

    /**
     * Binds the tracking switch, the interval row and the send button to the current config.
     */
    fun bindSettings() {
        val binding = binding ?: return
        val swLocationStart = binding.startSwitch

        // The listener is removed before isChecked is set, so the programmatic change does not
        // fire CheckedChangeHandler. It is attached again below.
        swLocationStart.setOnCheckedChangeListener(null)
        val checked = !settingsHelper.config.isStopped
        swLocationStart.isChecked = checked

        if (pendingSettingsSync) {
            pendingSettingsSync = false
            // scanChanged records that the tracking state now differs from wasScanEnabled, the
            // value held before the sync.
            if (wasScanEnabled != checked) {
                scanChanged = true
            }
        }

        applyTitleColor(checked)

        swLocationStart.setOnCheckedChangeListener(CheckedChangeHandler(this@MainFragment, 1))

        val periodValue = settingsHelper.config.intervalMillis

        var periods = scanPeriodEntries
        if (periods == null) {
            periods = resources.getStringArray(R.array.scan_period_entries)
            scanPeriodEntries = periods
        }

        // The label is looked up by the index of the configured interval among the values. An
        // unknown interval, or an index past the end of the labels, gives an empty label. For
        // example, a value at index 2 shows the label at index 2.
        val ix = scanPeriodValues.indexOf(periodValue)
        val periodString =
                if (ix >= 0) {
                    val s = periods.getOrNull(ix)
                    if (s != null) s else ""
                } else {
                    ""
                }

        binding.interval.let { tvInterval ->
            tvInterval.findViewById<TextView>(R.id.intervalvalue).text = periodString
            tvInterval.setOnClickListener(MainFragmentClickListener(this@MainFragment, 0))
        }

        val sendClickListener = MainFragmentClickListener(this@MainFragment, 1)
        binding.timetracking.let {
            it.setOnClickListener(sendClickListener)
        }
    }

    /**
     * Only enables the button; the title color is left as it is.
     */
    fun enableSendButton() {
        val binding = this.binding ?: return
        binding.timetracking.isEnabled = true
    }

    /**
     * Disables the button and greys the title. The tag check avoids a redundant setTextColor.
     */
    fun disableSendButton() {
        val binding = this.binding ?: return
        binding.timetracking.let {
            it.isEnabled = false
        }
        binding.title.let { tvTitle ->
            if (tvTitle.tag != colorDisabled) {
                tvTitle.tag = colorDisabled
                tvTitle.setTextColor(colorDisabled)
            }
        }
    }

    /**
     * Negative counts are raised to 0. A positive count shows the badge with that number, sets the
     * "where" title and uses the reject color. Zero shows the pin, sets the hint title and uses
     * the normal color. In both cases the title spinner is hidden and the button enabled.
     */
    fun updateBadge(count: Int) {
        var count = count
        if (count < 0) {
            count = 0
        }
        val binding = this.binding ?: return
        val llProgressHost = binding.titleProgress.let { return@let it }
        // progress holds the pin view here, and llProgressHost holds the title spinner.
        val progress = binding.pin.let { return@let it }
        val contentHost = binding.iconContainer.let { return@let it }
        val btnSend = binding.timetracking.let { return@let it }
        val tvTitle = binding.title.let { return@let it }
        var color: Int
        if (count > 0) {
            ViewUtils.setVisibility(View.VISIBLE, contentHost)
            ViewUtils.setVisibility(View.GONE, progress)
            ViewUtils.setVisibility(View.GONE, llProgressHost)
            binding.badge.let {
                it.setBadge(count.toLong())
            }
            tvTitle.text = getString(R.string.geo_where_dialog_title)
            if (!btnSend.isEnabled) btnSend.isEnabled = true
            color = colorReject
        } else {
            ViewUtils.setVisibility(View.GONE, contentHost)
            ViewUtils.setVisibility(View.VISIBLE, progress)
            ViewUtils.setVisibility(View.GONE, llProgressHost)
            tvTitle.text = getString(R.string.checkin_hint2)
            if (!btnSend.isEnabled) btnSend.isEnabled = true
            color = colorNormal
        }
        if (tvTitle.tag != color) {
            tvTitle.tag = color
            tvTitle.setTextColor(color)
        }
    }

    /**
     * Hides the title spinner and shows the pin unless the badge container is visible, so this
     * path never shows the pin beside the badge.
     */
    fun hideProgress() {
        val binding = this.binding ?: return
        ViewUtils.setVisibility(View.GONE, binding.titleProgress)
        if (binding.iconContainer.visibility != View.VISIBLE) {
            ViewUtils.setVisibility(View.VISIBLE, binding.pin)
        }
    }

    /**
     * With tracking on, shows the separator and the interval row and gives the switch text the
     * title color. With tracking off, hides both and uses the negative color.
     */
    fun applyTitleColor(checked: Boolean) {
        val binding = this.binding ?: return
        val visibility = if (checked) View.VISIBLE else View.GONE
        val color = if (checked) R.color.wm_item_title_n else R.color.wm_item_rightinfo_negative_n
        binding.startSwitchSeparator.let {
            ViewUtils.setVisibility(visibility, it)
        }
        binding.interval.let {
            ViewUtils.setVisibility(visibility, it)
        }
        binding.startSwitch.let {
            val ctx = it.context
            it.setTextColor(ContextCompat.getColor(ctx, color))
        }
    }

    /**
     * Builds the dialog for an incoming request, one at a time. The icon and message depend on the
     * request kind, and the contact falls back to the team id when there is no team name. The
     * dialog neither auto-dismisses nor cancels, so the user must press send or refuse. A task is
     * posted on the list 100 ms after it is built.
     */
    fun showRequestDialog(request: TimeTrackingLocationRequest, phone: String?) {
        val binding = this.binding ?: return
        if (dialog != null) {
            return
        }
        var contact: String? = request.teamInfo?.name
        if (contact == null) {
            contact = request.teamId
        }
        var iconId = -1
        var message: CharSequence? = null
        when (request.kind) {
            WMTimetrackingRequestKind.LocationWithPhotoProof -> {
                iconId = R.drawable.ic_geo_request_photo
                message = getString(R.string.time_tracking_loc_request_with_photo, phone, contact)
            }
            WMTimetrackingRequestKind.LocationWithVideoProof -> {
                iconId = R.drawable.ic_geo_request_video
                message = getString(R.string.time_tracking_loc_request_with_video, phone, contact)
            }
            else -> {
                iconId = R.drawable.ic_geo_request_position
                message = getString(R.string.time_tracking_loc_request_generic, phone, contact)
            }
        }
        val root = binding.root
        if (phone != null) {

            val c = ContextCompat.getColor(root.context, R.color.textColor)
            // The phone is trimmed and its apostrophes removed. The pattern is LITERAL, so special
            // characters match themselves, and case-insensitive. Every match in the message is
            // made bold and colored.
            val colored = phone.trim().replace("'", "")
            val spannable = SpannableStringBuilder(message)
            val p = Pattern.compile(colored, Pattern.LITERAL or Pattern.CASE_INSENSITIVE)
            val m = p.matcher(message)
            val colors = intArrayOf(c)
            // One empty state set matches every view state, so the color always applies.
            val states = arrayOfNulls<IntArray>(1)
            states[0] = IntArray(0)
            val stateList = ColorStateList(states, colors)
            while (m.find()) {
                val start = m.start()
                val end = m.end()

                spannable.setSpan(TextAppearanceSpan(null, Typeface.BOLD, -1, stateList, null), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            message = spannable
        }
        val context = root.context
        val content = LayoutInflater.from(context)
            .inflate(R.layout.material_item_twolines_dialoginline, null, false)
        val title = content.findViewById<TextView>(R.id.title)
        title.setText(R.string.geo_where_dialog_title)
        val tvSubtitle = content.findViewById<TextView>(R.id.subtitle)
        tvSubtitle.text = message
        tvSubtitle.setMaxLines(100)
        content.findViewById<ImageView>(R.id.icon).setImageResource(iconId)
        content.findViewById<View>(R.id.divider).visibility = View.GONE

        val builder = MaterialDialog.Builder(context)
        builder.customView(content, true)
        builder.positiveText(context.getText(R.string.geo_where_action_send))
        builder.negativeText(context.getText(R.string.geo_where_action_send_refuse))
        builder.negativeColor(UiUtils.actionTextStateList(context, context.getColor(R.color.wm_reject_button_fg)))
        builder.autoDismiss(false)
        builder.cancelable(false)
        builder.onPositive(RequestDialogButtonCallback(this@MainFragment, request, 0))
        builder.onNegative(RequestDialogButtonCallback(this@MainFragment, request, 1))
        builder.dismissListener(DialogDismissHandler(this@MainFragment, 1))
        dialog = builder.build()
        val handler = binding.list
        handler.postDelayed(MainFragmentTask(this@MainFragment, 0), 100)
    }

    /**
     * Drops the dialog reference, stores the request and starts the video capture with a location.
     * The result arrives as code 1202 in onActivityResult. Without a view it returns before
     * storing the request.
     */
    fun startVideoRequest(request: TimeTrackingLocationRequest) {
        dialog = null
        val ctx = binding?.root?.context ?: return
        pendingRequest = request
        startActivityForResult(Intent(ctx, TakeVideoActivity::class.java).putExtra("withLoc", true), 1202)
    }

    /**
     * Only requests of the photo-proof kind start the camera: front camera, face recognition,
     * locmode 2 and empty cancel-confirmation texts, with the result arriving as code 1201. Any
     * other kind only drops the dialog reference.
     */
    fun startPhotoRequest(req: TimeTrackingLocationRequest?) {
        dialog = null
        val kind = req?.kind ?: return
        when (kind) {
            WMTimetrackingRequestKind.LocationWithPhotoProof -> {
                val ctx = binding?.root?.context ?: return
                pendingRequest = req
                ensureSendEnabled()
                val intent = Intent(ctx, TakePhotoActivity::class.java)
                intent.putExtra("useFrontCamera", true)
                intent.putExtra("wm_with_face_recognition", true)
                intent.putExtra("locmode", 2)
                intent.putExtra("cancelConfirmationText", "")
                intent.putExtra("cancelConfirmationBtnPositive", "")
                intent.putExtra("cancelConfirmationBtnNegative", "")
                startActivityForResult(intent, 1201)
            }
            else -> {
            }
        }
    }

    /**
     * Enables the button only when it is disabled.
     */
    fun ensureSendEnabled() {
        val binding = this.binding ?: return
        binding.timetracking.let {
            if (!it.isEnabled) {
                it.isEnabled = true
            }
        }
    }

    /**
     * Adds the request unless one with the same requestId is already held, then updates the badge.
     * The sender is loaded even for a duplicate.
     */
    fun addLocationRequest(request: TimeTrackingLocationRequest, ignoreTimeout: Boolean) {
        val requests = viewModel.pendingFences
        val existing = requests.firstOrNull { it.requestId == request.requestId }
        if (existing == null) {
            requests.add(request)
        }
        updateBadge(requests.size)
        loadRequestSender(request, ignoreTimeout)
    }

    /**
     * Loads the sender's details on the IO dispatcher; SenderLoadedCallback receives the request
     * and the sender id.
     */
    fun loadRequestSender(request: TimeTrackingLocationRequest, ignoreTimeout: Boolean) {
        val from = request.wmidFrom
        liveData(Dispatchers.IO, block = SenderLoadTask(viewModel, from))
            .observe(viewLifecycleOwner, SenderLoadedCallback(this, request, from))
    }

    /**
     * Stops the incoming event screen and dismisses any dialog, ignoring errors from either.
     * Action 0 queues a location request, 1 starts a photo and 2 starts a video; any other value
     * does nothing after the cleanup.
     */
    fun handleAction(action: Int, request: TimeTrackingLocationRequest, ignoreTimeout: Boolean) {
        try {
            // Tries the fragment context, then the badge view's context, then the activity.
            val ctx: Context? = getContext() ?: (binding?.badge?.context) ?: getActivity()
            if (ctx != null) {
                ScreenServiceUtils.stopIncomingScreen(ctx)
            }
        } catch (ignore: Throwable) {
        }
        val dialog = dialog
        if (dialog != null) {
            try {
                dialog.dismiss()
            } catch (ignore2: Throwable) {
            }
        }
        when (action) {
            0 -> addLocationRequest(request, ignoreTimeout)
            1 -> startPhotoRequest(request)
            2 -> startVideoRequest(request)
        }
    }

}
