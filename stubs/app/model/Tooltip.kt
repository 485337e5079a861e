// Stand-in for the layout library's tooltip model (DivKit, not served): its id, where it goes
// around its anchor, and its offset from there.
package app.model

import android.util.DisplayMetrics
import android.util.TypedValue
import expression.Expression
import expression.ExpressionResolver

enum class TooltipPosition { LEFT, TOP_LEFT, ABOVE, TOP_RIGHT, RIGHT, BOTTOM_RIGHT, BELOW, BOTTOM_LEFT, CENTER }

class DivTooltip(
    @JvmField val id: String,
    @JvmField val position: Expression<TooltipPosition>,
    @JvmField val margin: Offset? = null
) {
    class Offset(@JvmField val horizontal: Dimension?, @JvmField val vertical: Dimension?)

    /** A length in dp. */
    class Dimension(@JvmField val value: Expression<Long>) {
        fun toPx(metrics: DisplayMetrics, resolver: ExpressionResolver): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.evaluate(resolver).toFloat(), metrics).toInt()
    }
}
