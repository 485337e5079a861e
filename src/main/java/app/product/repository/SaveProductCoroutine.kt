/*
 * Converts the product to an entity with ProductMapper, then runs ProductWriteCallable in mode 0
 * through CoroutinesRoom.execute, whose true flag runs it inside a database transaction.
 */
package app.product.repository

import androidx.room.CoroutinesRoom
import app.ads.util.ProductMapper
import com.dorlavan.pricemeter.ui.product.model.ProductUI

/**
 * Writes [product] through the local DAO (write mode 0).
 */
class SaveProductCoroutine(
    private val repository: ProductRepository,
    private val product: ProductUI,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val dao = repository.local
        val entity = ProductMapper.toEntity(product)
        CoroutinesRoom.execute(dao.__db, true, ProductWriteCallable(dao, entity, 0))
    }
}
