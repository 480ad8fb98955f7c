package unnamed

import androidx.lifecycle.LiveDataScope
import com.zalvolia.geo.ui.main.main.MainFragmentViewModel
import java.util.ArrayList

/**
 * The active location requests of the main screen: those it holds (pendingFences), with the time
 * they were looked at.
 */
class ActiveRequestsTask(val viewModel: MainFragmentViewModel) : suspend (LiveDataScope<OperationResult>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<OperationResult>) {
        viewModel.lastRequestsTime = System.currentTimeMillis()
        scope.emit(OperationSuccess(ArrayList(viewModel.pendingFences)))
    }
}
