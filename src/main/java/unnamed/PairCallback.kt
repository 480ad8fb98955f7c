package unnamed

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.zalvolia.geo.R
import com.zalvolia.geo.ui.main.MainActivity
import com.zalvolia.geo.ui.main.pair.PairFragment

/**
 * The pairing screen's state, kind 0: once paired, MainActivity takes over (it registers the
 * device and shows the main screen); on an error the progress stops, the error is shown and the
 * screen before (the start screen) comes back.
 */
class PairCallback(val fragment: PairFragment, val kind: Int) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (kind) {
            0 -> (value as Result<*>).onSuccess {
                (fragment.requireActivity() as MainActivity).onPaired()
            }.onFailure { error ->
                fragment.view?.findViewById<View>(R.id.progressBar)?.visibility = View.GONE
                Toast.makeText(fragment.requireContext(), error.message, Toast.LENGTH_LONG).show()
                NavHostFragment.findNavController(fragment).popBackStack()
            }
        }
    }
}
