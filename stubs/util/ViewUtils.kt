// Stand-in for the layout library's view helpers as BindingCallback calls them; the same helpers
// BindingUpdateLambda calls under app.util.
package util

import android.widget.TextView
import divdata.HorizontalAlignment
import divdata.SizeUnit
import divdata.VerticalAlignment

object ViewUtils {
    @JvmStatic
    fun toGravity(horizontal: HorizontalAlignment, vertical: VerticalAlignment): Int = app.util.toGravity(horizontal, vertical)

    @JvmStatic
    fun applyFontSize(view: TextView, size: Long?, unit: SizeUnit) = app.util.applyFontSize(view, size, unit)
}
