/*
 * Checks the settings screen. A currency typed into the currency preference's dialog is stored in
 * the settings DataStore, reported to analytics and read back by the app's preference flow. The
 * about entry shows the version name and opens About. The dialog is opened by calling
 * onDisplayPreferenceDialog directly, so the test finds it as the last fragment of the parent
 * fragment manager.
 */
package com.dorlavan.pricemeter.settings

import androidx.appcompat.app.AlertDialog
import android.widget.EditText
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.fragment.app.DialogFragment
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import app.datastore.settingsDataStore
import com.dorlavan.preference.AboutFragment
import com.dorlavan.pricemeter.BuildConfig
import com.dorlavan.pricemeter.ui.preference.PreferenceFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.dorlavan.pricemeter.reportedEvents

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Test
    fun currencyTypedInSettingsIsWhatTheProductListShows() {
        val host = startSettings()
        val settings = host.current as PreferenceFragment
        settings.onDisplayPreferenceDialog(settings.findPreference<EditTextPreference>("currency")!!)
        idle()
        val dialog = (settings.parentFragmentManager.fragments.last() as DialogFragment).requireDialog() as AlertDialog
        // android.R.id.edit is the EditText inside an EditTextPreference's dialog.
        dialog.findViewById<EditText>(android.R.id.edit)!!.setText("€")
        // Only the positive click and the idle inside the block are captured, so events from
        // opening Settings are left out.
        val events = reportedEvents {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
        }

        // runBlocking waits for the first emission of the stored preferences, read under the key
        // currency.
        assertEquals("€", runBlocking { host.settingsDataStore.data.first()[stringPreferencesKey("currency")] })
        // Any event whose arguments contain both the key and the typed value passes.
        assertTrue(events.any { "currency" in it && "€" in it })
        // The product list's currency label reads the same setting.
        assertEquals("€", runBlocking { com.dorlavan.pricemeter.graph.appPreferenceDataStore.appPreferenceFlow().first().label })
    }

    @Test
    fun aboutEntryShowsTheVersionAndOpensAbout() {
        val host = startSettings()
        val about = (host.current as PreferenceFragment).findPreference<Preference>("pref_about_app")!!
        assertEquals(BuildConfig.VERSION_NAME, about.summary)

        // Calls the click listener directly, where startAbout uses performClick.
        about.onPreferenceClickListener!!.onPreferenceClick(about)
        idle()
        assertTrue(host.current is AboutFragment)
    }
}
