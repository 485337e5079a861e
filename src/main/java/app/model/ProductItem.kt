package app.model

import units.MeasureUnit

/**
 * A product of the shared database: found by its [barcode]; [type] says where it came from (2: the
 * shared database).
 */
data class ProductItem(
    val id: String?,
    val barcode: String?,
    val name: String?,
    val unit: MeasureUnit,
    val quantity: Double?,
    val type: Int,
)
