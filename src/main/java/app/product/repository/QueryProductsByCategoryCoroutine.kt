package app.product.repository

import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery
import app.ads.util.UnitConverter
import app.product.model.Product
import com.dorlavan.pricemeter.ui.product.model.ProductUI
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads all products of one category, ordered by id, and maps them to [ProductUI].
 */
class QueryProductsByCategoryCoroutine(
    private val repository: ProductRepository,
    private val categoryId: String?,
) : suspend () -> List<ProductUI> {
    override suspend fun invoke(): List<ProductUI> {
        val dao = repository.local
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM product WHERE category = ? ORDER BY id", 1)
        // A null category binds SQL NULL, and `category = NULL` never matches in SQL, so the
        // result is then an empty list.
        if (categoryId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, categoryId)
        }
        val cancellationSignal = CancellationSignal()
        val callable = ProductQueryCallable(0, dao, statement)
        val db = dao.__db
        // Already inside an open transaction: run the query on the calling thread.
        val rows: Any? = if (db.isOpenInternal && db.openHelper.writableDatabase.inTransaction()) {
            callable.call()
        } else {
            // The dispatcher is built once per database and cached under "QueryDispatcher", so
            // later queries reuse the same executor.
            val backingFieldMap = db.backingFieldMap
            var dispatcher = backingFieldMap["QueryDispatcher"]
            if (dispatcher == null) {
                val executor = db.queryExecutor
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property internalQueryExecutor has not been initialized",
                    )
                dispatcher = executor.asCoroutineDispatcher()
                backingFieldMap["QueryDispatcher"] = dispatcher
            }
            // Suspends until the callable finishes on the query dispatcher; its result or thrown
            // error resumes this caller.
            suspendCancellableCoroutine<Any?> { continuation ->
                val job = GlobalScope.launch(dispatcher as CoroutineDispatcher) {
                    try {
                        continuation.resume(callable.call())
                    } catch (exception: Throwable) {
                        continuation.resumeWithException(exception)
                    }
                }
                // Cancelling the caller cancels both the signal and the launched job.
                continuation.invokeOnCancellation {
                    cancellationSignal.cancel()
                    job.cancel()
                }
            }
        }
        // Rows are cast to Product; numeric ids become strings, and a null id stays null.
        @Suppress("UNCHECKED_CAST")
        return (rows as Iterable<Product>).map { entity ->
            ProductUI(
                entity.id?.toString(),
                entity.category,
                entity.name,
                UnitConverter.toMeasureUnit(entity.type),
                entity.description,
                entity.priceForCount.toString(),
                entity.count.orEmpty(),
            )
        }
    }
}
