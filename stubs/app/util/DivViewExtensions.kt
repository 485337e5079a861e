// Stand-ins for the layout library's view helpers (BaseDivViewExtensions): density conversion, a
// font size in a unit, and the gravity of two alignments.
package app.util

import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import app.models.HorizontalAlignment
import app.models.SizeUnit
import app.models.VerticalAlignment

fun dpToPx(value: Long?, metrics: DisplayMetrics): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (value ?: 0L).toFloat(), metrics).toInt()

fun fontSizeToPx(size: Long, metrics: DisplayMetrics, unit: SizeUnit): Int = when (unit) {
    SizeUnit.DP -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.toFloat(), metrics).toInt()
    SizeUnit.SP -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size.toFloat(), metrics).toInt()
    SizeUnit.PX -> size.toInt()
}

fun applyFontSize(view: TextView, size: Long?, unit: SizeUnit) {
    if (size != null) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeToPx(size, view.resources.displayMetrics, unit).toFloat())
}

fun toGravity(horizontal: HorizontalAlignment, vertical: VerticalAlignment): Int {
    val h = when (horizontal) {
        HorizontalAlignment.LEFT -> Gravity.LEFT
        HorizontalAlignment.CENTER -> Gravity.CENTER_HORIZONTAL
        HorizontalAlignment.RIGHT -> Gravity.RIGHT
        HorizontalAlignment.START -> Gravity.START
        HorizontalAlignment.END -> Gravity.END
    }
    val v = when (vertical) {
        VerticalAlignment.TOP, VerticalAlignment.BASELINE -> Gravity.TOP
        VerticalAlignment.CENTER -> Gravity.CENTER_VERTICAL
        VerticalAlignment.BOTTOM -> Gravity.BOTTOM
    }
    return h or v
}
