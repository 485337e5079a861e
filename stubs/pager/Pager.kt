// Stand-ins for the layout library's pager view contract and its implementation: the current
// item and a select call that moves to another item.
package pager

interface Pager {
    val currentItem: Int
    fun selectItem(index: Int)
}

open class PagerViewImpl : Pager {
    override var currentItem: Int = 0

    override fun selectItem(index: Int) {
        currentItem = index
    }
}

/** The tabs' pager view: androidx ViewPager (setCurrentItem). */
typealias PagerView = androidx.viewpager.widget.ViewPager
