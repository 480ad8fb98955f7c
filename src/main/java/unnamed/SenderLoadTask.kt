package unnamed

import android.util.Log
import androidx.lifecycle.LiveDataScope
import com.zalvolia.geo.ui.main.main.MainFragmentViewModel
import com.zalvolia.my.net.cmd.contacts.WMGetContactCommand

/**
 * The name a location request's sender is shown by: their contact's nick (GetContact), else
 * their WMID.
 */
class SenderLoadTask(val viewModel: MainFragmentViewModel, val from: String?) : suspend (LiveDataScope<String?>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<String?>) {
        val name = try {
            if (from == null) null else (viewModel.queryHelper.execute(ContactRequest(from)) as WMGetContactCommand.Result).contact.visualNickName
        } catch (t: Throwable) {
            Log.w("SenderLoadTask", "contact $from", t)
            from
        }
        scope.emit(name)
    }
}
