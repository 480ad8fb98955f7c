package unnamed

import android.location.Location
import com.zalvolia.geo.ui.main.main.MainFragmentViewModel
import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest
import java.io.File

/**
 * Answers a location request with the video TakeVideoActivity recorded: as for a photo, the file
 * goes up to the files service and the request is accepted with its id and the place.
 */
class VideoRequestTask(viewModel: MainFragmentViewModel, request: TimeTrackingLocationRequest, location: Location?, file: File)
    : PhotoRequestTask(viewModel, request, location, file)
