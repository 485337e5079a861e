/*
 * Acts as a one-argument function whose kind, fixed at construction, picks an unrelated action and
 * the types the target and argument are cast to. Kind 0 attaches the about fragment as a
 * preference's change listener, kind 1 pushes a category list into the category pager, and kind 2
 * submits copies of categories to the edit screen's adapter. Kinds 0 to 2 return Unit.
 */
package app.settings

import androidx.preference.Preference
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ironsource.me
import com.ironsource.sdk.controller.v_2
import app.categories.CategoryEditFragment
import com.dorlavan.pricemeter.ui.category.CategoryFragment
import com.dorlavan.pricemeter.ui.category.model.CategoryItem as Category
import com.dorlavan.pricemeter.ui.category.CategoryAdapter
import category.CategoryDiffCallback
import paging.PageChangeListener

class FragmentCallback(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(o: Any?): Any {
        when (kind) {
            0 -> {
                val preference = o as Preference
                (preference).onPreferenceChangeListener = target as AboutPreferenceFragment
                return Unit
            }
            1 -> {
                val list = o as List<Category>
                // An empty list is ignored, leaving the pager and its tabs as they were.
                if (!list.isEmpty()) {
                    val fragment = target as CategoryFragment
                    val pagerAdapter: CategoryAdapter = fragment.pagerAdapter
                    // The diff is computed against the adapter's old items, so it must run before
                    // the items are replaced; its updates are then dispatched for the new list.
                    val diffResult = DiffUtil.calculateDiff(CategoryDiffCallback(pagerAdapter.items, list))
                    pagerAdapter.items = list
                    diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(pagerAdapter))
                    val items: List<Category> = pagerAdapter.items
                    // Item ids are the items' hash codes plus a trailing 1L, one more than the
                    // item count: three categories give four ids.
                    val itemIds = items.map { it.hashCode().toLong() }.toMutableList()
                    itemIds.add(1L)
                    pagerAdapter.itemIds = itemIds
                    // The adapter, tab mediator and page callback are set up only on the first
                    // non-empty list, while the pager still has no adapter.
                    if (fragment.requireBinding().pager.adapter == null) {
                        val viewPager = fragment.requireBinding().pager
                        viewPager.setAdapter(fragment.pagerAdapter)
                        val tabLayout: TabLayout = fragment.requireBinding().tabs
                        val pager: ViewPager2 = fragment.requireBinding().pager
                        // Attaching selects the tab of the pager's current page, so the tabs and
                        // the pager agree right away.
                        val mediator = TabLayoutMediator(tabLayout, pager, ResponseCallback(fragment, 7))
                        mediator.attach()
                        fragment.tabMediator = mediator
                        fragment.requireBinding().pager.registerOnPageChangeCallback(PageChangeListener(fragment, 2))
                    }
                }
                return Unit
            }
            2 -> {
                val list = o as List<Category>?
                val adapter = (target as CategoryEditFragment).adapter
                if (adapter != null) {
                    // Fresh Category instances with the same id, name and position are submitted;
                    // if the adapter is null the list is dropped.
                    val copies = list!!.map { item -> Category(item.id, item.name, item.position) }
                    adapter.submitList(copies)
                }
                return Unit
            }
            else -> return v_2.j(target as v_2, o as me)
        }
    }
}
