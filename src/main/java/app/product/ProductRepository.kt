package app.product

import app.model.ProductItem
import app.service.ProductRepositoryService
import app.state.GladDeviceState
import app.util.fromThrowable

class ProductRepository(
    val client: ProductRepositoryClient,
    val service: ProductRepositoryService,
) {
    /**
     * Returns null when the save reported no error; otherwise the error is mapped to a state.
     */
    suspend fun saveProduct(item: ProductItem): GladDeviceState? {
        val error = service.execute(ProductSaveCoroutine(this, item)::invoke)
        return error?.fromThrowable()
    }
}
