/*
 * appPreferenceFlow maps each settings snapshot the DataStore emits to AppPreferences. Collectors
 * therefore get the stored currency at once and again after every change. A currency that was
 * never set reads as DEFAULT_CURRENCY.
 */
package preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The settings the app reads outside the settings screen. */
class AppPreferenceDataStore(private val dataStore: DataStore<Preferences>) {

    /** [label] is the currency shown after prices. */
    data class AppPreferences(val label: String)

    fun appPreferenceFlow(): Flow<AppPreferences> = dataStore.data.map {
        AppPreferences(it[CURRENCY] ?: DEFAULT_CURRENCY)
    }

    companion object {
        val CURRENCY = stringPreferencesKey("currency")
        const val DEFAULT_CURRENCY = "$"
    }
}
