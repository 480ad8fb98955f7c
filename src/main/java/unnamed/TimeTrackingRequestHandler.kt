/*
 * Processes an incoming JSON event about a location request. It reads the recipient and a
 * reference id from top-level fields, falling back to a nested event object, and keeps the numeric
 * id before any ';'. It then looks up the matching received request through the client and
 * resolves its team from the local box, or by loading teams. If a MainActivity is in front and the
 * keyguard is unlocked, it shows the request there. Otherwise it builds notification extras and
 * starts the incoming event. Any failure is logged rather than propagated.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import com.google.gson.JsonObject
import com.zalvolia.geo.App
import com.zalvolia.geo.ui.main.MainActivity
import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam_
import com.zalvolia.my.net.cmd.contacts.WMGetContactCommand
import com.zalvolia.my.net.cmd.timetracking.GetReceivedLocationRequestListCommand
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TimeTrackingRequestHandler(
    private val payload: JsonObject,
    private val wmid: String?,
    private val store: TimeTrackingStore,
    private val app: App
) {
    suspend fun handle() {
        var wmid: String? = wmid
        var event = payload

        try {
            // The recipient comes from WmidTo, falling back to user when that is null or empty.
            var user: String? = event.get("WmidTo")?.asString
            if (user.isNullOrEmpty()) user = event.get("user")?.asString

            var requestRefId: String? = event.get("RefId")?.asString
            // A RefId of "0" counts as absent, so the data field is tried next.
            if (requestRefId == "0") requestRefId = null
            if (requestRefId.isNullOrEmpty()) {
                requestRefId = event.get("data")?.asString
            }
            // The nested event object is read only while either value is still missing, and it
            // fills in only what is missing.
            if (requestRefId.isNullOrEmpty() || user.isNullOrEmpty()) {
                val inner = event.get("event")?.asJsonObject
                if (inner != null) {
                    if (user.isNullOrEmpty()) user = inner.get("WmidTo")?.asString
                    if (requestRefId.isNullOrEmpty()) requestRefId = inner.get("RefId")?.asString
                    if (requestRefId == "0") requestRefId = null
                    // RefNo is the last fallback for the reference id.
                    if (requestRefId.isNullOrEmpty()) requestRefId = inner.get("RefNo")?.asString
                }
            }
            if (requestRefId.isNullOrEmpty()) return

            // A missing recipient counts as a match
            if (wmid != (user ?: wmid)) return
            // The id is the part before the first ';', so "42;abc" gives 42. A string with no ';'
            // or starting with ';' is parsed whole, and a non-numeric result ends handling.
            val requestId = requestRefId!!.indexOf(';').let { idx ->
                val sub = if (idx > 0) requestRefId!!.substring(0, idx) else requestRefId!!
                sub.toLongOrNull()
            } ?: return

            // Find the request by id
            var request: TimeTrackingLocationRequest? = null
            run {
                // Fetches the whole received-request list and takes the first entry with a
                // matching id; a null list leaves the request null.
                val requests = (store.client.execute(ReceivedLocationRequestsRequest()) as GetReceivedLocationRequestListCommand.Result).requests
                request = requests?.firstOrNull { it.requestId == requestId }
            }
            if (request == null) return

            // Resolve team info
            val teamId = request!!.teamId
            var team: WMTimeTrackingTeam? = null
            // The team box is read under the store's lock, and the finally releases it even if the
            // query throws.
            store.teams.lock.lock()
            try {
                val q = store.teams.box.query().equal(WMTimeTrackingTeam_.id, teamId, QueryBuilder.StringOrder.CASE_SENSITIVE).build()
                team = q.findFirst()
                q.close()
            } finally {
                store.teams.lock.unlock()
            }
            // On a local miss, teams are loaded through loadTeams and searched by the same id.
            if (team == null) {
                val wteams = TimeTrackingUtils.loadTeams(store.client, store.teams, store.owner)
                team = wteams?.teams?.firstOrNull { wmId -> wmId.id == teamId }
            }
            if (team == null) return

            // The request carries its team info from here on, before either display path uses it.
            request!!.setTeamInfo(team!!)

            // Show the request in the open main screen or through the incoming event service
            val activity = app.currentActivity
            if (activity != null && !app.isKeyguardLocked && activity is MainActivity) {
                // The UI call runs on the main dispatcher, since handle may be running elsewhere.
                withContext(Dispatchers.Main) {
                    activity.showLocationRequest(request!!)
                }
            } else {
                // Three bundles hold the request under slots 1, 2 and 0. The first two go to the
                // notification builder, and the third goes to the launcher as its arguments.
                val bundle = Bundle()
                RequestExtras.put(bundle, 1, request!!)

                val bundle2 = Bundle()
                RequestExtras.put(bundle2, 2, request!!)

                val freeArgs = Bundle()
                RequestExtras.put(freeArgs, 0, request!!)

                // Sender's image: no address of a WMID's avatar is known to the app
                val bitmap: Bitmap? = null

                // Resolve the sender's display name
                val fromContact = ((runCatching { store.client.execute(ContactRequest(request!!.wmidFrom)) }.getOrNull()
                    as? WMGetContactCommand.Result)?.contact
                    ?.nickName)
                    ?: request!!.wmidFrom
                // The name passed here is the contact's nickname, or wmidFrom when the lookup
                // throws or yields none.
                val formatted = buildRequestNotification(app, fromContact, request!!, bundle, bundle2, bitmap)

                IncomingEventLauncher.startIncomingEvent(app, formatted, freeArgs)
            }
        } catch (e: Throwable) {
            // Cast, parse and lookup errors all end here, so a bad event only produces a log
            // entry.
            Log.e("TAG", "handle processNewTimeTrackingLocationRequest error", e)
        }
    }
}
