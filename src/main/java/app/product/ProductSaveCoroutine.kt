package app.product

import app.model.ProductItem
import com.parse.ParseObject

class ProductSaveCoroutine(
    private val repository: ProductRepository,
    private val item: ProductItem,
) {
    suspend operator fun invoke() {
        val barcode = item.barcode
        // With a barcode, the matching record is updated; with no barcode or no match, a new
        // record is created.
        val cursor = barcode?.let { repository.client.find(it) }
            ?: ParseObject("ProductPublic")
        if (barcode != null) cursor.put("barcode", barcode)
        item.name?.let { cursor.put("name", it) }
        item.quantity?.let { cursor.put("quantity", it.toDouble()) }
        // The unit is stored by its code, as the barcode lookup reads it back.
        cursor.put("unit", item.unit.ordinal)
        cursor.save()
    }
}
