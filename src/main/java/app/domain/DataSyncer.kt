package app.domain

import app.data.Repository
import app.ads.util.PriceFormatter
import com.dorlavan.pricemeter.ui.category.model.CategoryItem as SyncItem
import request.ResponseMapper
import com.dorlavan.core.domain.BaseResult.Failure
import com.dorlavan.core.domain.BaseResult.Success
import errors.ApiError
import kotlinx.coroutines.CancellationException

/**
 * Service for synchronizing incoming [SyncItem] records with the [Repository].
 * Compares remote items against incoming records and performs pushes, pulls, or deletions.
 */
class DataSyncer(@JvmField val repository: Repository) {

    /**
     * Synchronizes local items with the remote repository.
     *
     * @param items List of incoming items to synchronize.
     * @return [ApiError] if an error occurred during synchronization, or `null` otherwise.
     */
    suspend fun syncItems(items: List<SyncItem>): ApiError? {
        try {
            // A failed fetch is rethrown so the catch below returns its error.
            val remoteItems = when (val result = repository.client.execute({ repository.fetch() }, ResponseMapper(2, null))) {
                is Failure -> throw ApiException(result.error)
                is Success -> result.data
            }
            val localIds = items.map { it.id }
            val remoteIds = remoteItems.map { it.id }
            // IDs only on the remote side; distinct keeps each from being deleted twice.
            val missingLocal = (remoteIds - localIds.toSet()).distinct()
            val toUpdate = remoteIds.intersect(localIds.toSet())
            val toDelete = (localIds.toSet() - remoteIds.toSet()).toMutableSet()
            items.forEach {
                // Items known on both sides are pushed, local-only items pulled; the first error
                // stops the sync with later items untouched.
                val error = if (it.id in toUpdate) repository.push(it) else if (it.id in toDelete) repository.pull(it) else null
                if (error != null) throw ApiException(error)
            }
            // Runs only after every incoming item succeeded.
            missingLocal.forEach {
                val error = repository.delete(it)
                if (error != null) throw ApiException(error)
            }
            return null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            return (e as? ApiException)?.apiError ?: PriceFormatter.fromThrowable(e)
        }
    }
}
