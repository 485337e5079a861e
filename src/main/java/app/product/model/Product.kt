package app.product.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored product: [category] is its category's id, [priceForCount] the price paid for [count]
 * units, [priceForMetr] that price per 1000 units, [description] the barcode and [type] the
 * ordinal of its measure unit.
 */
@Entity(tableName = "product")
data class Product(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    val name: String,
    val category: String,
    val company: String? = null,
    val priceForCount: Double,
    val priceForMetr: Double,
    val isTransfer: Boolean = false,
    val date: Long? = null,
    val isSwipe: Boolean = false,
    val count: String?,
    val description: String?,
    val type: Int,
)
