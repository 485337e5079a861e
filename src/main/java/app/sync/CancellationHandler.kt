/*
 * Runs on cancellation and returns the waiter's value to the semaphore. Kind 0 only releases,
 * while any other kind first stores the value through waiterUpdater.
 */
package app.sync

class CancellationHandler(val semaphore: SyncSemaphore, val waiter: CancellableWaiter, val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when(kind) {
            0 -> semaphore.release(waiter.value)
            else -> {
                SyncSemaphore.waiterUpdater.set(semaphore, waiter.value)
                semaphore.release(waiter.value)
            }
        }
    }
}
