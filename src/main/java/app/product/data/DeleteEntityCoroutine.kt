/*
 * Deletes one product when called. A missing id deletes nothing, and the count of removed rows is
 * discarded.
 */
package app.product.data

import app.product.repository.ProductDao
import java.util.concurrent.Callable

/**
 * Room's callable that deletes the product [id].
 */
class DeleteEntityCoroutine(
    private val dao: ProductDao,
    private val id: Long,
) : Callable<Unit> {
    override fun call() {
        dao.deleteById(id)
    }
}
