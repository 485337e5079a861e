package di

import android.app.Application
import com.dorlavan.pricemeter.R
import javax.inject.Provider

/**
 * The app's dependency graph, built by hand once per process by [com.dorlavan.pricemeter.App].
 */
class AppComponent(app: Application) {

    /** What the Application needs at start: the context and the analytics keys. */
    class Config(val context: Application, val appMetricaKeys: List<String>)

    val config = Config(app, listOf(app.getString(R.string.appmetrica_api_key)))

    val contextHolder: Provider<Config> = Provider { config }
}
