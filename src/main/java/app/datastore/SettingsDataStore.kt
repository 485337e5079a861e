/*
 * Backs the preference screens with a Preferences DataStore named "settings", whose scope runs on
 * the IO dispatcher; SupervisorJob keeps one failed child from cancelling the scope. Only string
 * values are handled here, and each call blocks its thread until the store answers.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.preference.PreferenceDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** The one settings file: the settings screen writes it and the product list reads it. */
val Context.settingsDataStore: DataStore<Preferences> by DataStoreDelegate(
    "settings", null, ContextCallback, CoroutineScope(Dispatchers.IO + SupervisorJob())
)

/**
 * Lets the settings screen read and write [dataStore] instead of SharedPreferences. The preference
 * framework asks synchronously, so each call waits for the store.
 */
class SettingsDataStore(private val dataStore: DataStore<Preferences>) : PreferenceDataStore() {

    // A null value removes the key, so later reads return the caller's default.
    override fun putString(key: String, value: String?) {
        // Blocks until the edit is written, so a read straight after it sees the new value.
        runBlocking {
            dataStore.edit { if (value == null) it.remove(stringPreferencesKey(key)) else it[stringPreferencesKey(key)] = value }
        }
    }

    // first() takes one snapshot of the stored values; a missing key yields defValue.
    override fun getString(key: String, defValue: String?): String? =
        runBlocking { dataStore.data.first()[stringPreferencesKey(key)] } ?: defValue
}
