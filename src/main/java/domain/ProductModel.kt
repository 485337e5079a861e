package domain

import units.MeasureUnit

/** A product with its price and quantity parsed; null where the text is not a number. */
data class ProductModel(
    val id: String?,
    val categoryId: String?,
    val name: String?,
    val unit: MeasureUnit,
    val barcode: String?,
    val price: Double?,
    val quantity: Double?
)
