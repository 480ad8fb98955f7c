package unnamed

import android.content.Context
import android.util.Log
import com.google.gson.JsonObject

/**
 * Takes the "event" object of an incoming push.
 */
class PushEventHandler {
    fun handle(context: Context, event: JsonObject) {
        Log.i("PushEventHandler", "push event $event")
    }
}
