/*
 * Compares an old and a new list for DiffUtil: two rows are the same item when their CategoryItem
 * ids match, and their contents are unchanged when the elements are equal by equals.
 */
package category

import androidx.recyclerview.widget.DiffUtil
import com.dorlavan.pricemeter.ui.category.model.CategoryItem

internal class CategoryDiffCallback<T>(
    private val oldItems: List<T>,
    private val newItems: List<T>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Despite the generic T, both lists must hold CategoryItem elements; any other element
        // throws ClassCastException here.
        val oldItem = oldItems[oldItemPosition] as CategoryItem
        val newItem = newItems[newItemPosition] as CategoryItem
        return oldItem.id == newItem.id
    }
}
