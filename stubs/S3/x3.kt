// Stand-in for the layout library's size helpers under an obfuscated name: dp to px (y) and a
// fixed size to px (a0).
package S3

import U8.i_2
import android.util.DisplayMetrics
import android.util.TypedValue
import app.model.B2_2

object x3 {
    @JvmStatic
    fun y(dp: Number?, metrics: DisplayMetrics): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (dp ?: 0).toFloat(), metrics)

    @JvmStatic
    fun a0(size: B2_2, metrics: DisplayMetrics, resolver: i_2): Float = y(size.b.a(resolver), metrics)
}
