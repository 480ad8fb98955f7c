package unnamed

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import com.zalvolia.geo.R
import com.zalvolia.geo.ui.main.geofences.GeoFencesFragment
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The add-fence dialog's OK: a fence with the typed name and coordinates is stored and handed to
 * the list (groupsData), and the dialog closes. A coordinate that is not a number is marked on its
 * field and the dialog stays open.
 */
class InputClickListener(
    val nameField: EditText,
    val fragment: GeoFencesFragment,
    val latField: EditText,
    val lonField: EditText,
    val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        val lat = latField.text.toString().toDoubleOrNull()
        val lon = lonField.text.toString().toDoubleOrNull()
        if (lat == null) latField.error = fragment.getString(R.string.fence_not_a_number)
        if (lon == null) lonField.error = fragment.getString(R.string.fence_not_a_number)
        if (lat == null || lon == null) return
        val fence = WMTimeTrackingTeamFence()
        fence.name = nameField.text.toString()
        fence.latitude = lat
        fence.longitude = lon
        val model = fragment.viewModel
        model.viewModelScope.launch(Dispatchers.IO) {
            model.fenceStore.box.put(fence)
            model.groupsData.postValue(fence)
        }
        dialog.dismiss()
    }
}
