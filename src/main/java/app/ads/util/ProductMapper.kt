/*
 * Converts the product sheet's text form into a database row. Values that do not parse fall back
 * to null or 0.0, and the measure unit is stored as its ordinal.
 */
package app.ads.util

import app.product.model.Product
import com.dorlavan.pricemeter.ui.product.model.ProductUI

/** Turns the sheet's product into the stored row. */
object ProductMapper {
    /**
     * A price of "12,50" is stored as 12.5. An id that is blank or not a number becomes null, so
     * the table assigns a new one.
     */
    @JvmStatic
    fun toEntity(product: ProductUI): Product = Product(
        id = product.id?.toLongOrNull(),
        name = product.name.orEmpty(),
        category = product.categoryId.orEmpty(),
        priceForCount = product.price.replace(',', '.').toDoubleOrNull() ?: 0.0,
        priceForMetr = PriceFormatter.getPricePerKilo(product) ?: 0.0,
        count = product.quantity,
        description = product.barcode,
        type = product.unit.ordinal,
    )
}
