// Stand-in for the layout library's ViewPager2 helper that gives the pager's RecyclerView (its
// first child).
package S3

import androidx.viewpager2.widget.ViewPager2

object I3_2 {
    @JvmStatic
    fun a(pager: ViewPager2): Any? = pager.getChildAt(0)
}
