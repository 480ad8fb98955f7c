package unnamed

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import com.zalvolia.geo.R
import com.zalvolia.geo.ui.main.geofences.GeoFencesFragment

/**
 * The geofences screen's menu: plus opens the add-fence dialog. (Moved out of the shrinker-merged
 * MenuHandler, whose kind 0 is FragmentManager's own menu provider.)
 */
class GeofencesMenuProvider(val fragment: GeoFencesFragment) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        val inflater = menuInflater
        inflater.inflate(R.menu.geofences_menu, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Only the plus item is handled here. Others return false so other handlers still
        // receive them.
        if (menuItem.itemId != R.id.plus) return false
        // Without a context no dialog is built, but the item is still reported as handled.
        val context = fragment.context ?: return true
        val builder = AlertDialog.Builder(context)
        val inflater = fragment.layoutInflater
        val view = inflater.inflate(R.layout.dialog_input_add_fence, null)
        builder.setView(view)
        val latField = view.findViewById<View>(R.id.edit_text_latitude) as EditText
        val lonField = view.findViewById<View>(R.id.edit_text_longitude) as EditText
        val nameField = view.findViewById<View>(R.id.edit_text_name) as EditText
        // Both buttons start with no listener of their own (they close the dialog). The
        // positive button's listener is replaced after show(), once the dialog exists.
        builder.setPositiveButton(R.string.ok, null).setNegativeButton(R.string.cancel, null)
        try {
            val dialog = builder.create()
            dialog.show()
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setOnClickListener(InputClickListener(nameField, fragment, latField, lonField, dialog))
        } catch (t: Throwable) {
            // a dialog that cannot be shown is ignored; the item still counts as handled
        }
        return true
    }
}
