package app.product.repository

import androidx.room.CoroutinesRoom
import app.product.data.DeleteEntityCoroutine

/**
 * Deletes the product with the given numeric id through the local DAO.
 */
class DeleteProductCoroutine(
    private val repository: ProductRepository,
    private val productId: String,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val dao = repository.local
        // Throws NumberFormatException before any database work if productId is not a decimal
        // long.
        val id = productId.toLong()
        CoroutinesRoom.execute(dao.__db, true, DeleteEntityCoroutine(dao, id))
    }
}
