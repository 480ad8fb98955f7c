package unnamed

import android.net.Uri
import android.util.Log
import com.zalvolia.geo.ui.main.pair.PairViewModel
import com.zalvolia.my.net.cmd.auth.WMActivateCommand
import kotlinx.coroutines.CoroutineScope

/**
 * The pairing link (wmk://pair?psid=..&code=..) made into an activation: Activate with the link's
 * psid and code answers the account's WMID and the device's shared secret. They are stored as the
 * credentials ("wmid", "shared_secret", which SessionManager is made with at the app's start) and
 * given to the running SessionManager to sign in with. The outcome is posted to the model's state
 * as a Result: success with the WMID, or failure (a code the backend refuses or a link without
 * one, a network error).
 */
class PairLinkCoroutine(val uri: Uri, val model: PairViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val outcome: Any = try {
            val result = model.sessionManager.execute(ActivateRequest(uri.getQueryParameter("psid"), uri.getQueryParameter("code")))
                as WMActivateCommand.WMActivateCommandResult
            val wmId = result.wmId
            val secret = result.sharedSecret
            if (result.resultCode != 0 || wmId.isNullOrEmpty() || secret.isNullOrEmpty()) {
                Result.failure<String>(ApiException(result.resultCode))
            } else {
                model.settings.preferences.edit().putString("wmid", wmId).putString("shared_secret", secret).commit()
                model.sessionManager.login = wmId
                model.sessionManager.password = secret
                Result.success(wmId)
            }
        } catch (t: Throwable) {
            Log.e("PairLink", "activation error", t)
            Result.failure<String>(t)
        }
        model.state.postValue(outcome)
    }
}
