/*
 * Packs many unrelated helpers into one class: each constructor picks an integer kind and fills
 * primary and secondary with the objects that kind uses. Each method casts those two fields to the
 * types its kind expects, so calling a method on a holder built for another kind ends in a
 * ClassCastException. The kinds include bottom-sheet inset padding, a string pair, a linked
 * multimap, and a size-keyed bitmap pool built from two holders. Others cover a camera registry,
 * caption outputs, subtitle cue lookup, an EGL window surface, an atomic file with a backup, a
 * work tag query, and callback or message delivery.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.media.MediaCodec
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import com.google.android.exoplayer2.Format
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap

/**
 * Holds two values whose meaning depends on [kind].
 */
open class MultiTypeHolder(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) : DataSourceProvider, ResultCallback, SubtitleTimeline, ApplyInsetsListener {

    /**
     * secondary holds the view's initial padding, and primary holds the state whose target is the
     * BottomSheetBehavior. Horizontal padding adds the matching system bar inset to the initial
     * start or end padding, with the sides swapped in RTL. For example, start 16, end 8 and a left
     * inset of 24 in LTR give a left padding of 40.
     */
    override fun onApplyWindowInsets(view: View, insets: InsetsCompat): InsetsCompat {
        val initialPadding = secondary as InitialPadding
        val start = initialPadding.start
        val state = primary as BehaviorInsetsState
        val impl = insets.impl
        val systemBarInsets = impl.getInsets(7)
        val gestureInsets = impl.getInsets(32)
        val behavior = state.target as BottomSheetBehavior<*>
        behavior.w = systemBarInsets.top
        val isRtl = CommonUtils.isLayoutRtl(view)
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        val padBottom = behavior.o
        if (padBottom) {
            val insetBottom = insets.systemWindowInsetBottom()
            behavior.v = insetBottom
            // Bottom padding is recomputed from the system window bottom inset plus the initial
            // bottom padding only when this flag is set; otherwise the view's current bottom
            // padding is kept.
            paddingBottom = insetBottom + initialPadding.bottom
        }
        val end = initialPadding.end
        val left = systemBarInsets.left
        if (behavior.p) {
            paddingLeft = (if (isRtl) end else start) + left
        }
        val right = systemBarInsets.right
        if (behavior.q) {
            // In LTR the right side takes the initial end padding and in RTL the initial start
            // padding, each plus the right system bar inset.
            paddingRight = (if (!isRtl) end else start) + right
        }
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var changed = false
        if (behavior.s && layoutParams.leftMargin != left) {
            layoutParams.leftMargin = left
            changed = true
        }
        if (behavior.t && layoutParams.rightMargin != right) {
            layoutParams.rightMargin = right
            changed = true
        }
        if (behavior.u && layoutParams.topMargin != systemBarInsets.top) {
            layoutParams.topMargin = systemBarInsets.top
            changed = true
        }
        // layoutParams is reassigned only when a margin actually changed, so identical insets do
        // not request a new layout.
        if (changed) {
            view.layoutParams = layoutParams
        }
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        val applyGestureInsets = state.applyGestureInsets
        if (applyGestureInsets) {
            behavior.m = gestureInsets.bottom
        }
        // behavior.O() runs only when the bottom padding or the gesture inset was taken from these
        // insets.
        if (padBottom || applyGestureInsets) {
            behavior.O()
        }
        return insets
    }

    /**
     * Kind 15 is a string pair: it equals any ObjectPair whose first and second match primary and
     * secondary, with null matching null. Other kinds fall back to identity equality from Any.
     */
    override fun equals(other: Any?): Boolean {
        when (kind) {
            15 -> {
                if (other is ObjectPair) {
                    return other.first == (this.primary as String?) && other.second == (this.secondary as String?)
                }
                return false
            }

            else -> return super.equals(other)
        }
    }

    override fun hashCode(): Int {
        when (kind) {
            15 -> {
                // XOR of the two string hashes, with null counting as 0. As a result, a pair of
                // two equal strings hashes to 0, and swapped pairs collide.
                val hash = (this.primary as String?)?.hashCode() ?: 0
                val secondHash = (this.secondary as String?)?.hashCode() ?: 0
                return hash xor secondHash
            }

            else -> {
                return super.hashCode()
            }
        }
    }

    override fun toString(): String {
        when (kind) {
            13 -> {
                // Walks the circular list from head.next back to head, printing each key with its
                // value count, e.g. LinkedMultimap( {4:2}, {8:0} ).
                val builder = StringBuilder("LinkedMultimap( ")
                val head = this.primary as LinkedEntry
                var entry = head.next
                while (entry != head) {
                    builder.append('{')
                    builder.append(entry.key)
                    builder.append(':')
                    builder.append(entry.values?.size ?: 0)
                    builder.append('}')
                    entry = entry.next
                    if (entry != head) builder.append(", ")
                }
                builder.append(" )")
                return builder.toString()
            }
            15 -> return "Pair{" + (primary as String?) + " " + (secondary as String?) + "}"
            16 -> {
                var str = "[ "
                // When primary is non-null, appends the nine entries of its values in order, each
                // followed by a space.
                if ((primary as TransformState?) != null) for (i in 0 until 9) str = StringUtils.builderOf(str).append((primary as TransformState).values[i]).append(" ").toString()
                return str + "] " + (primary as TransformState?)
            }
            17 -> {
                return "SizeStrategy: entries=" + (primary as MultiTypeHolder?) + ", sizes=" + (secondary as TreeMap<*, *>?)
            }
            else -> return super.toString()
        }
    }

    /**
     * Kind 4 pairs a capture session with the holder whose handler is passed to every capture call
     * below.
     */
    constructor(sessions: CameraCaptureSession, mMultiResolutionStreamInfo: SessionHandlerHolder) : this(4, sessions, mMultiResolutionStreamInfo) {
    }

    @Throws(CameraInitException::class)
    fun addCameras(mdeviceIdSetSnapshot: CameraProviderSource) {
        // primary serves as the lock and secondary as the id-to-camera map. Ids pass through a
        // LinkedHashSet, so a duplicate id is added once, in first-seen order. A
        // CameraAccessFailure is rethrown as CameraInitException, and cameras added before it stay
        // in the map.
        synchronized(this.primary!!) {
            try {
                for (device in LinkedHashSet(mdeviceIdSetSnapshot.availableCameraIds as ArrayList<String>)) {
                    MiscUtils.log("CameraRepository", "Added camera: $device")
                    (this.secondary as LinkedHashMap<String, Any?>)[device] = mdeviceIdSetSnapshot.getCamera(
                        device
                    )
                }
            } catch (e: CameraAccessFailure) {
                throw CameraInitException(e)
            }

        }
    }

    fun getCameras(): LinkedHashSet<Any?> {
        synchronized(this.primary!!) {
            // Returns a copy made under the same lock, so callers can iterate it while cameras are
            // being added.
            return LinkedHashSet<Any?>((this.secondary as LinkedHashMap<*, *>).values)
        }
    }

    @Throws(CameraAccessException::class)
    fun captureBurst2(list: ArrayList<*>, wa: CaptureExecutor, isFrontCamera: ExecutorCaptureCallback): Int {
        // Wraps the executor and callback in an ExecutorCaptureCallback and hands the burst to the
        // session in primary, together with the handler from secondary. The returned int is the
        // session's sequence id.
        return (this.primary as CameraCaptureSession).captureBurst(list as List<CaptureRequest>, ExecutorCaptureCallback(wa, isFrontCamera), (this.secondary as SessionHandlerHolder).handler)
    }

    @Throws(CameraAccessException::class)
    fun startRepeating(request: CaptureRequest, frame_requests: CaptureExecutor, timestamps: CameraCaptureSession.CaptureCallback): Int {
        // Same wiring as captureBurst2, but installs a repeating request instead of a one-off
        // burst.
        return (this.primary as CameraCaptureSession).setRepeatingRequest(request, ExecutorCaptureCallback(frame_requests, timestamps), (this.secondary as SessionHandlerHolder).handler)
    }

    fun consumeCeaSample(presentationTimeUs: Long, data: ParsableBytes) {
        // The header needs 9 bytes (two ints and one byte), so shorter samples are ignored without
        // reading.
        if (data.bytesLeft() < 9) {
            return
        }
        val provider_identifier = data.readInt()
        val provider_code = data.readInt()
        val user_ID = data.readUnsignedByte()
        // Only samples whose three header fields match these fixed values are passed on. The
        // header bytes are consumed either way.
        if (provider_identifier != 434 || provider_code != 1195456820 || user_ID != 3) {
            return
        }
        // secondary holds the outputs that createCaptionTracks filled, one per caption format.
        CaptionUtil.consume(presentationTimeUs, data, this.secondary as Array<SampleOutput?>)
    }

    /**
     * For each format in primary, takes a track for the next id from the sink and rejects any mime
     * type other than CEA-608 or CEA-708. It then stores the configured output at the same index
     * in secondary, which the list constructor sized to match.
     */
    fun createCaptionTracks(clusterIds: ExtractorSink, c: TrackIdSource) {
        var i = 0
        while (i < (this.secondary as Array<SampleOutput?>).size) {
            c.nextId()
            c.checkInitialized()
            var cea608TrackOutput = clusterIds.track(c.trackId, 3)
            val inputFormat = (this.primary as List<Format>)[i]
            val sampleMimeType = inputFormat.N
            ArgChecks.checkWithMessage(
                "application/cea-608" == sampleMimeType || "application/cea-708" == sampleMimeType,
                "Invalid closed caption mime type provided: $sampleMimeType"
            )
            // The output format takes its id from the id source and the remaining fields from the
            // input format.
            val builder = FormatBuilder()
            c.checkInitialized()
            builder.id = c.formatId
            builder.sampleMimeType = sampleMimeType
            builder.selectionFlags = inputFormat.F
            builder.language = inputFormat.E
            builder.accessibilityChannel = inputFormat.f0
            builder.initializationData = inputFormat.P
            val output = cea608TrackOutput as FormatTrackOutput
            output.format(Format(builder))
            (this.secondary as Array<SampleOutput?>)[i] = output
            i++
        }
    }

    /**
     * Maps a ceiling-search result that runs past the last time to -1. For example, times [0, 100,
     * 200] give 2 for 150 and -1 for 250.
     */
    override fun findIndexForTimeUs(timeUs: Long): Int {
        val sampleTimesUs = this.secondary as LongArray
        val index: Int = MediaUtil.binarySearchCeil(sampleTimesUs, timeUs, false)
        return if (index < sampleTimesUs.size) index else -1
    }

    override fun getTimeUs(index: Int): Long {
        // index must lie in 0 until the number of event times; values outside that range fail the
        // check.
        ArgChecks.check(index >= 0)
        val sampleTimesUs = this.secondary as LongArray
        ArgChecks.check(index < sampleTimesUs.size)
        return sampleTimesUs[index]
    }

    override fun getCuesAtTimeUs(timeUs: Long): List<SubtitleCue?>? {
        // A floor search over the times in secondary selects a cue from the parallel primary
        // array. Both -1 (no time qualified) and the EMPTY marker yield an empty list.
        val index: Int = MediaUtil.binarySearchFloor(this.secondary as LongArray, timeUs, false)
        if (index != -1) {
            val cue = (this.primary as Array<SubtitleCue?>)[index]
            if (cue !== SubtitleCue.EMPTY) {
                return Collections.singletonList(cue)
            }
        }
        return Collections.emptyList()
    }

    override fun getEventTimeCount(): Int {
        return (this.secondary as LongArray).size
    }

    /**
     * Creates a new HTTP source from the factory in secondary on every call, then wraps it with
     * the context stored by the (context, userAgent) constructor.
     */
    override fun createFactory(): DataSourceHandle {
        val httpDataSourceFactory = (this.secondary as HttpSourceFactory).createDataSource()
        val context = this.primary as Context
        return ContextDataSource(context, httpDataSourceFactory)
    }

    /**
     * Any later method that casts these fields to a non-null type will throw.
     */
    fun release() {
        this.primary = null
        this.secondary = null
    }

    /**
     * Counts pooled bitmaps per byte size. At a count of 1 the key is removed, so that size no
     * longer appears in get's ceiling search; otherwise the count drops by one.
     */
    fun decrementCount(size: Int) {
        val valueSet = this.secondary as TreeMap<Int, Int>
        val value = (MapUtils.getValue(valueSet, size) as Number).toInt()
        if (value == 1) {
            valueSet.remove(size)
        } else {
            valueSet[size] = value - 1
        }
    }

    /**
     * Byte size is width times height times bytes per pixel: 1 for ALPHA_8, 2 for RGB_565 and
     * ARGB_4444, 8 for RGBA_F16 on API 26+, and 4 otherwise. For example, 100×100 ARGB_8888 needs
     * 40000 bytes. A pooled size of 120000 is reused, but 200000 exceeds four times the request,
     * so the lookup stays at 40000.
     */
    fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap? {
        var size = width * height * (if (config == Bitmap.Config.ALPHA_8) 1
        else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) 2
        else if (Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.RGBA_F16) 8 else 4)
        var bestSize: Int? = (this.secondary as TreeMap<Int, Int>).ceilingKey(size)
        if (bestSize != null) {
            // Only reuse a larger bitmap when it is at most four times the requested size
            if (bestSize > size * 4) {
                bestSize = null
            }
            if (bestSize != null) {
                size = bestSize
            }
        }
        val key: Int = size
        // primary is a kind-13 holder: its secondary maps each size to a group, and its primary is
        // the list head.
        val entries = this.primary as MultiTypeHolder
        val groups = entries.secondary as HashMap<Int, LinkedEntry>
        var group = groups[key]
        // A miss registers a new empty group for this size, even though no bitmap can come from
        // it.
        if (group == null) {
            group = LinkedEntry(key)
            groups[key] = group
        }
        // Unlink the group and move it to the front of the list
        group.prev.next = group.next
        group.next.prev = group.prev
        // Relinking right after head marks this size as the most recently requested. Because
        // removeLast walks from head.prev, it evicts from sizes that have not been requested for
        // the longest time.
        group.prev = entries.primary as LinkedEntry
        val next = group.prev.next
        group.next = next
        next.prev = group
        group.prev.next = group
        val values = group.values
        // Takes the group's last bitmap, so bitmaps of one size come back in reverse order of put.
        val bitmap = (if (values != null && !values.isEmpty()) values.removeAt(CommonUtils.lastIndex(values)) else null) as Bitmap?
        if (bitmap != null) {
            // The count is decremented only when a bitmap was found; that bitmap is then
            // reconfigured in place to the requested width, height and config.
            decrementCount(size)
            bitmap.reconfigure(width, height, config)
        }
        return bitmap
    }

    /**
     * Files the bitmap under its allocation size and bumps that size's count in secondary so get's
     * ceiling search can find it. A size seen for the first time gets a new group at the tail of
     * the list.
     */
    fun put(bitmap: Bitmap) {
        val size = MiscUtils.allocationSize(bitmap)
        val key: Int = size
        val entries = this.primary as MultiTypeHolder
        val groups = entries.secondary as HashMap<Int, LinkedEntry>
        var group = groups[key]
        if (group == null) {
            val created = LinkedEntry(key)
            // Self-linking first gives the entry valid pointers before it is spliced in between
            // head.prev and head.
            created.next = created
            created.prev = created
            // Append the new group at the end of the list
            val head = entries.primary as LinkedEntry
            created.prev = head.prev
            created.next = head
            head.prev = created
            created.prev.next = created
            group = created
            groups[key] = created
        }
        var values = group.values
        if (values == null) {
            values = ArrayList<Any?>()
            group.values = values
        }
        values.add(bitmap)
        val counts = this.secondary as TreeMap<Int, Int>
        val count = counts[size]
        // A missing count starts at 1; for example, two puts of 40000-byte bitmaps leave the count
        // for 40000 at 2.
        counts[size] = if (count != null) 1 + count else 1
    }

    /**
     * Returns the last value of the tail-most group that still holds one. Each empty group met on
     * the way is unlinked and removed from the key map. Reaching head means the multimap is empty,
     * and null is returned.
     */
    fun removeLast(): Any? {
        val head = this.primary as LinkedEntry
        var entry = head.prev
        while (entry != head) {
            val values = entry.values
            var value: Any? = null
            if (values != null && !values.isEmpty()) {
                value = values.removeAt(CommonUtils.lastIndex(values))
            }
            if (value != null) {
                return value
            }
            entry.prev.next = entry.next
            entry.next.prev = entry.prev
            (this.secondary as HashMap<Any?, Any?>).remove(entry.key)
            // entry.prev is still usable after unlinking, because only the neighbours' pointers
            // were changed.
            entry = entry.prev
        }
        return null
    }

    /**
     * Binds null when id is null; under SQL equality that matches no rows, so the list comes back
     * empty. Each row becomes a string or null, and the cursor and statement are closed in finally
     * even when reading throws.
     */
    fun getTagsForWorkSpecId(id: String?): ArrayList<String?> {
        val statement = RoomQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, id)
        }
        val database: WorkDatabase = this.primary as WorkDatabase_Impl
        database.b()
        val cursor: Cursor = database.m(statement, null)
        try {
            val list = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            return list
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Binds the surface in secondary as both draw and read surface, using the context of the host
     * in primary; a failed bind is only logged. A null or EGL_NO_SURFACE surface binds nothing,
     * and the pending EGL error is read, which also clears it, and logged only for the one checked
     * code.
     */
    fun makeCurrent() {
        val surface = this.secondary as EGLSurface?
        val eglBase = this.primary as EglTaskHost
        val display = eglBase.display as EGLDisplay?
        if (surface != null && surface !== EGL14.EGL_NO_SURFACE) {
            if (!EGL14.eglMakeCurrent(display, surface, surface, eglBase.eglContext as EGLContext?)) {
                Log.w("EGLBase", "eglMakeCurrent:" + EGL14.eglGetError())
            }
        } else if (EGL14.eglGetError() == 12299) {
            Log.e("EGLBase", "makeCurrent:returned EGL_BAD_NATIVE_WINDOW.")
        }
    }

    /**
     * primary is the base file and secondary its .bak copy. An existing base is renamed to the
     * backup unless a backup already exists; in that case the base is deleted and the older backup
     * kept. On FileNotFoundException, opening is retried once, only if mkdirs reports it created
     * the parent; otherwise an IOException naming the file is thrown.
     */
    @Throws(IOException::class)
    fun openForWrite(): SyncedOutputStream {
        val baseName = this.primary as File
        if (baseName.exists()) {
            val backupName = this.secondary as File
            if (!backupName.exists()) {
                if (!baseName.renameTo(backupName)) {
                    Log.w("AtomicFile", "Couldn't rename file $baseName to backup file $backupName")
                }
            } else {
                baseName.delete()
            }
        }
        try {
            return SyncedOutputStream(baseName)
        } catch (e: FileNotFoundException) {
            val parent = baseName.parentFile
            if (parent != null && parent.mkdirs()) {
                try {
                    return SyncedOutputStream(baseName)
                } catch (e2: FileNotFoundException) {
                    throw IOException("Couldn't create $baseName", e2)
                }
            } else {
                throw IOException("Couldn't create $baseName", e)
            }
        }
    }

    /**
     * Kind 12 finishes the pending operation before failing the future. onSuccess only finishes
     * the operation and leaves the future alone.
     */
    override fun onFailure(throwable: Throwable) {
        (this.secondary as PendingOperation).finish()
        (this.primary as FutureCompleter).setException(throwable)
    }

    override fun onSuccess(result: Any?) {
        (this.secondary as PendingOperation).finish()
    }

    /**
     * Result code 0 posts the value to the callback, and any other code posts a failure carrying
     * that code. Both are posted to the handler in secondary, so the callback runs later on that
     * handler's looper.
     */
    fun deliverResult(result: FetchResult) {
        val resultCode = result.resultCode
        val handler = this.secondary as Handler
        val callback = this.primary as FetchCallback
        if (resultCode == 0) {
            handler.post(DeliverRunnable(3, callback, result.value))
        } else {
            handler.post(FailureRunnable(resultCode, 0, callback))
        }
    }

    @Throws(RemoteException::class)
    fun sendMessage(what: Int, data: Bundle?, replyTo: Messenger?) {
        // arg1 is always 1. Sending goes through the Messenger in primary, which throws
        // RemoteException when the receiving side no longer exists.
        val message: Message = Message.obtain()
        message.what = what
        message.arg1 = 1
        message.setData(data)
        message.replyTo = replyTo
        val handler: Messenger = this.primary as Messenger
        handler.send(message)
    }

    /**
     * Kind 22 wraps the processor from primary, the token and the stop reason in a StartWorkTask
     * and queues it on the executor in secondary.
     */
    fun startWork(workSpecId: WorkStartToken, startStopReason: Int) {
        val startStopToken =
            StartWorkTask((this.primary as WorkProcessor), workSpecId, false, startStopReason)
        (this.secondary as EglTaskHost).execute(startStopToken)
    }

    /**
     * Both fields stay null, and flag is not used.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null) {
    }

    /**
     * Kind 8 accepts only a SurfaceView, Surface, SurfaceHolder or SurfaceTexture and throws for
     * anything else. If creating the window surface throws IllegalArgumentException, the error is
     * logged and a null surface is stored, which makeCurrent treats as nothing to bind. Width and
     * height are queried into local arrays only.
     */
    constructor(eglBase: EglTaskHost, nativeSurface: Any?) : this(8, null, EGL14.EGL_NO_SURFACE) {
        if (nativeSurface !is SurfaceView && nativeSurface !is Surface && nativeSurface !is SurfaceHolder
            && nativeSurface !is SurfaceTexture
        ) {
            throw IllegalArgumentException("unsupported surface")
        }
        this.primary = eglBase
        val attributes = intArrayOf(12344)
        var surface: EGLSurface?
        try {
            surface = EGL14.eglCreateWindowSurface(eglBase.display as EGLDisplay?, eglBase.eglConfig as EGLConfig?, nativeSurface, attributes, 0)
        } catch (e: IllegalArgumentException) {
            Log.e("EGLBase", "eglCreateWindowSurface", e)
            surface = null
        }
        this.secondary = surface
        val width = IntArray(1)
        EGL14.eglQuerySurface((this.primary as EglTaskHost).display as EGLDisplay?, surface, 12375, width, 0)
        val height = IntArray(1)
        EGL14.eglQuerySurface((this.primary as EglTaskHost).display as EGLDisplay?, this.secondary as EGLSurface?, 12374, height, 0)
    }

    /**
     * Kind 0 keeps the database in primary and a RoomAdapter in secondary; the RoomStatement built
     * here is not stored.
     */
    constructor(database: WorkDatabase_Impl) : this(0, database, RoomAdapter(database, 6)) {
        RoomStatement(database, 20)
    }

    /**
     * Kind 2 pairs the file with a backup at the same path plus .bak, which openForWrite relies
     * on.
     */
    constructor(file: File) : this (2, file, File(file.path + ".bak")) {}

    /**
     * Kind 16 leaves primary null, so toString on such a holder prints "[ ] null".
     */
    constructor(value: StateSource) : this (16, null, null) {
        this.secondary = value
    }

    /**
     * Kind 20 gives secondary one empty output slot per format, for createCaptionTracks to fill.
     */
    constructor(list: List<*>) : this(20, list, null) {
        this.secondary = arrayOfNulls<SampleOutput>(list.size)
    }

    /**
     * Kind 13 starts an empty multimap: a head entry plus an empty key map. Kind 17 uses its own
     * kind-13 holder as the group list, plus an empty size-count map. Any other kind gets a plain
     * lock object and an empty ordered map, matching what addCameras and getCameras cast to.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            13 -> {
                this.primary = LinkedEntry(null)
                this.secondary = HashMap<Any?, Any?>()
            }
            17 -> {
                this.primary = MultiTypeHolder(13)
                this.secondary = TreeMap<Int, Int>()
            }
            else -> {
                this.primary = Any()
                this.secondary = LinkedHashMap<Any?, Any?>()
                HashSet<Any?>()
            }
        }
    }

    constructor(processor: WorkProcessor, workTaskExecutor: EglTaskHost) : this(22, processor, workTaskExecutor) {
    }

    /**
     * Kind 7 stores the application context rather than the given one, plus a factory that carries
     * userAgent, which may be null.
     */
    constructor(context: Context, userAgent: String?) : this(7, null, null) {
        val factory = HttpSourceFactory(0)
        factory.userAgent = userAgent
        this.primary = context.applicationContext
        this.secondary = factory
    }

    /**
     * Kind 6 pairs the crypto info with a new pattern from PatternFactory.
     */
    constructor(info: MediaCodec.CryptoInfo) : this(6, info, PatternFactory.newPattern()) {
    }

    /**
     * Copies the keys into parallel arrays. frames must be non-null, and fractionRatios must have
     * at least as many entries as frames.
     */
    constructor(frames: ArrayList<Int>?, fractionRatios: ArrayList<Float>?) : this(11, null, null) {
        var num_keys = frames!!.size
        this.primary = IntArray(num_keys)
        this.secondary = FloatArray(num_keys)
        for (i in 0 until num_keys) {
            (this.primary as IntArray)[i] = frames[i]
            (this.secondary as FloatArray)[i] = fractionRatios!![i]
        }
    }

    /**
     * Two keys, placed at fractions 0 and 1.
     */
    constructor(mediaTime: Int, command: Int) : this(
        11,
        intArrayOf(mediaTime, command),
        floatArrayOf(0.0f, 1.0f)
    ) {
    }

    /**
     * Three keys, placed at fractions 0, 0.5 and 1.
     */
    constructor(id0: Int, id1: Int, id2: Int) : this(
        11,
        intArrayOf(id0, id1, id2),
        floatArrayOf(
            0.0f,
            0.5f,
            1.0f
        )
    ) {
    }

    /**
     * Kind 12 stores the completer in primary and the operation in secondary, the reverse of the
     * parameter order.
     */
    constructor(operation: PendingOperation, completer: FutureCompleter) : this(12, completer, operation) {
    }

}
