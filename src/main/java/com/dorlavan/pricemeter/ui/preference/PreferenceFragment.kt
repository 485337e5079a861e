/*
 * A settings screen whose preferences read and write through the injected SettingsDataStore
 * instead of the default shared preferences. The store is assigned before the XML is inflated, and
 * the parent class's setup runs last.
 */
package com.dorlavan.pricemeter.ui.preference

import android.content.Context
import android.os.Bundle
import app.datastore.SettingsDataStore
import app.di.fromFragment
import app.settings.AboutPreferenceFragment
import com.dorlavan.pricemeter.R
import javax.inject.Inject

class PreferenceFragment: AboutPreferenceFragment() {
    @Inject lateinit var dataStore: SettingsDataStore

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injected in onAttach so dataStore is set before onCreatePreferences runs.
        fromFragment(this).inject(this)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?){
        preferenceManager.apply{
            // This must come before setPreferencesFromResource so the inflated preferences take
            // their initial values from dataStore.
            preferenceDataStore = dataStore
        }
        setPreferencesFromResource(R.xml.preferences, rootKey)
        // Runs after this screen's preferences are loaded.
        super.onCreatePreferences(savedInstanceState, rootKey)
    }
}
