// Stand-in for the pager state a page-change callback updates: the current page and its index.
package app.evsanix.pager

class PagerPage(@JvmField val index: Int)

class PagerState(@JvmField var current: PagerPage) {
    fun update(index: Int) {
        current = PagerPage(index)
    }
}
