/*
 * Looks up the shared product record for the barcode. When one is found, it first saves that
 * record's use count raised by one and then maps the record into a product item. When nothing
 * matches, it writes nothing and returns null.
 */
package app.product

import app.model.ProductItem
import app.ads.util.UnitConverter
import com.parse.ParseObject

class BarcodeLookupCoroutine(
    private val repository: ProductRepository,
    private val barcode: String,
) {
    suspend operator fun invoke(): ProductItem? {
        val record = repository.client.find(barcode)
        return if (record != null) {
            val useCount = record.getInt("use_count")
            ParseObject("ProductPublic").apply {
                setObjectId(record.getObjectId())
                put("use_count", useCount + 1)
                save()
            }
            // A stored quantity of exactly 0.0 is treated as unset and becomes null.
            val quantity = record.getDouble("quantity")
            ProductItem(
                id = record.getObjectId(),
                barcode = record.getString("barcode")!!,
                name = record.getString("name"),
                unit = UnitConverter.toMeasureUnit(record.getInt("unit")),
                quantity = if (quantity != 0.0) quantity else null,
                type = 2,
            )
        } else {
            null
        }
    }
}
