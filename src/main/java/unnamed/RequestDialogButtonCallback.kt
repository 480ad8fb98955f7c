/*
 * Maps a press on the location request dialog to an answer path. Photo and video requests are
 * passed to the fragment's handleAction as 1 or 2. Any other request asks the view model's
 * location fetcher for a fix, which LocationAnswerCallback handles. A refusal runs a rejection
 * whose result reaches MainFragmentObserver.
 */
package unnamed

import android.view.View
import androidx.lifecycle.liveData
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.zalvolia.geo.ui.main.main.MainFragment
import com.zalvolia.my.data.model.timetracking.TimeTrackingLocationRequest
import com.zalvolia.my.data.model.timetracking.WMTimetrackingRequestKind
import kotlinx.coroutines.Dispatchers

/**
 * The location request dialog's buttons. Kind 0 (send): a photo or video answer is taken, a
 * location-only answer is sent with the current fix. Kind 1 (refuse): the request is rejected
 * (RejectLocationRequestCoroutine).
 */
class RequestDialogButtonCallback(val fragment: MainFragment, val request: TimeTrackingLocationRequest, val kind: Int)
    : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // The dialog is dismissed on every path before any work starts.
        dialog.dismiss()
        // Every kind other than 0 takes the rejection branch, not only 1.
        if (kind == 0) {
            when (request.kind) {
                WMTimetrackingRequestKind.LocationWithPhotoProof -> fragment.handleAction(1, request, false)
                WMTimetrackingRequestKind.LocationWithVideoProof -> fragment.handleAction(2, request, false)
                else -> {
                    fragment.disableSendButton()
                    fragment.binding?.progress?.let { VisibilityUtils.setVisibility(View.VISIBLE, it) }
                    val fetcher = fragment.viewModel.locationFetcher
                    // The callback is set before the fetch is requested, so the fix reaches
                    // LocationAnswerCallback for this request. When the fragment has no context,
                    // no fix is requested.
                    fetcher.callback = LocationAnswerCallback(fragment, request)
                    fragment.context?.applicationContext?.let { fetcher.request(it, true) }
                }
            }
        } else {
            fragment.disableSendButton()
            // The rejection runs on the IO dispatcher inside a liveData block. Observing with the
            // view lifecycle owner stops delivery once the view is destroyed, and code 9 tells
            // MainFragmentObserver which result this is.
            liveData(Dispatchers.IO, block = RejectLocationRequestCoroutine(fragment.viewModel, request))
                .observe(fragment.viewLifecycleOwner, MainFragmentObserver(fragment, 9))
        }
    }
}
