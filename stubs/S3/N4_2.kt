// Stand-in for the layout library's isLayoutRtl view helper under an obfuscated name.
package S3

import android.view.View

object N4_2 {
    @JvmStatic
    fun d(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
