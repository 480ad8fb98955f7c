package unnamed

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.q

/**
 * Kind 0 hands every callback to target as q. The other kinds' app part (the geofences screen's
 * menu) is moved to GeofencesMenuProvider.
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
        }
    }

    fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (kind) {
            0 -> return (target as q).o(menuItem)
            else -> return false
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
