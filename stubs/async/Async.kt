// Stand-ins for the job cancelled with a Room query's CancellationSignal (a kotlinx Job's
// cancel(cause)) and a completed Deferred's value, as DivCallbackAction calls them.
package async

interface Callback {
    fun cancel(cause: Any?)
}

interface ResultHolder<T> {
    fun completedValue(): T
}
