/*
 * One class serves three callback interfaces, and kind decides which use is meant. A method called
 * for a kind it does not serve throws UnsupportedOperationException; onConfigureTab is the
 * exception, as it never checks kind. target is cast to the type each use needs, so a wrong
 * pairing fails with ClassCastException.
 */
package app.settings

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import app.ads.interstitial.InterstitialAdBase
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.ui.category.CategoryFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.my.target.g4_2
import com.my.target.l_2
import com.my.target.m_2
import com.my.target.q_2

/**
 * A callback that acts on its [target], a screen, list or ad; [kind] picks what it does there (0:
 * the settings' about entry opens the About screen; 7: titles of the categories' tabs; 15: an
 * interstitial or rewarded ad gets its load result). The state list and the category editor read
 * their target back.
 */
class ResponseCallback(@JvmField val target: Any, @JvmField val kind: Int) :
    Preference.OnPreferenceClickListener, TabLayoutMediator.TabConfigurationStrategy, l_2.b_2 {
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            0 -> NavHostFragment.findNavController(target as Fragment).navigate(R.id.action_settings_to_about)
            else -> throw UnsupportedOperationException("kind $kind")
        }
        // Returning true tells the preference framework the click is handled.
        return true
    }

    /** Kind 7: the categories screen's tab titles, the category editor's last. */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment = target as CategoryFragment
        // A position past the last category gets the edit tab's title: with three categories, that
        // is position 3.
        tab.text = fragment.pagerAdapter.items.getOrNull(position)?.name ?: fragment.getString(R.string.edit_categories)
    }

    override fun a(result: q_2?, error: m_2?) {
        when (kind) {
            // Hands the result and error to the ad unchanged, with the result cast to the type
            // onResult takes.
            15 -> (target as InterstitialAdBase).onResult(result as g4_2?, error)
            else -> throw UnsupportedOperationException("kind $kind")
        }
    }
}
