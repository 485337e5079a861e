package app.datastore

import android.content.Context
import K9.D_2
import S3.o4_2
import X.V_2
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
                val corruption: X.d_2? = corruptionHandler
                val migrations = migrationsProducer(appContext)

                val produceFile = H7.b_2(7, appContext, this)
                val storage = Z.e_2(qa.o_2.a, S6.e_2(8, produceFile))
                // Without a corruption handler, m5.d_2(10) is used instead.
                val handler: X.d_2 = corruption ?: m5.d_2(10)
                val initTasks = o4_2.c(X.g_2(migrations, null))

                val rawStore = V_2(storage, initTasks, handler, scope)

                // the store is wrapped twice
                cachedStore = b0.d_2(b0.d_2(rawStore))
            }

            cachedStore!!
        }
    }
}
