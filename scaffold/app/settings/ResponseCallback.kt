package app.settings

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import com.dorlavan.pricemeter.R

// Temporary, settings branch only: kind 0 of the lead's app.settings.ResponseCallback, which this
// branch does not have. Carry the kind 0 branch over and drop this file at the merge.
class ResponseCallback(
    val target: Any,
    private val kind: Int
) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            // The settings' about entry opens the About screen.
            0 -> NavHostFragment.findNavController(target as Fragment).navigate(R.id.action_settings_to_about)
            else -> throw UnsupportedOperationException("kind $kind")
        }
        return true
    }
}
