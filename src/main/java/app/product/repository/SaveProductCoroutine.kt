package app.product.repository

import app.ads.util.ProductMapper
import app.product.model.ProductUI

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
        // Mode 0 passed to ProductWriteCallable is the only difference from
        // UpdateProductCoroutine, which passes 1.
        z0.d_2.b(dao.__db, ProductWriteCallable(dao, entity, 0))
    }
}
