/*
 * Pipes every value of the owner's data flow into the producer channel, keeping a lazily started
 * update collector running only while that collection lasts.
 */
package app.store

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

internal suspend fun <R : Any> CollectDataSource(ds: ProducerScope<R>, owner: DataStoreImpl<R>) {
    val updateCollector = ds.launch(start = CoroutineStart.LAZY) {
        ObserveDataFlow(owner)
    }

    // The update collector runs only while the data flow is being collected
    val flow = owner.dataFlow
        .onStart { updateCollector.start() }
        .onCompletion { updateCollector.cancel() }

    // send suspends while the channel is full.
    flow.collect { ds.send(it) }
}
