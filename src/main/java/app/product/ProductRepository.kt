package app.product

import app.model.ProductItem
import app.util.SafeExecutor
import app.ads.util.PriceFormatter
import errors.ApiError

class ProductRepository(
    val client: ProductRepositoryClient,
    val service: SafeExecutor,
) {
    /**
     * Returns null when the save reported no error; otherwise the error is mapped to a state.
     */
    suspend fun saveProduct(item: ProductItem): ApiError? {
        val error = service.execute(ProductSaveCoroutine(this, item)::invoke)
        return error?.let(PriceFormatter::fromThrowable)
    }

    /** The shared record of [barcode], counted as used once more; null when there is none. */
    suspend fun findByBarcode(barcode: String): ProductItem? = BarcodeLookupCoroutine(this, barcode)()
}
