package unnamed

import com.zalvolia.geo.ui.main.main.MainFragment

/**
 * The main screen's deferred steps. Kind 0: shows the location request dialog; 2: shows the
 * tracking settings; 3: after pairing, asks for the teams again.
 */
class MainFragmentTask(val fragment: MainFragment, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> fragment.dialog?.show()
            2 -> fragment.bindSettings()
            3 -> fragment.onRefreshRequested()
        }
    }
}
