// Stand-ins for kotlinx.coroutines' sync internals (internal to the served library) as the copied
// cancellation handlers and segment factories in app/sync reach them: the mutex with its owner
// slot (unlocking the served Mutex), a waiter with its owner, and a waiters' queue segment.
package app.sync

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.sync.Mutex

class SyncSemaphore(private val mutex: Mutex) {
    @Volatile
    @JvmField
    var owner: Any? = null

    fun release(owner: Any?) = mutex.unlock(owner)

    companion object {
        @JvmField
        val waiterUpdater: AtomicReferenceFieldUpdater<SyncSemaphore, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(SyncSemaphore::class.java, Any::class.java, "owner")
    }
}

class CancellableWaiter(@JvmField val value: Any?)

class SyncSegment(@JvmField val id: Long, @JvmField val prev: SyncSegment?, pointers: Int)
