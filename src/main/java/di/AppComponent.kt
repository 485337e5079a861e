package di

import android.app.Application
import app.datastore.SettingsDataStore
import app.datastore.settingsDataStore
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.ui.preference.PreferenceFragment
import dagger.internal.DoubleCheck
import providers.ServiceFactory
import javax.inject.Provider

/**
 * The app's dependency graph, built by hand once per process by [com.dorlavan.pricemeter.App].
 */
class AppComponent(app: Application) {

    /** What the Application needs at start: the context and the analytics keys. */
    class Config(val context: Application, val appMetricaKeys: List<String>)

    val config = Config(app, listOf(app.getString(R.string.appmetrica_api_key)))

    val contextHolder: Provider<Config> = Provider { config }

    /** Settings write through the one settings DataStore and report their changes. */
    fun inject(fragment: PreferenceFragment) {
        fragment.dataStore = SettingsDataStore(config.context.settingsDataStore)
        fragment.analytic = DoubleCheck.provider(ServiceFactory(this, 0))
    }
}
