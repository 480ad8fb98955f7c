package unnamed

import android.content.DialogInterface
import com.zalvolia.geo.ui.main.main.MainFragment

/**
 * Forgets the main screen's location request dialog once it is closed (kind 1).
 */
class DialogDismissHandler(val fragment: MainFragment, val kind: Int) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        fragment.dialog = null
    }
}
