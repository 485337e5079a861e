package app.settings

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import com.dorlavan.pricemeter.R

/**
 * A callback that acts on its [target], a screen; [kind] picks what it does there (0: the
 * settings' about entry opens the About screen). The state list reads its target back to reload it.
 */
class ResponseCallback(@JvmField val target: Any, @JvmField val kind: Int) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            0 -> NavHostFragment.findNavController(target as Fragment).navigate(R.id.action_settings_to_about)
            else -> throw UnsupportedOperationException("kind $kind")
        }
        return true
    }
}
