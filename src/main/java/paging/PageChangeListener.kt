/*
 * The editor page sits at index items.size, so any lower position is a category. With three
 * categories, pages 0 to 2 show both buttons and page 3 hides them.
 */
package paging

import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.dorlavan.pricemeter.ui.category.CategoryFragment

/**
 * The categories screen's pages ([kind] 2): its add and scan buttons act on the shown category, so
 * they hide on the category editor's page, which has its own.
 */
class PageChangeListener(private val fragment: CategoryFragment, private val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val onCategory = position < fragment.pagerAdapter.items.size
        with(fragment.requireBinding()) {
            primaryFab.isVisible = onCategory
            secondaryFab.isVisible = onCategory
        }
    }
}
