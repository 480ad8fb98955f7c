package unnamed

import android.location.Location
import androidx.lifecycle.LiveDataScope
import com.renletor.commands.WMFilesUploadFileCommand
import com.zalvolia.geo.ui.main.main.MainFragmentViewModel
import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest
import com.zalvolia.my.net.cmd.account.WMGetFilesServiceTicketCommand
import java.io.File

/**
 * Answers a location request with a photo and the place it was taken: the photo goes up to the
 * files service with a ticket (GetFilesServiceTicket), and the request is accepted with the
 * uploaded file's id (AcceptLocationRequestWithFile).
 */
open class PhotoRequestTask(val viewModel: MainFragmentViewModel, val request: TimeTrackingLocationRequest, val location: Location?, val file: File)
    : suspend (LiveDataScope<OperationResult>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<OperationResult>) {
        val result = try {
            val ticket = (viewModel.queryHelper.execute(FilesServiceTicketRequest()) as WMGetFilesServiceTicketCommand.Result).ticket
            val entry = WMFilesUploadFileCommand(file, file.name, 0L).execute(ticket)
            viewModel.queryHelper.execute(AcceptRequestWithFileRequest(request, entry.id, location))
            OperationSuccess(request)
        } catch (t: Throwable) {
            OperationFailure(t)
        }
        scope.emit(result)
    }
}
