/*
 * Adapts one object to many callback interfaces: each override casts [target] to the type its call
 * site needs and forwards to it, and where an interface serves several call sites the integer
 * [type] picks the branch. The paths cover a gzip JSON POST over HttpURLConnection, copying
 * selected entries between sparse arrays, handing images and capture callbacks to future
 * completers, inserting IME content, scaling timestamps to sample indices, and task callbacks that
 * drive startup, alarms and an error bar in the main activity. Calls share no state beyond the two
 * constructor values, so a wrong type code shows up only as a ClassCastException at a cast.
 */
package unnamed

import android.app.AlarmManager
import android.content.ClipData
import android.content.Context
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.res.TypedArray
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.encoders.EncodingException
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.zalvolia.geo.R
import com.zalvolia.geo.ui.main.MainActivity
import com.zalvolia.geo.ui.main.MainViewModel
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Collections
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

// Routes the callbacks of several interfaces to [target]; where one interface
// serves several call sites, [type] selects the behaviour.
class CallbackDispatcher(
    val target: Any,
    val type: Int,
) : ValueMapper, StateTransferListener, ImageListener, OnFailureListener, OnCompleteListener<Any?>,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, PositionMapper, CompleterResolver, AsyncMapper,
    OnSuccessListener<Any?>, ResultListener, CallbackHandle {

    /**
     * The options argument is not stored. Type code 0 matches no explicit case, so every switched
     * method takes its else branch for this instance.
     */
    constructor(registry: SparseRegistry, options: RegistryOptions) : this(registry, 0)

    /**
     * The stage is dropped and the builder becomes the target with type 4, the code
     * attachCompleter uses to add a capture callback to that builder.
     */
    constructor(stage: CaptureStage, builder: CaptureRequestBuilder) : this(builder, 4)

    override fun onResult(result: ResultEvent) {
        val dispatcher = target as ResultListener
        dispatcher.onResult(result)
    }

    /**
     * Type 15 hands the event to the EventGDTLogger target. Every other type returns the value
     * itself, and a non-null value that is not a PayloadItem throws at the cast.
     */
    override fun applySessionEvent(value: Any?): Any? {
        when (type) {
            15 -> return EventGDTLogger.a(target as EventGDTLogger, value as SessionEvent?)
            else -> {
                val model = value as PayloadItem?
                return model
            }
        }
    }

    /**
     * Rebuilds the snapshot's items from the registry: for each key set in selectedKeys, in index
     * order, the registry entry with that key is appended. A non-null owner is rejected with
     * ClassCastException before anything changes. Example: keys 3 and 8 leave items holding
     * exactly registry entries 3 and 8. If the registry lacks key 8, get returns null and the cast
     * throws, leaving items only partly filled.
     */
    override fun copySparseArray(owner: StateOwner?, snapshot: StateSnapshot) {
        if (owner != null) {
            throw ClassCastException()
        }
        val copySparse = snapshot as SelectionSnapshot
        val dispatcher = target as SparseRegistry
        val frontArray = dispatcher.entries as SparseArray<*>
        val backArray = copySparse.items
        // Cleared first so entries from an earlier copy do not survive. Appending keeps ascending
        // key order, because keyAt walks the SparseBooleanArray keys in sorted order.
        backArray.clear()

        var i = 0
        while (true) {
            // selectedKeys is read again on each pass, so the loop bound follows its current size.
            val selectedKeys: SparseBooleanArray = copySparse.selectedKeys
            if (i >= selectedKeys.size()) {
                return
            }
            Checks.checkArgument(i >= 0 && i < selectedKeys.size())
            val key = selectedKeys.keyAt(i)
            val frontElement = frontArray.get(key) as RegistryEntry
            backArray.append(key, frontElement)
            i++
        }
    }

    @Throws(IOException::class)
    fun sendRequest(requestObject: Any): TransportResponse {
        val request = requestObject as TransportRequest
        val dispatcher = target as TransportBackend
        val requestUrl = request.url
        // Level 4 is Log.INFO, so the URL is logged only when INFO is enabled for this tag.
        val logNameTag = TransportLog.tag("CctTransportBackend")
        if (Log.isLoggable(logNameTag, 4)) {
            Log.i(logNameTag, "Making request to: $requestUrl")
        }
        val httpRequest = request.url.openConnection() as HttpURLConnection
        httpRequest.connectTimeout = 30_000
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend.
        httpRequest.readTimeout = dispatcher.readTimeout
        httpRequest.doOutput = true
        // Redirects are not followed here. A 301, 302 or 307 is returned to the caller with its
        // Location URL instead.
        httpRequest.instanceFollowRedirects = false
        httpRequest.requestMethod = "POST"
        httpRequest.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        httpRequest.setRequestProperty("Content-Encoding", "gzip")
        httpRequest.setRequestProperty("Content-Type", "application/json")
        httpRequest.setRequestProperty("Accept-Encoding", "gzip")
        // The key header is sent only when the request carries a key.
        val apiKey = request.apiKey
        if (apiKey != null) {
            httpRequest.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        try {
            val outputStream: OutputStream = httpRequest.outputStream
            // The nested use blocks close the gzip stream, which writes its trailer, before the
            // connection stream closes, and they do so even when encoding throws.
            outputStream.use {
                GZIPOutputStream(outputStream).use { gzipOutputStream ->
                    val requestBody = request.body
                    val jsonWriter = BufferedWriter(OutputStreamWriter(gzipOutputStream))
                    dispatcher.dataEncoder.encode(requestBody, jsonWriter)
                }
            }
        } catch (e: ConnectException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return TransportResponse(500, null, 0)
        } catch (e: UnknownHostException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return TransportResponse(500, null, 0)
        } catch (e: EncodingException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return TransportResponse(400, null, 0)
        } catch (e: IOException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return TransportResponse(400, null, 0)
        }

        // Reading responseCode waits for the server's status. Failures at this point are outside
        // the try and propagate.
        val responseCode = httpRequest.responseCode
        val logNameTag2 = TransportLog.tag("CctTransportBackend")
        if (Log.isLoggable(logNameTag2, 4)) {
            Log.i(logNameTag2, "Status Code: $responseCode")
        }

        TransportLog.debug("CctTransportBackend", "Content-Type: %s", httpRequest.getHeaderField("Content-Type"))
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", httpRequest.getHeaderField("Content-Encoding"))

        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val location = httpRequest.getHeaderField("Location")
            return TransportResponse(responseCode, URL(location), 0)
        }

        // Any other non-200 status, including other 2xx codes, returns without reading a body and
        // with a zero delay.
        if (responseCode != 200) {
            return TransportResponse(responseCode, null, 0)
        }

        httpRequest.inputStream.use { inputStreamObj ->
            val contentEncoding = httpRequest.getHeaderField("Content-Encoding")
            // Proceed to decompress if data is with gzip header
            val inputStream: InputStream = if (("gzip" == contentEncoding)) {
                // Gzip is unwrapped only when the server declares it. Otherwise the raw stream is
                // read as is.
                GZIPInputStream(inputStreamObj)
            } else {
                inputStreamObj
            }

            inputStream.use { inputStreamObj ->
                val reader = BufferedReader(InputStreamReader(inputStreamObj))
                // The parsed body's nextRequestMillis becomes the third field of the result; 200
                // is the only status that reads it.
                val builder = BackendResponse.parse(reader)
                val nextCallMillis = builder.nextRequestMillis
                return TransportResponse(responseCode, null, nextCallMillis)
            }
        }
    }

    /**
     * Completes the target future with the latest image from the source. When set returns false,
     * the image was not handed off, so it is closed here. A null image, or an
     * IllegalStateException from the source, fails the future instead.
     */
    override fun processImage(source: ImageSource) {
        val callback = target as FutureCompleter
        try {
            val image = source.acquireLatest()
            if (image != null) {
                if (!callback.set(image)) {
                    image.close()
                }
            } else {
                val exception = IllegalStateException("Unable to acquire image")
                callback.setException(exception)
            }
        } catch (e: IllegalStateException) {
            callback.setException(e)
        }
    }

    /**
     * Converts microseconds to a sample index as timeUs * sampleRate / 1,000,000, with integer
     * division, clamped to [0, sampleCount - 1]. Example: 2,500,000 µs at a rate of 48,000 gives
     * 120,000, which becomes 99,999 when there are 100,000 samples.
     */
    override fun scaleTimestamp(timeUs: Long): Long {
        val table = target as SampleTable
        return NumberUtil.clamp((timeUs * table.sampleRate) / 1_000_000L, 0, table.sampleCount - 1)
    }

    /**
     * Turns an IME commitContent call into a content payload for the target editor view. It
     * returns true only when performReceiveContent leaves no remainder. On API 25+ with flag bit 1
     * set, read permission is requested first; if that throws, nothing is inserted and false is
     * returned.
     */
    fun commitContent(inputContent: InputContentWrapper, flags: Int, opts: Bundle?): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        var builder2 = opts

        // Flag 1 asks for a read permission on the content URI
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                (inputContent.impl as InputContentImpl).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }

            // The content info goes into a copy of the extras, so the caller's Bundle is left as
            // it was. A null opts gets a fresh Bundle.
            val contentInfo = (inputContent.impl as InputContentImpl).unwrap() as Parcelable?
            builder2 = if (builder2 == null) {
                Bundle()
            } else {
                Bundle(builder2)
            }
            builder2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo)
        }

        val inputContentInfo = inputContent.impl as InputContentImpl
        val clip = ClipData(inputContentInfo.getDescription(), ClipData.Item(inputContentInfo.getContentUri()))
        // Source 2 marks content coming from an input method
        val builder: ContentBuilder
        // API 31+ uses the platform builder, while older levels fill the legacy builder's fields
        // directly with the same clip and source.
        if (sdkInt >= 31) {
            builder = PlatformContentBuilder(clip, 2)
        } else {
            val legacyBuilder = LegacyContentBuilder()
            builder = legacyBuilder
            legacyBuilder.clip = clip
            legacyBuilder.source = 2
        }

        builder.setLinkUri(inputContentInfo.getLinkUri())
        builder.setExtras(builder2)

        val payload = builder.build()
        val contentInserted = ViewHelpers.performReceiveContent(target as EditorView, payload) == null

        return contentInserted
    }

    /**
     * Each branch hands the completer to whatever will complete it and returns a string tag naming
     * the operation. Codes 1, 2, 4, 5 and 13 are explicit, and any other code propagates a pending
     * result.
     */
    override fun attachCompleter(completer: FutureCompleter): Any {
        when (type) {
            1 -> {
                val dispatcher = target as SessionConfigTask
                // The runnable, code 4, receives both the task and the completer and runs on the
                // task's executor.
                val cb = DispatchRunnable(4, dispatcher, completer)
                dispatcher.executor.execute(cb)
                return "updateSessionConfigAsync"
            }

            2 -> {
                val dispatcher = target as PreCaptureStep
                val control = dispatcher.camera.captureControl

                // An inactive camera fails the future at once. Otherwise one request is submitted
                // using the control's template and the repeating surface, with only the AE
                // precapture trigger set to START. The completer travels in the
                // CompleterCaptureCallback.
                if (!control.active) {
                    completer.setException(CameraOperationException("Camera is not active."))
                } else {
                    val builder = CaptureRequestBuilder()
                    builder.templateType = control.templateType
                    builder.useRepeatingSurface = true

                    val optionBuilder = MutableOptionStore.create()
                    optionBuilder.put(OptionsBundle.keyFor(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER), CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START)
                    builder.addImplementationOptions(
                        OptionsBundle(OptionStoreSnapshot.of(optionBuilder), 19))

                    builder.addCaptureCallback(CompleterCaptureCallback(completer, 1))
                    control.requestSubmitter.submitRequests(Collections.singletonList(builder.build()))
                }
                // The pre-capture flag is set on both paths, including the inactive-camera
                // failure.
                dispatcher.flags.preCaptureDone = true
                return "AePreCapture"
            }

            4 -> {
                val dispatcher = target as CaptureRequestBuilder
                val callback = CompleterCaptureCallback(completer, 0)
                dispatcher.addCaptureCallback(callback)
                return "submitStillCapture"
            }

            5 -> {
                val dispatcher = target as ResultWaiter
                dispatcher.completer = completer
                return "waitFor3AResult"
            }

            13 -> {
                val dispatcher = target as DeferredSurface
                // The completer is stored under the surface's lock so that readers holding the
                // same lock see it.
                synchronized(dispatcher.lock) {
                    dispatcher.terminationCompleter = completer
                }
                return "DeferrableSurface-termination($dispatcher)"
            }

            else -> {
                // The pending result's outcome is passed to the completer on the calling thread
                // through the direct executor, and the tag names this path
                // non-cancellation-propagating.
                val executor = ExecutorUtil.directExecutor()
                val dispatcher = target as PendingResult
                AsyncUtils.propagate(false, dispatcher, completer, executor)
                return "nonCancellationPropagating[$dispatcher]"
            }
        }
    }

    /**
     * Passes the now-available provider to the deferred proxy's static handler.
     */
    override fun handle(provider: Provider<Any?>) {
        val deferredProxy = target as CrashlyticsNativeComponentDeferredProxy
        CrashlyticsNativeComponentDeferredProxy.b(deferredProxy, provider)
    }

    /**
     * Acts only on a successful task; a failed one changes nothing. It limits resume handling to
     * once per second and schedules a scan alarm, either after a pending restart or when the last
     * stored time is older than the interval. Then, unless the schedule dialog was already shown,
     * it refreshes the controls and either asks about exact-alarm permission or continues startup.
     */
    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) {
            val dispatcher = target as ActivityCallback
            val activity = dispatcher.activity
            activity.viewModel()
            val model1: MainViewModel = activity.viewModel()
            val currentTimeMillis = System.currentTimeMillis()
            val lastResume = model1.lastResumeTime
            // Ignore repeated completions within one second
            if (lastResume <= 0L || currentTimeMillis - lastResume >= 1000L) {
                model1.lastResumeTime = currentTimeMillis
                // The sync update runs only while this boolean preference is false or unset.
                if (!model1.settings.prefs.getBoolean("ufmRvebf2", false)) {
                    val sync = model1.syncController
                    sync.update(sync.source.currentState(), true)
                }
            }
            // A pending restart is consumed once and schedules an alarm 5 s out. The interval
            // checks below run only when no restart was pending.
            if (activity.viewModel().pendingRestart) {
                activity.viewModel().pendingRestart = false
                AppUtils.scheduleAlarm(activity.applicationContext, 5000L, false, activity.settingsStore(), true)
            } else {
                val model2: MainViewModel = activity.viewModel()
                val applicationContext: Context = activity.applicationContext
                val settings = model2.settings
                if (!settings.isStopped()) {
                    val mode = SettingsStore.scanMode()
                    val prefs: SharedPreferences = settings.prefs
                    // ScanAlways schedules a 3 s alarm once the stored time is at least one
                    // interval old. ScanInsideFence also needs the boolean preference and a
                    // strictly older time, and it passes true as the third argument. A missing
                    // stored time reads as 0, which makes the elapsed time large.
                    if (mode == ScanMode.ScanAlways) {
                        if (System.currentTimeMillis() - prefs.getLong("d6SFHpPG", 0L) >= settings.scanIntervalMillis()) {
                            AppUtils.scheduleAlarm(applicationContext, 3000L, false, model2.settings, true)
                        }
                    } else if (mode == ScanMode.ScanInsideFence && prefs.getBoolean("NzK2T9VN", false)
                        && System.currentTimeMillis() - prefs.getLong("d6SFHpPG", 0L) > settings.scanIntervalMillis()) {
                        AppUtils.scheduleAlarm(applicationContext, 3000L, true, model2.settings, true)
                    }
                }
            }
            // scheduleDialogShown is set before the dialog appears, so later completions skip this
            // block. On API 31+ without exact-alarm permission, the method returns without calling
            // continueStartup.
            if (!activity.scheduleDialogShown) {
                MainActivity.refreshControls(activity, false, false, false, 7)
                if (Build.VERSION.SDK_INT >= 31) {
                    val alarmManager = activity.getSystemService("alarm") as AlarmManager
                    if (!alarmManager.canScheduleExactAlarms()) {
                        val dialogBuilder = DialogBuilder(activity)
                        activity.scheduleDialogShown = true
                        dialogBuilder.setMessageRes(R.string.message_on_permission_scedule_denied)
                        dialogBuilder.setPositive(activity.getString(R.string.yes), ActivityDialogListener(activity, 5))
                        dialogBuilder.setNegative(activity.getString(R.string.no), ActivityDialogListener(activity, 6))
                        dialogBuilder.create().show()
                        return
                    }
                }
                activity.continueStartup()
            }
        }
    }

    /**
     * Type 8 handles a failed location settings check. It schedules an alarm 1 s out, then either
     * starts the system resolution or shows an indefinite message bar. Type 21 and every other
     * type forward the exception to the target's error handler.
     */
    override fun onFailure(exception: Exception) {
        when (type) {
            8 -> {
                val dispatcher = target as LocationSettingsCheck
                AppUtils.scheduleAlarm(
                    (dispatcher.host as MainActivity).applicationContext,
                    1000L,
                    false,
                    (dispatcher.host as MainActivity).settingsStore(),
                    true
                )
                Log.e("MainActivity", "checkDeviceLocationSettingsAndStart error", exception)

                // Resolution is attempted only when the exception is resolvable and the check
                // allows it. The outcome returns to the activity with request code 0x1d.
                if (exception is ResolvableApiException && dispatcher.resolveAllowed) {
                    try {
                        exception.startResolutionForResult(dispatcher.host as MainActivity, 0x1d)
                    } catch (e: IntentSender.SendIntentException) {
                        Log.e("MainActivity", "Error getting location settings resolution: ", e)
                    }
                } else {
                    val activity = dispatcher.host as MainActivity
                    // While locationErrorShown stays set, the bar is not shown again.
                    if (!activity.locationErrorShown) {
                        activity.locationErrorShown = true
                        val root: View = activity.binding.rootLayout as ConstraintLayout
                        val text = root.resources.getText(R.string.location_required_error)

                        // Walk up to the nearest CoordinatorLayout or content frame to host the bar
                        var view: View? = root
                        var group: ViewGroup? = null
                        // A CoordinatorLayout ends the walk at once, and so does the content
                        // frame. Any other FrameLayout is kept as a fallback while the walk goes
                        // on upward. With no candidate at all, the method throws
                        // IllegalArgumentException.
                        while (view != null) {
                            if (view is CoordinatorLayout) {
                                group = view
                                break
                            }
                            if (view is FrameLayout) {
                                if (view.id == android.R.id.content) {
                                    group = view
                                    break
                                }
                                group = view
                            }
                            val parent: ViewParent? = view.parent
                            view = if (parent is View) parent else null
                        }
                        if (group == null) {
                            throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
                        }

                        val context: Context = group.context
                        val inflater = LayoutInflater.from(context)
                        val attributes: TypedArray = context.obtainStyledAttributes(MessageBar.THEME_ATTRS)
                        // When both theme attributes resolve, the material layout is used. When
                        // either is -1, the older design layout is used.
                        val resourceId = attributes.getResourceId(0, -1)
                        val resourceId1 = attributes.getResourceId(1, -1)
                        attributes.recycle()
                        val layout = inflater.inflate(
                            if (resourceId != -1 && resourceId1 != -1) R.layout.mtrl_layout_snackbar_include
                            else R.layout.design_layout_snackbar_include,
                            group,
                            false
                        ) as SnackbarContentLayout
                        val bar = MessageBar(context, group, layout, layout)
                        (bar.view.getChildAt(0) as SnackbarContentLayout).messageView.text = text
                        var timeout = -2
                        // -2 keeps the bar shown until it is dismissed
                        bar.duration = -2

                        // The OK action is attached only when its text is non-empty. Otherwise the
                        // button is hidden and hasAction is cleared, which also changes the
                        // accessibility flags below.
                        val actionListener = ActivityActionListener(dispatcher.host as MainActivity, 3)
                        val actionText = context.getText(android.R.string.ok)
                        val actionView: Button = (bar.view.getChildAt(0) as SnackbarContentLayout).actionView
                        if (!TextUtils.isEmpty(actionText)) {
                            bar.hasAction = true
                            actionView.visibility = View.VISIBLE
                            actionView.text = actionText
                            actionView.setOnClickListener(ActionClickListener(6, bar, actionListener))
                        } else {
                            actionView.visibility = View.GONE
                            actionView.setOnClickListener(null)
                            bar.hasAction = false
                        }

                        val manager = MessageBarManager.getInstance()
                        val duration = bar.duration
                        // For a finite duration, API 29+ asks for a recommended timeout with flags
                        // 3 (icons and text), adding 4 (controls) when there is an action. On
                        // older levels, a bar with an action under touch exploration keeps -2.
                        if (duration != -2) {
                            val accessibilityManager: AccessibilityManager = bar.accessibilityManager
                            if (Build.VERSION.SDK_INT >= 29) {
                                timeout = accessibilityManager.getRecommendedTimeoutMillis(
                                    duration,
                                    (if (bar.hasAction) 4 else 0) or 3
                                )
                            } else if (!bar.hasAction || !accessibilityManager.isTouchExplorationEnabled) {
                                timeout = duration
                            }
                        }

                        val callback = bar.managerCallback
                        // If this bar is already current, only its timeout is refreshed and
                        // rescheduled. Otherwise it becomes the next record, updated in place if
                        // it already is. A successful cancel of the current bar returns and leaves
                        // the next record waiting. With no current bar, or when cancelRecord
                        // returns false, the slot is cleared and the next record is shown
                        // immediately.
                        synchronized(manager.lock) {
                            if (manager.isCurrent(callback)) {
                                val record = manager.currentRecord as BarRecord
                                record.duration = timeout
                                (manager.handler as Handler).removeCallbacksAndMessages(record)
                                manager.scheduleTimeout(manager.currentRecord as BarRecord)
                                return
                            }
                            val next = manager.nextRecord as BarRecord?
                            if (next != null && next.callback.get() === callback) {
                                (manager.nextRecord as BarRecord).duration = timeout
                            } else {
                                manager.nextRecord = BarRecord(timeout, callback)
                            }
                            val current = manager.currentRecord as BarRecord?
                            if (current != null && manager.cancelRecord(current, 4)) {
                                return
                            }
                            manager.currentRecord = null
                            manager.showNextRecord()
                            return
                        }
                    }
                }
            }
            21 -> {
                val dispatcher = target as RequestErrorHandler
                dispatcher.onRequestError(exception)
            }
            else -> {
                // Every type other than 8 and 21 lands here, so the target must be a
                // ResultErrorHandler.
                val dispatcher = target as ResultErrorHandler
                dispatcher.onResultError(exception)
            }
        }
    }

    /**
     * Type 22 ignores the result and only signals completion. Other types pass the result on.
     */
    override fun onSuccess(result: Any?) {
        when (type) {
            22 -> {
                val dispatcher = target as CompletionHandler
                dispatcher.onCompleted()
            }
            else -> {
                val dispatcher = target as ValueHandler
                dispatcher.invoke(result)
            }
        }
    }

    /**
     * Type 11 treats the target as a Runnable, and other types treat it as a SuccessContinuation.
     * Both hand it with the task to a CrashlyticsWorker static helper, whose return value becomes
     * this continuation's result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        when (type) {
            11 -> {
                val dispatcher = target as Runnable
                return CrashlyticsWorker.d(dispatcher, task)
            }
            else -> {
                val dispatcher = target as SuccessContinuation<Any?, Any?>
                return CrashlyticsWorker.e(dispatcher, task)
            }
        }
    }

    /**
     * TRUE registers a ResultWaiter with the stage's timeout and returns its future. False or null
     * returns the immediate null result without waiting.
     */
    override fun apply(value: Any?): PendingResult {
        val b = value as Boolean?
        val dispatcher = target as CaptureStage
        return if (java.lang.Boolean.TRUE == b) {
            val settings = dispatcher.timeoutMillis
            val waiter = ResultWaiter(settings, ResultCheck(4))
            dispatcher.resultListeners.register(waiter)
            waiter.future
        } else {
            ImmediateResult.NULL_VALUE
        }
    }

}
