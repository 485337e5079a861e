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
        val record = barcode?.let { repository.client.find(it) }
            ?: ParseObject("ProductPublic")
        if (barcode != null) record.put("barcode", barcode)
        item.name?.let { record.put("name", it) }
        item.quantity?.let { record.put("quantity", it.toDouble()) }
        // The unit is stored by its code, as the barcode lookup reads it back.
        record.put("unit", item.unit.ordinal)
        record.save()
    }
}
