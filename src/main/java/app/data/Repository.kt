/*
 * Maps category rows to the editor's items and back, with priceForCount holding each item's
 * position. All calls run on the IO dispatcher. Writes never throw: they return null on success,
 * or an ApiError built from the failure.
 */
package app.data

import app.category.repository.CategoryDao
import app.product.model.Category
import com.dorlavan.pricemeter.ui.category.model.CategoryItem
import errors.ApiError
import app.ads.util.PriceFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The categories of the local database: what the category screens load, and the rows the
 * category sync updates, inserts and deletes. Each write gives back its error, or null.
 */
class Repository(private val dao: CategoryDao) {
    val client = RequestClient()

    suspend fun fetch(): List<CategoryItem> = withContext(Dispatchers.IO) {
        // A position that is not a whole number, such as an empty string, reads as 0.
        dao.getAll().map { CategoryItem(it.id, it.name, it.priceForCount.toIntOrNull() ?: 0) }
    }

    suspend fun push(item: CategoryItem): ApiError? = write { dao.update(item.toEntity()) }

    /**
     * The id is cleared so the table assigns a fresh one, even when the item already has an id.
     */
    suspend fun pull(item: CategoryItem): ApiError? = write { dao.insert(item.toEntity().copy(id = null)) }

    /**
     * A null id deletes nothing and reports no error.
     */
    suspend fun delete(id: Long?): ApiError? = write { if (id != null) dao.deleteById(id) }

    private suspend fun write(block: () -> Unit): ApiError? = withContext(Dispatchers.IO) {
        runCatching(block).exceptionOrNull()?.let(PriceFormatter::fromThrowable)
    }

    private fun CategoryItem.toEntity() = Category(id = id, name = name, priceForCount = position.toString())
}
