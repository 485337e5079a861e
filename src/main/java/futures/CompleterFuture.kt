package futures

import com.google.common.util.concurrent.ListenableFuture

/** The future a [FutureCompleter] completes: what `toListenableFuture` hands out. */
class CompleterFuture<T>(
    val completer: FutureCompleter<T>,
    val delegate: PendingFuture<T> = PendingFuture(),
) : ListenableFuture<T> by delegate
