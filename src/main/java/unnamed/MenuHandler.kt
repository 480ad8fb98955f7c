package unnamed

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.fragment.app.q
import com.zalvolia.geo.R
import com.zalvolia.geo.ui.main.geofences.GeoFencesFragment

/**
 * Kind 0 hands every callback to target as q. Any other kind treats target as a GeoFencesFragment.
 */
class MenuHandler(
    val target: Any,
    val kind: Int
) {

    private fun prepareMenu(menu: Menu) {
    }

    private fun releaseMenu(menu: Menu) {
    }

    fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        when (kind) {
            0 -> (target as q).j(menu, menuInflater)
            else -> {
                val inflater = menuInflater
                inflater.inflate(R.menu.geofences_menu, menu)
            }
        }
    }

    fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (kind) {
            0 -> return (target as q).o(menuItem)
            else -> {
                // Only the plus item is handled here. Others return false so other handlers still
                // receive them.
                if (menuItem.itemId != R.id.plus) return false
                val fragment = target as GeoFencesFragment
                // Without a context no dialog is built, but the item is still reported as handled.
                val context = fragment.context ?: return true
                val builder = AlertDialogBuilder(context)
                val inflater = fragment.layoutInflater
                val view = inflater.inflate(R.layout.dialog_input_add_fence, null)
                builder.setView(view)
                val latField = view.findViewById<View>(R.id.edit_text_latitude) as EditText
                val lonField = view.findViewById<View>(R.id.edit_text_longitude) as EditText
                val nameField = view.findViewById<View>(R.id.edit_text_name) as EditText
                // Both buttons start with DialogClick(0). The positive button's listener is
                // replaced after show(), once the dialog exists.
                builder.setPositiveButton(R.string.ok, DialogClick(0)).setNegativeButton(R.string.cancel, DialogClick(0))
                try {
                    val dialog = builder.create()
                    dialog.show()
                    val okButton = dialog.controller.positiveButton
                    okButton.setOnClickListener(InputClickListener(nameField, fragment, latField, lonField, dialog))
                } catch (t: Throwable) {
                    // a dialog that cannot be shown is ignored; the item still counts as handled
                }
                return true
            }
        }
    }

    /**
     * Other kinds have nothing to prepare.
     */
    fun onPrepareMenu(menu: Menu) {
        when (kind) {
            0 -> (target as q).s(menu)
            else -> {}
        }
    }
}
