package app.settings

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import app.ads.interstitial.InterstitialAdBase
import com.dorlavan.pricemeter.R
import com.my.target.g4_2
import com.my.target.l_2
import com.my.target.m_2
import com.my.target.q_2

/**
 * A callback that acts on its [target], a screen; [kind] picks what it does there (0: the
 * settings' about entry opens the About screen; 15: an interstitial or rewarded ad gets its load
 * result). The state list reads its target back to reload it.
 */
class ResponseCallback(@JvmField val target: Any, @JvmField val kind: Int) : Preference.OnPreferenceClickListener, l_2.b_2 {
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            0 -> NavHostFragment.findNavController(target as Fragment).navigate(R.id.action_settings_to_about)
            else -> throw UnsupportedOperationException("kind $kind")
        }
        return true
    }

    override fun a(result: q_2?, error: m_2?) {
        when (kind) {
            15 -> (target as InterstitialAdBase).onResult(result as g4_2?, error)
            else -> throw UnsupportedOperationException("kind $kind")
        }
    }
}
