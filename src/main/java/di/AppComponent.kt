/*
 * Config, analytics and the view-model factory are made when the graph is built. The database and
 * repositories are lazy, so Room opens the file only when a repository is first asked for.
 * Kotlin's lazy is synchronized by default, so each one stays a single instance even when two
 * threads reach it first at the same time. The factory and the screen components hold this graph
 * and read those properties only when they create or inject.
 */
package di

import android.app.Application
import androidx.room.Room
import app.analytics.AnalyticsLogger
import app.data.Repository
import app.product.ProductRepository as SharedProductRepository
import app.product.ProductRepositoryClient
import app.product.repository.ProductRepository
import app.util.SafeExecutor
import com.dorlavan.pricemeter.R
import com.dorlavan.pricemeter.data.AppDatabase
import com.dorlavan.pricemeter.ui.category.CategoryFragment
import app.datastore.SettingsDataStore
import app.datastore.settingsDataStore
import com.dorlavan.pricemeter.ui.preference.PreferenceFragment
import dagger.internal.DoubleCheck
import providers.ServiceFactory
import javax.inject.Provider
import preferences.AppPreferenceDataStore

/**
 * The app's dependency graph, built by hand once per process by [com.dorlavan.pricemeter.App].
 */
class AppComponent(app: Application) {

    /** What the Application needs at start: the context and the analytics keys. */
    class Config(val context: Application, val appMetricaKeys: List<String>)

    /**
     * The analytics key is read from resources at construction, so the graph needs a live
     * Application.
     */
    val config = Config(app, listOf(app.getString(R.string.appmetrica_api_key)))

    val contextHolder: Provider<Config> = Provider { config }

    /**
     * Touching categoryRepository or productRepository for the first time is what builds the
     * database.
     */
    val database: AppDatabase by lazy {
        Room.databaseBuilder(app, AppDatabase::class.java, "price_meter.db").build()
    }

    val categoryRepository by lazy { Repository(database.categoryDao()) }

    val productRepository by lazy { ProductRepository(database.productDao()) }

    /**
     * Works apart from the local database. It has its own SafeExecutor, so its writes run one at a
     * time.
     */
    val sharedProductRepository by lazy {
        SharedProductRepository(ProductRepositoryClient(), SafeExecutor())
    }

    val appPreferenceDataStore by lazy {
        AppPreferenceDataStore(app.settingsDataStore)
    }

    val analytics = AnalyticsLogger()

    /**
     * The factory only stores this reference, so passing the graph before it is fully built is
     * fine: the lazy values are read later, in create.
     */
    val viewModelFactory = ViewModelFactory(this)

    fun categoryComponent() = CategoryComponent(viewModelFactory)

    /** Injects the categories screen. */
    class CategoryComponent(private val viewModelFactory: ViewModelFactory) {
        fun inject(fragment: CategoryFragment) {
            fragment.viewModelFactory = viewModelFactory
        }
    }

    /** Settings write through the one settings DataStore and report their changes. */
    fun inject(fragment: PreferenceFragment) {
        fragment.dataStore = SettingsDataStore(config.context.settingsDataStore)
        // DoubleCheck keeps the first object get returns, so the fragment receives that same
        // object on every later get.
        fragment.analytic = DoubleCheck.provider(ServiceFactory(this, 0))
    }
}
