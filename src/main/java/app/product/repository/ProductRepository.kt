package app.product.repository

import com.dorlavan.pricemeter.ui.product.model.ProductUI
import app.data.RequestClient
import app.util.SafeExecutor
import com.dorlavan.core.domain.BaseResult
import request.ResponseMapper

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

    /** The products of one category, oldest first, or the error their query met. */
    suspend fun getProductListByCategory(categoryId: String): BaseResult<List<ProductUI>> =
        RequestClient().execute(QueryProductsByCategoryCoroutine(this, categoryId), ResponseMapper(2, null))
}
