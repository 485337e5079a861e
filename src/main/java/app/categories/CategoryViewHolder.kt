/*
 * Row holder that exposes the item binding and, directly, its edit text.
 */
package app.categories

import androidx.recyclerview.widget.RecyclerView
import app.feedback.ItemCategoryBinding
import com.dorlavan.sortadapter.DoneEditText

class CategoryViewHolder(val binding: ItemCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
    val editText: DoneEditText = binding.editText
}
