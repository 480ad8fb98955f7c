package unnamed

import android.content.Context
import com.google.gson.JsonObject
import com.zalvolia.geo.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Takes the "event" object of an incoming push: a location request sent to the paired account is
 * shown (TimeTrackingRequestHandler), off the messaging service's thread.
 */
class PushEventHandler(private val settings: ClientConfig, private val store: TimeTrackingStore) {
    fun handle(context: Context, event: JsonObject) {
        val app = context.applicationContext as App
        CoroutineScope(Dispatchers.IO).launch { TimeTrackingRequestHandler(event, settings.wmid, store, app).handle() }
    }
}
