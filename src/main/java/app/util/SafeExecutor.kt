/*
 * Every block runs under one mutex, so a second caller suspends until the first block ends. The
 * caller gets null on success, or else the error that was thrown.
 */
package app.util

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs the repository's writes one at a time and hands back what they threw instead of throwing.
 */
class SafeExecutor {
    private val mutex = Mutex()

    suspend fun execute(block: suspend () -> Unit): Throwable? = mutex.withLock {
        try {
            block()
            null
        } catch (e: CancellationException) {
            // Cancellation is rethrown, so a cancelled caller stops instead of getting the
            // cancellation back as a failure.
            throw e
        } catch (e: Throwable) {
            e
        }
    }
}
