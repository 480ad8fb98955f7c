package unnamed

import android.view.View
import com.zalvolia.geo.ui.main.settings.SettingsNewFragment

/**
 * The settings screen's account row (the WMID): a tap logs this device out of its account
 * (ClickHandler's kind 5, moved here; ClickHandler stays out of the build).
 */
class AccountExitListener(
    val primary: Any,
    val secondary: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
                val itemView = (primary as ListItemViews).root
                val context = itemView.context
                val fragment = secondary as SettingsNewFragment
                val settings = fragment.getSettings()
                val storage = fragment.storage
                val sessionManager = fragment.sessionManager
                // Logs out with the item view's context and the fragment's settings, storage and
                // session manager.
                ClassNames.logout(context, settings, storage, sessionManager)
    }
}
