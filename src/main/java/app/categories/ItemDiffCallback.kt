/*
 * Compares list items typed Any: kind 0 casts them to CategoryItem and any other kind casts them
 * to ProductUI. Items count as the same when their ids match, and their contents match when equals
 * holds.
 */
package app.categories

import androidx.recyclerview.widget.DiffUtil
import com.dorlavan.pricemeter.ui.category.model.CategoryItem
import com.dorlavan.pricemeter.ui.product.model.ProductUI

class ItemDiffCallback(val kind: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 -> {
                oldItem as CategoryItem
                newItem as CategoryItem
                // With the same id but changed fields, DiffUtil rebinds the row in place instead
                // of removing and reinserting it.
                oldItem.id == newItem.id
            }
            else -> {
                oldItem as ProductUI
                newItem as ProductUI
                oldItem.id == newItem.id
            }
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 -> {
                oldItem as CategoryItem
                newItem as CategoryItem
                oldItem == newItem
            }
            else -> {
                oldItem as ProductUI
                newItem as ProductUI
                oldItem == newItem
            }
        }
    }
}
