// Stand-in for the layout library's pager view under an obfuscated name: a frame holding a
// ViewPager2.
package j8

import android.content.Context
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2

open class u_2(context: Context) : FrameLayout(context) {
    @JvmField
    val viewPager = ViewPager2(context)

    init {
        addView(viewPager)
    }
}
