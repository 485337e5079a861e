/*
 * Turns a coroutine Deferred into a CompleterFuture by linking a FutureCompleter to the future and
 * letting the deferred's completion settle it; it also maps a measure unit to a display string.
 */
package app.ads.util

import android.content.Context
import com.dorlavan.pricemeter.R
import units.MeasureUnit
import futures.CompleterFuture
import futures.FutureCompleter
import futures.PendingFuture
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import androidx.concurrent.futures.CallbackToFutureAdapter

object FutureUtils {
    @OptIn(ExperimentalCoroutinesApi::class)
    fun <T> Deferred<T>.toListenableFuture(): CompleterFuture<T> {
        val resolver = FutureCompleter<T>().apply {
            cancellation = PendingFuture()
        }

        val future = CompleterFuture(resolver)
        // Resolver and future point at each other, and this link is set before the completion
        // handler is registered.
        resolver.future = future
        resolver.tag = CallbackToFutureAdapter.Resolver::class.java

        try {
            // Complete the future once the deferred finishes
            val handler: (Throwable?) -> Unit = { cause ->
                when (cause) {
                    // Null cause means normal completion, so getCompleted is read only here.
                    null -> resolver.set(getCompleted())
                    is CancellationException -> resolver.setCancelled()
                    else -> resolver.setException(cause)
                }
            }
            invokeOnCompletion(handler)
            resolver.tag = "Deferred.asListenableFuture"
        } catch (e: Exception) {
            // If registering the handler throws, the exception goes straight to the future's
            // delegate.
            future.delegate.setException(e)
        }

        return future
    }

    fun MeasureUnit.getDisplayName(context: Context): String = when (this) {
        MeasureUnit.GRAM -> context.getString(R.string.pieces)
    }
}
