package app.store

/**
 * Collects the owner's update flow with [DataStoreCollector]; this never returns.
 */
internal suspend fun <T : Any> ObserveDataFlow(owner: DataStoreImpl<T>) {
    // Suspends the caller; only its cancellation ends this collection.
    owner.updates.flow
        .collect(DataStoreCollector)
}
