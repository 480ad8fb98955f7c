package unnamed

import android.util.Log
import com.zalvolia.geo.ui.main.start.StartViewModel
import com.zalvolia.my.net.cmd.activation.WMApp2AppActivationCreateRequestCommand
import com.zalvolia.my.net.cmd.auth.WMCreatePSessionCommand
import kotlinx.coroutines.flow.FlowCollector

class SessionStartCollector(
    val viewModel: StartViewModel
) {

    /**
     * Creates a session, then an activation pre-request with its id. Emits exactly one outcome, a
     * Result: success with the url, or failure.
     */
    suspend fun collect(owner: FlowCollector<Any>) {
        val vm = viewModel
        val session = vm.session
        val repo = vm.repository
        val outcome: Any = try {
            val createResult = repo.execute(CreateSessionRequest(session.applicationId))
                as WMCreatePSessionCommand.WMCreateSessionCommandResult?
            val psid = createResult?.sessionId
            // A missing or empty session id is a failure. -1 is used when no result code exists.
            if (psid == null || psid.isEmpty()) {
                Result.failure<String>(ApiException(createResult?.resultCode ?: -1))
            } else {
                val preResult = repo.execute(CreatePreRequestCommand(psid, session.config.deviceId))
                    as? WMApp2AppActivationCreateRequestCommand.Result
                // A non-zero code from the second command fails the whole outcome.
                if (preResult == null || preResult.resultCode != 0) {
                    Result.failure<String>(ApiException(preResult?.resultCode ?: -1))
                } else {
                    // The system property geo.activation.url (a format with %s for the psid, such
                    // as the backend stand-in's page) takes the place of the hidden address.
                    val url = String.format(System.getProperty("geo.activation.url") ?: EncodedText(20).toString(), psid)
                    val dispatcher = vm.dispatcher
                    val key = String(byteArrayOf(197016163.toByte(), 55.toByte(), 27932260.toByte(), 11331.toByte(), 9750635.toByte(), 5426.toByte(), 42823.toByte(), 28573016.toByte(), 676770925.toByte()))
                    // The session id is stored before success is reported.
                    dispatcher.putString(key, psid)
                    Result.success(url)
                }
            }
        } catch (t: Throwable) {
            // Any thrown error, including a failed cast, becomes a Failure instead of escaping.
            Log.e("API4", "API4 getRequest error", t)
            Result.failure<String>(t)
        }
        owner.emit(outcome)
    }
}
