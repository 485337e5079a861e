package app.datastore

import android.content.Context
import K9.D_2
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File
import kotlin.reflect.KProperty

class DataStoreDelegate(
    val name: String,
    val corruptionHandler: A.b_2?,
    val migrationsProducer: (Context) -> List<*>,
    val scope: D_2,
) {
    val lock = Any()

    @Volatile
    var cachedStore: b0.d_2? = null

    operator fun getValue(thisRef: Context, property: KProperty<*>): b0.d_2 {
        // Lock-free fast path. This delegate sets the volatile field only while it is null, and
        // only under the lock.
        cachedStore?.let { return it }

        return synchronized(lock) {
            // Checked again under the lock so two first callers never build two stores.
            if (cachedStore == null) {
                val appContext = thisRef.applicationContext
                val corruption: A.b_2? = corruptionHandler
                val migrations = migrationsProducer(appContext)

                val produceFile = H7.b_2(7, appContext, this)
                // Without a corruption handler, a corrupt file fails the read. The factory also
                // checks the file's preferences_pb extension.
                cachedStore = PreferenceDataStoreFactory.create(corruption, migrations as List<DataMigration<Preferences>>, scope) { produceFile() as File }
            }

            cachedStore!!
        }
    }
}
