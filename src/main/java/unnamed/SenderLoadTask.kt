package unnamed

import androidx.lifecycle.LiveDataScope
import com.zalvolia.geo.ui.main.main.MainFragmentViewModel

/**
 * The name a location request's sender is shown by: their WMID.
 */
class SenderLoadTask(val viewModel: MainFragmentViewModel, val from: String?) : suspend (LiveDataScope<String?>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<String?>) {
        scope.emit(from)
    }
}
