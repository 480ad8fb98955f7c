/*
 * Runs a device switch request on the IO dispatcher as a two-state coroutine, then reports the
 * outcome in the activity. State 0 starts the request with a shared holder that can receive an
 * error, and may suspend. State 1 resumes with the boolean result. The result is passed to the
 * view model in the app scope, and the user then sees either a confirmation dialog or an error
 * dialog built from the server error in the holder.
 */
package unnamed

import android.app.Dialog
import com.zalvolia.geo.R
import com.zalvolia.geo.ui.main.MainActivity
import com.zalvolia.geo.ui.main.MainViewModel
import kotlin.coroutines.Continuation

class DeviceSwitchCoroutine(
    val activity: MainActivity,
    continuation: Continuation<*>?,
) : SuspendBlock(2, continuation), TwoArgFunction<Any?, Any?, Any?> {

    /**
     * The resume point is 0 before the first run and 1 while the request is pending.
     */
    var label = 0
    /**
     * Saved before suspending, so state 1 can read any error the request stored there.
     */
    var response: ObjectHolder? = null

    override fun create(value: Any?, continuation: Continuation<*>): Continuation<*> {
        return DeviceSwitchCoroutine(activity, continuation)
    }

    /**
     * Builds a fresh instance for each call and starts it from state 0.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as TaskScope?, completion as Continuation<*>) as DeviceSwitchCoroutine)
            .invokeSuspend(NoValue.INSTANCE)
    }

    override fun invokeSuspend(value: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        var result = value
        var errorText: String? = null
        val holder: ObjectHolder

        when (label) {
            0 -> {
                AppUtils.throwOnFailure(result)
                holder = ObjectHolder()
                val dispatcher = CoroutineContexts.ioDispatcher
                val request = DeviceSwitchRequest(activity, holder, null)
                this.response = holder
                label = 1
                // If withContext finishes without suspending, its result is used at once and
                // execution falls through to the handling below.
                result = AsyncUtils.withContext(dispatcher, request, this)
                if (result === suspended) {
                    return suspended
                }
            }

            1 -> {
                holder = this.response!!
                AppUtils.throwOnFailure(result)
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // The result must be a Boolean; true shows the confirmation dialog.
        val responseBool = result as Boolean
        val model: MainViewModel = activity.viewModel()
        AsyncUtils.launch(CoroutineContexts.appScope, null, SwitchResultUpdate(model, responseBool, null), 3)

        if (responseBool) {
            val rh = DialogBuilder(activity)
            rh.setMessageRes(R.string.on_switch_activity_device)
            val dialog: Dialog = rh.setPositiveRes(
                R.string.ok,
                ActivityDialogListener(
                    activity,
                    7
                )
            ).create()
            // A failure to show the dialog is swallowed, so the coroutine still completes.
            try {
                dialog.show()
            } catch (ignored: Throwable) {
            }
        } else {
            val e2 = holder.element
            if (e2 != null) {
                val serverError = e2 as ServerError
                var message = serverError.message
                val e3 = serverError.errorCode
                // Without an API error code, a non-2xx HTTP status is reported instead
                val flag: Boolean
                val statusCode: Int
                // Example: error code 0 with HTTP status 503 gives 503 and an "HTTP " prefix. Code
                // 0 with status 204 leaves 0, so the plain server message is used. Code 17 is used
                // as is, without the prefix.
                if (e3 == 0) {
                    val httpStatus = serverError.httpStatus
                    if (httpStatus < 200 || httpStatus > 299) {
                        flag = true
                        statusCode = httpStatus
                    } else {
                        flag = false
                        statusCode = e3
                    }
                } else {
                    flag = false
                    statusCode = e3
                }
                if (statusCode != 0) {
                    val string = activity.getString(R.string.api_error, statusCode, message ?: "")
                    errorText = if (flag) TextUtil.concat("HTTP ", string) else string
                }
                if (errorText != null && errorText.isNotEmpty()) {
                    message = errorText
                }
                // No dialog appears when there is neither a formatted error nor a server message.
                if (message != null && message.isNotEmpty()) {
                    val rh = DialogBuilder(activity)
                    rh.params.message = message
                    val dialog: Dialog = rh.setPositiveRes(R.string.ok, ActivityDialogListener(
                        activity,
                        8
                    )).create()
                    try {
                        dialog.show()
                    } catch (ignored: Throwable) {
                    }
                }
            }
        }
        return NoValue.INSTANCE
    }
}
