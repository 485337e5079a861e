/*
 * Every call except set and setException is delegated, so get, cancel and listeners behave exactly
 * as the wrapped ResolvableFuture's do.
 */
package futures

import androidx.concurrent.futures.ResolvableFuture
import com.google.common.util.concurrent.ListenableFuture

/** A future completed from outside, over the concurrent-futures library's resolvable future. */
class PendingFuture<T> private constructor(private val future: ResolvableFuture<T>) : ListenableFuture<T> by future {
    constructor() : this(ResolvableFuture.create())

    /**
     * True only for the first outcome; later calls return false and change nothing.
     */
    fun set(value: T): Boolean = future.set(value)

    fun setException(error: Throwable): Boolean = future.setException(error)
}
