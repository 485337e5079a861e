/*
 * Provides a preferences store as a property delegate on a Context, built lazily and once per
 * delegate instance. getValue first does a lock-free read of the volatile cachedStore. If the
 * store is missing, it rechecks inside synchronized(lock), so concurrent first callers create only
 * one store and every later call returns the cached one.
 */
package app.datastore

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import app.evsanix.preload.TaskLambda
import java.io.File
import kotlin.reflect.KProperty

class DataStoreDelegate(
    val name: String,
    val corruptionHandler: A.b_2?,
    val migrationsProducer: (Context) -> List<*>,
    val scope: CoroutineScope,
) {
    val lock = Any()

    @Volatile
    var cachedStore: b0.d_2? = null

    operator fun getValue(thisRef: Context, property: KProperty<*>): b0.d_2 {
        cachedStore?.let { return it }

        return synchronized(lock) {
            if (cachedStore == null) {
                // The application context is used so the cached store does not keep a
                // shorter-lived context alive.
                val appContext = thisRef.applicationContext
                val corruption = corruptionHandler
                // Migrations are requested only once, when the store is first built.
                val migrations = migrationsProducer(appContext)

                val produceFile = TaskLambda(7, appContext, this)
                // The file is <name>.preferences_pb in the app's datastore folder (TaskLambda kind 7).
                @Suppress("UNCHECKED_CAST")
                cachedStore = PreferenceDataStoreFactory.create(corruption, migrations as List<DataMigration<Preferences>>, scope) { produceFile() as File }
            }

            // Non-null here because this block or an earlier caller assigned it while holding
            // lock.
            cachedStore!!
        }
    }
}
