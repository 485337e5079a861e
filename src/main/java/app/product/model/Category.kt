package app.product.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored category. [priceForCount] keeps its place in the user's order of tabs (the table has no
 * column of its own for it).
 */
@Entity(tableName = "category")
data class Category(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    val name: String,
    val measure: String = "",
    val companyList: String? = null,
    val priceForCount: String,
    val priceForMetr: String = "",
    val sample: Boolean = false,
)
