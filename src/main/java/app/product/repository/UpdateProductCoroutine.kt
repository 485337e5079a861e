/*
 * Shares the save path except for mode 1: the product is mapped to an entity and
 * ProductWriteCallable runs inside a transaction through CoroutinesRoom.execute.
 */
package app.product.repository

import androidx.room.CoroutinesRoom
import app.ads.util.ProductMapper
import com.dorlavan.pricemeter.ui.product.model.ProductUI

/**
 * Writes [product] through the local DAO (write mode 1).
 */
class UpdateProductCoroutine(
    private val repository: ProductRepository,
    private val product: ProductUI,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val dao = repository.local
        val entity = ProductMapper.toEntity(product)
        CoroutinesRoom.execute(dao.__db, true, ProductWriteCallable(dao, entity, 1))
    }
}
