package unnamed

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.zalvolia.geo.ui.main.main.MainFragment
import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest
import com.zalvolia.my.data.model.timetracking.WMTimetrackingRequestKind

/**
 * The location request dialog's buttons. Kind 0 (send): a photo or video answer is taken, a
 * location-only answer gets the fix first. Kind 1 (refuse): the request is dropped from the
 * pending ones.
 */
class RequestDialogButtonCallback(val fragment: MainFragment, val request: TimeTrackingLocationRequest, val kind: Int)
    : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
        if (kind == 0) {
            when (request.kind) {
                WMTimetrackingRequestKind.LocationWithPhotoProof -> fragment.handleAction(1, request, false)
                WMTimetrackingRequestKind.LocationWithVideoProof -> fragment.handleAction(2, request, false)
                else -> fragment.loadRequests(fragment.getRefreshMode(), true, false)
            }
        } else {
            val requests = fragment.viewModel.pendingFences
            requests.remove(request)
            fragment.updateBadge(requests.size)
        }
    }
}
