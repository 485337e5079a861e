package app.product.repository

import app.product.model.ProductUI
import app.util.SafeExecutor

/**
 * Runs product writes through [SafeExecutor] and turns a caught error into a failed [Result].
 */
class ProductRepository(
    val local: ProductDao,
) {
    private val mutex: SafeExecutor

    /**
     * One SafeExecutor per repository, shared by save, delete and update.
     */
    init {
        mutex = SafeExecutor()
    }

    /**
     * A non-null error from SafeExecutor becomes a failure; otherwise the success value is null,
     * not Unit.
     */
    suspend fun saveProduct(product: ProductUI): Result<Unit?> {
        val error = mutex.execute(SaveProductCoroutine(this, product))
        return if (error != null) Result.failure(error) else Result.success(null)
    }

    suspend fun deleteProduct(productId: String): Result<Unit?> {
        val error = mutex.execute(DeleteProductCoroutine(this, productId))
        return if (error != null) Result.failure(error) else Result.success(null)
    }

    suspend fun updateProduct(product: ProductUI): Result<Unit?> {
        val error = mutex.execute(UpdateProductCoroutine(this, product))
        return if (error != null) Result.failure(error) else Result.success(null)
    }
}
