package futures

/**
 * Completes its [future] once: with a value, an error, or cancelled. [tag] names the work for
 * debugging; [cancellationFuture] completes when the future is cancelled.
 */
class FutureCompleter<T> {
    var future: CompleterFuture<T>? = null
    var tag: Any? = null
    var cancellationFuture: PendingFuture<Unit>? = null

    fun set(value: T): Boolean = future?.delegate?.set(value) ?: false

    fun setException(error: Throwable): Boolean = future?.delegate?.setException(error) ?: false

    fun setCancelled(): Boolean = future?.delegate?.cancel(true) ?: false
}
