package app.settings

import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import com.dorlavan.preference.R
import inject.Provider
import support.Drawables

/**
 * Adds a changelog entry showing the app version to the about category. It then links every leaf
 * preference back to this fragment.
 */
abstract class AboutPreferenceFragment : PreferenceFragmentCompat() {
    lateinit var analytic: Provider<*>

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        var category: Preference? = null
        val aboutPreference = Preference(requireContext(), null)
        aboutPreference.m = "pref_about_app"
        if (aboutPreference.s && TextUtils.isEmpty("pref_about_app")) {
            if (TextUtils.isEmpty(aboutPreference.m)) {
                throw IllegalStateException("Preference does not have a key assigned.")
            } else {
                aboutPreference.s = true
            }
        }
        val drawable: Drawable? = Drawables.get(aboutPreference.b, R.drawable.ic_announcement)
        // The change checks make j() run only when the icon or title really differs. k is reset to
        // 0 whenever a drawable is set.
        if (aboutPreference.l != drawable) {
            aboutPreference.l = drawable
            aboutPreference.k = 0
            aboutPreference.j()
        }
        val title = getString(R.string.settings_about_changelog)
        if (!TextUtils.equals(title, aboutPreference.i)) {
            aboutPreference.i = title
            aboutPreference.j()
        }
        val context = requireContext()
        // From API 33 the flags go in a PackageInfoFlags wrapper; both branches ask for no extra
        // fields.
        val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            context.packageManager.getPackageInfo(context.packageName, 0)
        }
        aboutPreference.x(packageInfo!!.versionName)
        aboutPreference.g = ResponseCallback(this, 0)
        val categoryKey = getString(R.string.settings_category_about)
        val manager = Z
        if (manager != null) {
            val screen = manager.h
            if (screen != null) {
                category = screen.findPreference(categoryKey)
            }
        }
        // If the manager, its screen or the category key is absent, the entry is simply not added.
        val group = category as PreferenceCategory?
        if (group != null) {
            group.addPreference(aboutPreference)
        }
        val rootScreen: PreferenceScreen = Z.h
        forEachPreference(rootScreen, FragmentCallback(this, 0))
    }

    companion object {
        // Applies the action to every leaf preference, descending into nested groups.
        fun forEachPreference(group: PreferenceGroup, action: FragmentCallback) {
            var i = 0
            val size = group.Q.size
            while (true) {
                if (i < size) {
                    val preference = group.getPreference(i)
                    if (preference is PreferenceGroup) {
                        forEachPreference(preference, action)
                    } else {
                        action.invoke(preference)
                    }
                    i++
                } else {
                    return
                }
            }
        }
    }
}
