// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Completer, whose fields are
// package-private there: the completed flag, the tag, the future (whose delegate is settled) and
// the cancellation future.
package futures

class SettableDelegate<T> {
    var result: Any? = null
        private set
    var done = false
        private set

    fun set(value: T?): Boolean = settle(value)

    fun setException(error: Throwable): Boolean = settle(error)

    fun cancel(mayInterrupt: Boolean): Boolean = settle(null)

    private fun settle(value: Any?): Boolean {
        if (done) return false
        done = true
        result = value
        return true
    }
}

class CompleterFuture<T>(@JvmField val delegate: SettableDelegate<T>)

class ListenableHolder<T> {
    @JvmField
    var completed = false

    @JvmField
    var tag: Any? = null

    @JvmField
    var future: CompleterFuture<T>? = null

    @JvmField
    var cancellation: Any? = null
}
