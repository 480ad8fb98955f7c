package unnamed

import android.util.Log
import com.zalvolia.geo.ui.main.start.StartViewModel
import com.zalvolia.my.net.cmd.activation.WMApp2AppActivationCreateRequestCommand
import com.zalvolia.my.net.cmd.auth.WMCreatePSessionCommand

class SessionStartCollector(
    val viewModel: StartViewModel
) {

    /**
     * Creates a session, then an activation pre-request with its id. Emits exactly one outcome:
     * Success with the url, or Failure.
     */
    suspend fun collect(owner: TrackingOwner) {
        val vm = viewModel
        val session = vm.session
        val repo = vm.repository
        val outcome: Any = try {
            val createResult = repo.execute(CreateSessionRequest(session.key))
                as WMCreatePSessionCommand.WMCreateSessionCommandResult?
            val psid = createResult?.sessionId
            // A missing or empty session id is a failure. -1 is used when no result code exists.
            if (psid == null || psid.isEmpty()) {
                Failure(ApiException(createResult?.code ?: -1))
            } else {
                val preResult = repo.execute(CreatePreRequestCommand(psid, session.login))
                    as? WMApp2AppActivationCreateRequestCommand.Result
                // A non-zero code from the second command fails the whole outcome.
                if (preResult == null || preResult.code != 0) {
                    Failure(ApiException(preResult?.code ?: -1))
                } else {
                    val url = String.format(EncodedText(20).toString(), psid)
                    val dispatcher = vm.dispatcher
                    val key = String(byteArrayOf(197016163.toByte(), 55.toByte(), 27932260.toByte(), 11331.toByte(), 9750635.toByte(), 5426.toByte(), 42823.toByte(), 28573016.toByte(), 676770925.toByte()))
                    // The session id is stored before success is reported.
                    dispatcher.store(key, psid)
                    Success(url)
                }
            }
        } catch (t: Throwable) {
            // Any thrown error, including a failed cast, becomes a Failure instead of escaping.
            Log.e("API4", "API4 getRequest error", t)
            Failure(t)
        }
        owner.emit(outcome)
    }
}
