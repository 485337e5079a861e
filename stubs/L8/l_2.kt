// Stand-in for the layout library's pager item decoration (page paddings and spacing) under an
// obfuscated name: it keeps what it was made with and adds the spacing after each page.
package L8

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class l_2(
    @JvmField val layoutMode: Any?,
    @JvmField val metrics: DisplayMetrics,
    @JvmField val resolver: Any?,
    @JvmField val start: Float,
    @JvmField val end: Float,
    @JvmField val top: Float,
    @JvmField val bottom: Float,
    @JvmField val parentSize: Int,
    @JvmField val itemSpacing: Float,
    @JvmField val callback: Any?,
    @JvmField val orientation: Int,
) : RecyclerView.ItemDecoration() {
    /**
     * Adds only the spacing, whereas the library's decoration also applies the paddings to the
     * edge pages.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == 0) outRect.right = itemSpacing.toInt() else outRect.bottom = itemSpacing.toInt()
    }
}
