// Stand-in for the layout library's text styler: text styles, and a radial gradient whose radius
// and centre are resolved to pixels.
package styling

import android.util.DisplayMetrics
import android.util.TypedValue
import divdata.TextSpec
import expression.Expression
import expression.ExpressionResolver
import view.BindingContext
import widget.DivTextView

open class TextStyler {
    open fun applyTextStyles(view: DivTextView, context: BindingContext, spec: TextSpec) {
    }

    open fun applyRadialGradient(view: DivTextView, radius: Float, centerX: Float, centerY: Float, colors: List<Any?>) {
    }

    companion object {
        @JvmStatic
        fun resolveRadius(radius: Expression<*>, metrics: DisplayMetrics, resolver: ExpressionResolver): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (radius.evaluate(resolver) as Number).toFloat(), metrics)

        @JvmStatic
        fun resolveCenter(center: Expression<*>, metrics: DisplayMetrics, resolver: ExpressionResolver): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (center.evaluate(resolver) as Number).toFloat(), metrics)
    }
}
