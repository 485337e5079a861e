package app.product

import app.model.ProductItem
import app.ads.util.UnitConverter.toMeasureUnit as unitFromCode
import com.parse.ParseObject

class BarcodeLookupCoroutine(
    private val repository: ProductRepository,
    private val barcode: String,
) {
    /**
     * Returns null when no record has this barcode; otherwise the record's use count is raised
     * before the item is built.
     */
    suspend operator fun invoke(): ProductItem? {
        val cursor = repository.client.find(barcode)
        return if (cursor != null) {
            val use_count = cursor.getInt("use_count")
            // Setting the existing objectId makes save write to that record instead of inserting a
            // new one.
            ParseObject("ProductPublic").apply {
                setObjectId(cursor.getObjectId())
                put("use_count", use_count + 1)
                save()
            }
            // A quantity of 0.0 is reported as no quantity.
            val quantity = cursor.getDouble("quantity")
            // Throws if the stored record has no barcode.
            ProductItem(
                id = cursor.getObjectId(),
                barcode = cursor.getString("barcode")!!,
                name = cursor.getString("name"),
                unit = unitFromCode(cursor.getInt("unit")),
                quantity = if (quantity != 0.0) quantity else null,
                type = 2,
            )
        } else {
            null
        }
    }
}
