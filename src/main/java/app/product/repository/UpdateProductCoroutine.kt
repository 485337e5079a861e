package app.product.repository

import app.ads.util.ProductMapper
import app.product.model.ProductUI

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
        // Identical to SaveProductCoroutine apart from write mode 1 given to ProductWriteCallable.
        z0.d_2.b(dao.__db, ProductWriteCallable(dao, entity, 1))
    }
}
