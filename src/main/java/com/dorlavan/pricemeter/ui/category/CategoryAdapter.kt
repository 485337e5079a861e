/*
 * The pages are built from two lists that submitList keeps in step: items for the categories, and
 * itemIds for stable page ids with the editor's id last. Stable ids let ViewPager2 keep a page's
 * fragment while its category stays. A fragment is dropped once containsItem no longer finds its
 * id.
 */
package com.dorlavan.pricemeter.ui.category

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.categories.CategoryEditFragment
import app.productlist.ProductListFragment
import com.dorlavan.pricemeter.ui.category.model.CategoryItem

/**
 * The categories screen's pages: one product list per category in [items], then the category
 * editor. [itemIds] holds a page id per page, one more than there are categories.
 */
class CategoryAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    var items: List<CategoryItem> = emptyList()
    var itemIds: List<Long> = listOf(EDITOR_ID)

    fun submitList(list: List<CategoryItem>) {
        items = list
        // With categories 7, 9 and 12, itemIds becomes [7, 9, 12, -1], one entry longer than
        // items.
        itemIds = list.map { it.id ?: EDITOR_ID } + EDITOR_ID
        notifyDataSetChanged()
    }

    /**
     * The extra page is the editor, which is always at the last position.
     */
    override fun getItemCount() = items.size + 1

    /** A category's page keeps its fragment across reloads while its id stays. */
    override fun getItemId(position: Int): Long = itemIds[position]

    override fun containsItem(itemId: Long) = itemId in itemIds

    /**
     * A position past the categories finds no item and gets the editor: with three categories,
     * position 3 does.
     */
    override fun createFragment(position: Int): Fragment = items.getOrNull(position)?.let { item ->
        ProductListFragment().apply {
            arguments = Bundle().apply { putString("arg_category_id", item.id.toString()) }
        }
    } ?: CategoryEditFragment()

    companion object {
        const val EDITOR_ID = -1L
    }
}
