/*
 * Each completing method forwards to the future's delegate. It returns false when no future is
 * attached yet or the future already has an outcome, so only the first completion counts.
 */
package futures

/**
 * Completes its [future] once: with a value, an error, or cancelled. [tag] names the work for
 * debugging; [cancellation] completes when the future is cancelled; [completed] is set once an
 * outcome was handed on.
 */
class FutureCompleter<T> {
    @JvmField var completed = false
    @JvmField var future: CompleterFuture<T>? = null
    @JvmField var tag: Any? = null
    @JvmField var cancellation: PendingFuture<Unit>? = null

    fun set(value: T): Boolean = future?.delegate?.set(value) ?: false

    fun setException(error: Throwable): Boolean = future?.delegate?.setException(error) ?: false

    /**
     * cancel(true) allows a running task to be interrupted.
     */
    fun setCancelled(): Boolean = future?.delegate?.cancel(true) ?: false
}
