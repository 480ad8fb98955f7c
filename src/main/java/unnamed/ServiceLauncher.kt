package unnamed

import android.animation.ValueAnimator
import android.app.AppOpsManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log

import androidx.preference.EditTextPreference
import androidx.preference.Preference

import coil.memory.MemoryCache

import com.google.android.exoplayer2.Format
import com.google.firebase.encoders.config.Configurator
import com.google.firebase.encoders.config.EncoderConfig
import com.zalvolia.geo.App
import com.zalvolia.geo.R
import com.zalvolia.my.svc.IncomingEventScreenService

import java.io.Serializable
import java.lang.reflect.Method
import java.util.UUID
import java.util.concurrent.TimeUnit

class ServiceLauncher(@JvmField val code: Int) : Configurator, StatusListener, BitmapCacheStore, SampleSource,
    SeekPositionAdjuster, InstallResultListener, RealtimeClock, ErrorListener, PreferenceSummarySource,
    ResourceCloser, FileHostProvider, ScaledValueReader, StartListener {
    /**
     * Both arguments are ignored; every instance built this way gets code 23.
     */
    constructor(position: IntArray, value: ValueAnimator) : this(23)

    override fun toString(): String {
        // Only code 20 has its own text; every other code uses the default toString.
        when (code) {
            20 -> {
                val bytes = byteArrayOf(
                    228342071.toByte(), 490051.toByte(), 484393537.toByte(), 752952.toByte(),
                    1486885698.toByte(), 1332.toByte(), 5182532.toByte(), 123187.toByte(),
                    1069.toByte(), 8596534.toByte(), 321.toByte(), 59703.toByte(),
                    4914.toByte(), 285229.toByte(), 93748.toByte(), 66.toByte(),
                    79828274.toByte(), 16308804.toByte(), 216441389.toByte(), 68212546.toByte(),
                    1420306231.toByte(), 108519477.toByte(), 52348472.toByte(), 465173293.toByte(),
                    1334.toByte(), 50.toByte(), 128434487.toByte(), 816.toByte(),
                    7210800.toByte(), 6968.toByte(), 313.toByte(), 2096.toByte(),
                    60966213.toByte(), 336449.toByte(), 3396.toByte(), 13872.toByte()
                )
                return String(bytes)
            }
        }
        return super.toString()
    }

    override fun getPendingBytes(value: Long): Int {
        return 0
    }

    override fun adjustSeekPosition(position: Long): Long {
        return position
    }

    override fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()

    override fun readData(formatHolder: MultiTypeHolder, sampleStream: InputBuffer, flag: Boolean): Int {
        sampleStream.flags = 4
        return -4
    }

    override fun get(key: MemoryCache.Key): MemoryCacheValue? {
        return null
    }

    override fun set(key: MemoryCache.Key, value: Bitmap, extraImages: Boolean) {

    }

    override fun provideSummary(preference: Preference) =
        with(preference as EditTextPreference) {
            // Null or empty text shows the not_set string. Past that check, text is non-null, so
            // the !! holds.
            if (TextUtils.isEmpty(text)) context.getString(R.string.not_set) else text!!
        }

    override fun onStart() {

    }

    override fun onStatus(status: Int) {
        return
    }

    override fun closeResource(cookie: Any?): Any? {
        (cookie as CloseableHandle).close()
        return VoidResult.INSTANCE
    }

    override fun configure(config: EncoderConfig) {
        // Each record type and its Impl class map to the same encoder instance.
        config.registerEncoder(BatchRecord::class.java, BatchRecordEncoder.INSTANCE)
        config.registerEncoder(BatchRecordImpl::class.java, BatchRecordEncoder.INSTANCE)
        config.registerEncoder(RequestRecord::class.java, RequestRecordEncoder.INSTANCE)
        config.registerEncoder(RequestRecordImpl::class.java, RequestRecordEncoder.INSTANCE)
        config.registerEncoder(ClientRecord::class.java, ClientRecordEncoder.INSTANCE)
        config.registerEncoder(ClientRecordImpl::class.java, ClientRecordEncoder.INSTANCE)
        config.registerEncoder(AndroidClientRecord::class.java, AndroidClientRecordEncoder.INSTANCE)
        config.registerEncoder(AndroidClientRecordImpl::class.java, AndroidClientRecordEncoder.INSTANCE)
        config.registerEncoder(EventRecord::class.java, EventRecordEncoder.INSTANCE)
        config.registerEncoder(EventRecordImpl::class.java, EventRecordEncoder.INSTANCE)
        config.registerEncoder(ComplianceRecord::class.java, ComplianceRecordEncoder.INSTANCE)
        config.registerEncoder(ComplianceRecordImpl::class.java, ComplianceRecordEncoder.INSTANCE)
        config.registerEncoder(PrivacyContextRecord::class.java, PrivacyContextRecordEncoder.INSTANCE)
        config.registerEncoder(PrivacyContextRecordImpl::class.java, PrivacyContextRecordEncoder.INSTANCE)
        config.registerEncoder(RequestContextRecord::class.java, RequestContextRecordEncoder.INSTANCE)
        config.registerEncoder(RequestContextRecordImpl::class.java, RequestContextRecordEncoder.INSTANCE)
        config.registerEncoder(NetworkRecord::class.java, NetworkRecordEncoder.INSTANCE)
        config.registerEncoder(NetworkRecordImpl::class.java, NetworkRecordEncoder.INSTANCE)
        config.registerEncoder(ExperimentRecord::class.java, ExperimentRecordEncoder.INSTANCE)
        config.registerEncoder(ExperimentRecordImpl::class.java, ExperimentRecordEncoder.INSTANCE)
    }

    override fun onError(e: Exception) {

    }

    companion object {
        @JvmField
        val CODE_1 = ServiceLauncher(1)
        @JvmField
        val CODE_2 = ServiceLauncher(2)
        @JvmField
        val CODE_3 = ServiceLauncher(3)
        @JvmField
        val CODE_4 = ServiceLauncher(4)
        @JvmField
        val CODE_5 = ServiceLauncher(5)
        @JvmField
        val CODE_6 = ServiceLauncher(6)
        @JvmField
        val CODE_7 = ServiceLauncher(7)
        @JvmField
        val CODE_8 = ServiceLauncher(8)

        @JvmField
        var defaultInstance: ServiceLauncher? = null
        @JvmField
        var checkOpInstance: ServiceLauncher? = null

        @JvmStatic
        fun scheduleTimeout(timeout: TimeoutTask, timeoutNanos: Long, hasDeadline: Boolean) {
            TimeoutTask.lock
            // On first use this creates the sentinel head, whose next is the first real timeout,
            // and a daemon watchdog thread. Because the thread is a daemon, it does not keep the
            // process alive.
            if (TimeoutTask.head == null) {
                TimeoutTask.head = TimeoutTask()
                unnamed.Watchdog("Okio Watchdog").apply {
                    isDaemon = true
                    start()
                }
            }
            val now = System.nanoTime()
            if (timeoutNanos != 0L && hasDeadline) {
                // Use the earlier of the two timeouts to compute the deadline.
                timeout.timeoutAt = now + Math.min(timeoutNanos, timeout.deadlineNanoTime() - now)
            } else if (timeoutNanos != 0L) {
                timeout.timeoutAt = now + timeoutNanos
            } else if (hasDeadline) {
                timeout.timeoutAt = timeout.deadlineNanoTime()
            } else {
                // At least one of timeoutNanos or hasDeadline must be set before a timeout can be
                // queued.
                throw AssertionError()
            }

            // Insert the timeout into the queue, sorted by timeoutAt.
            val remainingNanos = timeout.timeoutAt - now
            var prev = TimeoutTask.head!!
            while (true) {
                // Times are compared relative to now rather than as raw timeoutAt values, so
                // ordering holds even if nanoTime wraps. The strict less-than keeps timeouts that
                // share a time in insertion order.
                if (prev.next == null || remainingNanos < prev.next!!.timeoutAt - now) {
                    timeout.next = prev.next
                    prev.next = timeout
                    if (prev === TimeoutTask.head) {
                        // Signal only when the new node becomes first. The watchdog is waiting
                        // until the old first node's time and must wake to wait a shorter time.
                        TimeoutTask.condition.signal() // Inserted a new timeout at the head!
                    }
                    break
                }
                prev = prev.next!!
            }
        }

        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitTimeout(): TimeoutTask? {
            // Get the next eligible node.
            val node = TimeoutTask.head!!.next

            // The queue is empty. Wait for something to be enqueued.
            if (node == null) {
                val startNanos = System.nanoTime()
                TimeoutTask.condition.await(TimeoutTask.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                // Returning the head tells the caller the queue stayed empty for at least
                // THRESHOLD_NANOS; null means something changed and the caller should look again.
                return if (TimeoutTask.head!!.next == null && System.nanoTime() - startNanos >= TimeoutTask.THRESHOLD_NANOS) {
                    TimeoutTask.head // The idle timeout elapsed.
                } else {
                    null // The situation has changed.
                }
            }

            val waitNanos = node.timeoutAt - System.nanoTime()
            if (waitNanos > 0) {
                // The head of the queue hasn't timed out yet. Await that.
                TimeoutTask.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                // Returns null rather than the node because await can return early, for example
                // when a nearer timeout is signalled, so the caller must check again.
                return null
            }

            // The head of the queue has timed out. Remove it.
            TimeoutTask.head!!.next = node.next
            // Unlinks the timed-out node so it can be queued again later.
            node.next = null
            node.state = 2
            return node
        }

        @JvmStatic
        fun createNavigator(
            appContext: Context?, navigationService: Destination, savedNavigatorState: Bundle?, nodeService: LifecycleState, nodeEventSource: EntryStoreProvider?
        ): NavEntry {
            // Each new entry gets a fresh random UUID as its id.
            val compoundId = UUID.randomUUID().toString()
            return NavEntry(
                appContext, navigationService, savedNavigatorState,
                nodeService, nodeEventSource, compoundId, null
            )
        }

        @JvmStatic
        fun getInstance(systemService: Boolean): ServiceLauncher? {
            if (checkOpInstance == null && systemService) {
                // Created lazily, and only when systemService is true. With false this returns
                // whatever exists, which may be null.
                checkOpInstance = ServiceLauncher(24)
            }

            return checkOpInstance
        }

    }

    fun createDecoder(format: Format): MetadataDecoder {
        // Unsupported MIME types throw instead of returning null. isMetadataFormat accepts exactly
        // these five types.
        when (format.N) {
            "application/id3" -> return Id3TagDecoder(null)
            "application/x-scte35" -> return Scte35Decoder()
            "application/x-emsg" -> return EventMessageDecoder()
            "application/x-icy" -> return IcyStreamDecoder()
            "application/vnd.dvb.ait" -> return DvbAitDecoder()
            else -> throw IllegalArgumentException(
                TextUtil.concat(
                    "Attempted to create decoder for unsupported MIME type: ",
                    format.N
                )
            )
        }
    }

    override fun createRenderer(positionValuesProvider: ValueReader, rotationProvider: Float): Any? {
        return ValueParsers.parseValue(positionValuesProvider, rotationProvider)
    }

    fun isMetadataFormat(format: Format): Boolean {
        val sampleMimeType = format.N
        return "application/id3".equals(sampleMimeType)
                || "application/x-emsg".equals(sampleMimeType)
                || "application/x-scte35".equals(sampleMimeType)
                || "application/x-icy".equals(sampleMimeType)
                || "application/vnd.dvb.ait".equals(sampleMimeType)
    }

    override fun getBaseUrl() = "https://files.example"

    override fun getHost() = "files.example"

    override fun  isEnabled(): Boolean {
        return true
    }

    override fun logResultCode(resultCode: Int, T: Serializable?) {
        val message = when (resultCode) {
            6 -> {
                "RESULT_BASELINE_PROFILE_NOT_FOUND"
            }
            7 -> {
                "RESULT_IO_EXCEPTION"
            }
            2 -> {
                "RESULT_ALREADY_INSTALLED"
            }
            11 -> {
                "RESULT_DELETE_SKIP_FILE_SUCCESS"
            }
            5 -> {
                "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            }
            1 -> {
                "RESULT_INSTALL_SUCCESS"
            }
            10 -> {
                "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            }
            4 -> {
                "RESULT_NOT_WRITABLE"
            }
            8 -> {
                "RESULT_PARSE_EXCEPTION"
            }
            3 -> {
                "RESULT_UNSUPPORTED_ART_VERSION"
            }
            else -> {
                ""
            }
        }
        // Only codes 6, 7 and 8 log as errors, and for them T must be a Throwable or null. Unknown
        // codes log an empty message at debug level.
        if (resultCode == 6
            || resultCode == 7
            || resultCode == 8
        ) {
            Log.e("ProfileInstaller", message, T as Throwable?)
        } else {
            Log.d("ProfileInstaller", message)
        }
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }
}
