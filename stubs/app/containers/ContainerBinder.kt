// Stand-in for the layout library's container binder: divider margins in pixels and the
// LinearLayout show-dividers mode.
package app.containers

import android.content.res.Resources
import android.graphics.Rect
import android.widget.LinearLayout
import app.expressions.Resolver
import app.models.DividerStyle
import app.models.EdgeInsets
import app.util.dpToPx

open class ContainerBinder {
    open fun dividerMargins(insets: EdgeInsets, resources: Resources, resolver: Resolver): Rect {
        val metrics = resources.displayMetrics
        return Rect(
            dpToPx(insets.left.evaluate(resolver) as Long?, metrics),
            dpToPx(insets.top.evaluate(resolver) as Long?, metrics),
            dpToPx(insets.right.evaluate(resolver) as Long?, metrics),
            dpToPx(insets.bottom.evaluate(resolver) as Long?, metrics),
        )
    }

    /**
     * Always middle here; DivKit sets beginning, middle and end from the separator's show flags.
     */
    open fun showDividersMode(style: DividerStyle, resolver: Resolver): Int = LinearLayout.SHOW_DIVIDER_MIDDLE
}
