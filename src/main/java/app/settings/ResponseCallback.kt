package app.settings

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.ui.category.CategoryFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * A callback that acts on its [target], a screen or list; [kind] picks what it does there (0: the
 * settings' about entry opens the About screen; 7: titles of the categories' tabs). The state list
 * and the category editor read their target back.
 */
class ResponseCallback(@JvmField val target: Any, @JvmField val kind: Int) :
    Preference.OnPreferenceClickListener, TabLayoutMediator.TabConfigurationStrategy {
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            0 -> NavHostFragment.findNavController(target as Fragment).navigate(R.id.action_settings_to_about)
            else -> throw UnsupportedOperationException("kind $kind")
        }
        return true
    }

    /** Kind 7: the categories screen's tab titles, the category editor's last. */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment = target as CategoryFragment
        tab.text = fragment.pagerAdapter.items.getOrNull(position)?.name ?: fragment.getString(R.string.edit_categories)
    }
}
