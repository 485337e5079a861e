package com.dorlavan.pricemeter.ui.category

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.productlist.ProductListFragment
import com.dorlavan.pricemeter.ui.category.model.CategoryItem

/**
 * The categories screen's pages: one product list per category, then the category editor.
 */
class CategoryAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private var items: List<CategoryItem> = emptyList()

    fun submitList(list: List<CategoryItem>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /** A category's page keeps its fragment across reloads while its id stays. */
    override fun getItemId(position: Int): Long = items.getOrNull(position)?.id ?: EDITOR_ID

    override fun containsItem(itemId: Long) = itemId == EDITOR_ID || items.any { it.id == itemId }

    override fun createFragment(position: Int): Fragment = items.getOrNull(position)?.let { item ->
        ProductListFragment().apply {
            arguments = Bundle().apply { putString("arg_category_id", item.id.toString()) }
        }
    } ?: throw IndexOutOfBoundsException("No page $position")

    companion object {
        const val EDITOR_ID = -1L
    }
}
