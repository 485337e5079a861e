// Stand-in for androidx.datastore-core's DataStoreImpl (internal to the served library), kept in
// memory: the members its copied pieces in app/store reach (the data flow and the update
// notifications) and the DataStore calls over them, data through CollectDataSource and updates
// under a DataStoreGuard.
package app.store

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext

typealias DataStore<T> = androidx.datastore.core.DataStore<T>

class DataStoreImpl<T : Any>(initial: T) : DataStore<T> {
    val dataFlow = MutableStateFlow(initial)

    val updates = Updates()

    override val data: Flow<T> = channelFlow { CollectDataSource(this, this@DataStoreImpl) }

    override suspend fun updateData(transform: suspend (t: T) -> T): T {
        val parent = coroutineContext[DataStoreGuardKey]
        parent?.checkNoNestedUpdate(this)
        val value = withContext(DataStoreGuard(parent, this)) { transform(dataFlow.value) }
        // Stores and notifies even when the transform returns an equal value; the library's store
        // skips the write then, and runs updates one at a time.
        dataFlow.value = value
        updates.flow.emit(Unit)
        return value
    }

    /** Notifications that the stored value changed elsewhere. */
    class Updates {
        val flow = MutableSharedFlow<Unit>()
    }
}

object DataStoreGuardKey : CoroutineContext.Key<DataStoreGuard>

/** Reacts to an update notification; a store held in memory has nothing to read again. */
object DataStoreCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {}
}
