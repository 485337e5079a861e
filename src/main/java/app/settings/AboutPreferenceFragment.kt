/*
 * Builds the settings about section: a changelog entry showing the installed version is added to
 * the about category, then every leaf preference on the screen gets this fragment as its change
 * listener. Changes are reported to analytics before they are stored. The analytic provider must
 * be assigned before any change arrives, since it is read only then.
 */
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
import androidx.appcompat.content.res.AppCompatResources
import com.dorlavan.preference.R
import javax.inject.Provider
import reporting.CasConfig

/**
 * Adds a changelog entry showing the app version to the about category. It then links every leaf
 * preference back to this fragment, which reports each change.
 */
abstract class AboutPreferenceFragment : PreferenceFragmentCompat(), Preference.OnPreferenceChangeListener {
    /**
     * Set from outside; reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var analytic: Provider<*>

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        var category: Preference? = null
        val aboutPreference = Preference(requireContext(), null)
        aboutPreference.key = "pref_about_app"
        val drawable: Drawable? = AppCompatResources.getDrawable(aboutPreference.context, R.drawable.ic_announcement)
        // The change checks set the icon or title only when it really differs.
        if (aboutPreference.icon != drawable) {
            aboutPreference.icon = drawable
        }
        val title = getString(R.string.settings_about_changelog)
        if (!TextUtils.equals(title, aboutPreference.title)) {
            aboutPreference.title = title
        }
        val context = requireContext()
        // API 33 added the PackageInfoFlags overload; older releases take the int flags overload,
        // with 0 asking for no extra data.
        val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            context.packageManager.getPackageInfo(context.packageName, 0)
        }
        aboutPreference.summary = packageInfo!!.versionName
        aboutPreference.onPreferenceClickListener = ResponseCallback(this, 0)
        // The category is looked up by the key held in a string resource; if the screen or the key
        // is absent, the changelog entry is simply not shown.
        val categoryKey = getString(R.string.settings_category_about)
        val manager = preferenceManager
        if (manager != null) {
            val screen = manager.preferenceScreen
            if (screen != null) {
                category = screen.findPreference(categoryKey)
            }
        }
        val group = category as PreferenceCategory?
        if (group != null) {
            group.addPreference(aboutPreference)
        }
        // This runs after the entry is added, so the new changelog preference also receives the
        // change listener.
        val rootScreen: PreferenceScreen = preferenceScreen
        forEachPreference(rootScreen, FragmentCallback(this, 0))
    }

    /** Reports the changed setting; true lets the preference store the new value. */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        (analytic.get() as CasConfig).reportEvent(preference.key, newValue.toString())
        return true
    }

    companion object {
        // Applies the action to every leaf preference, descending into nested groups.
        fun forEachPreference(group: PreferenceGroup, action: FragmentCallback) {
            // Groups themselves never get the action, only their descendants; for a screen holding
            // one category with two switches the action runs twice. The count is read once before
            // the loop.
            var i = 0
            val size = group.preferenceCount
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
