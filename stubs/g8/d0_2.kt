// Stand-in for the layout library's pager page transformer under an obfuscated name; it keeps
// what it was made with and leaves pages where they are.
package g8

import android.util.SparseArray
import android.view.View
import androidx.viewpager2.widget.ViewPager2

class d0_2(
    @JvmField val helper: Any?,
    @JvmField val pager: Any?,
    @JvmField val pagerView: Any?,
    @JvmField val resolver: Any?,
    @JvmField val startInset: Float,
    @JvmField val endInset: Float,
    @JvmField val itemSpacing: Float,
    @JvmField val orientation: Any?,
    @JvmField val clickActions: SparseArray<String>,
) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
    }
}
