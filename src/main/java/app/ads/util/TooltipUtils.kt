package app.ads.util

import android.graphics.Point
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import app.model.DivTooltip
import app.model.TooltipPosition
import com.dorlavan.pricemeter.R
import expression.ExpressionResolver
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object TooltipUtils {

    // Function to calculate the position of the tooltip relative to its anchor view
    fun calculateTooltipPosition(
        popupView: View,
        anchor: View,
        divTooltip: DivTooltip,
        resolver: ExpressionResolver
    ): Point {
        // Coordinates are relative to the anchor's window, not the screen, so the returned point
        // is in window coordinates.
        val location = IntArray(2)
        anchor.getLocationInWindow(location) // Get anchor view's position in its window
        // The popup's width and height read 0 before layout, so the offsets below are right only
        // once the popup is measured.
        val point = Point(location[0], location[1])

        // Determine tooltip position based on the resolver
        val tooltipPosition = divTooltip.position.evaluate(resolver)

        // Calculate X position based on tooltip's position relative to anchor view
        point.x += when (tooltipPosition) {
            // Centers the popup on the anchor: anchor 200 wide and popup 80 wide give 100 - 40 =
            // 60. Integer division can leave odd widths one pixel off.
            TooltipPosition.ABOVE, TooltipPosition.BELOW -> anchor.width / 2 - popupView.width / 2
            TooltipPosition.CENTER -> anchor.width / 2 - popupView.width / 2
            // LEFT puts the popup's right edge on the anchor's left edge; RIGHT puts its left edge
            // on the anchor's right edge.
            TooltipPosition.LEFT -> -popupView.width
            TooltipPosition.RIGHT -> anchor.width
            TooltipPosition.TOP_LEFT, TooltipPosition.BOTTOM_LEFT -> -popupView.width
            TooltipPosition.TOP_RIGHT, TooltipPosition.BOTTOM_RIGHT -> anchor.width
        }

        // Calculate Y position based on tooltip's position relative to anchor view
        point.y += when (tooltipPosition) {
            TooltipPosition.LEFT, TooltipPosition.CENTER, TooltipPosition.RIGHT -> anchor.height / 2 - popupView.height / 2
            // ABOVE rows put the popup's bottom edge on the anchor's top; BELOW rows start it at
            // the anchor's bottom.
            TooltipPosition.ABOVE, TooltipPosition.TOP_LEFT, TooltipPosition.TOP_RIGHT -> -popupView.height
            TooltipPosition.BELOW, TooltipPosition.BOTTOM_LEFT, TooltipPosition.BOTTOM_RIGHT -> anchor.height
        }

        // Adjust position based on tooltip's margin values
        val displayMetrics: DisplayMetrics = anchor.resources.displayMetrics
        // Margins are added in fixed directions after placement: a positive horizontal margin
        // always moves right, even for LEFT. A missing margin adds 0.
        point.x += divTooltip.margin?.horizontal?.toPx(displayMetrics, resolver) ?: 0
        point.y += divTooltip.margin?.vertical?.toPx(displayMetrics, resolver) ?: 0

        return point
    }

    // Function to recursively find a tooltip by its ID within a view hierarchy
    fun findTooltip(view: View, tooltipId: String): Pair<DivTooltip, View>? {
        // Retrieve the tooltip data from the view's tag
        view.getTag(R.id.div_tooltips_tag).let { tag ->
            if (tag is List<*>) {
                // Find tooltip by ID in the list
                @Suppress("UNCHECKED_CAST")
                for (tooltip in tag as List<DivTooltip>) {
                    // First match wins; the current view is checked before its children.
                    if (tooltip.id == tooltipId) return Pair(tooltip, view) // Return tooltip if match found
                }
            }
        }

        // If no tooltip found on current view, check its children if it's a ViewGroup
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i) ?: throw IndexOutOfBoundsException()
                val tooltip = findTooltip(child, tooltipId)
                if (tooltip != null) return tooltip // Return if found in a child view
            }
        }

        return null // Return null if no tooltip found
    }

    // Returns the element when its key matches the given key, otherwise null
    fun getElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? =
        if (element.key == key) null.let { element } else null

    // Removes the element from the context when its key matches the given key
    fun minusElementKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext =
        if (element.key == key) EmptyCoroutineContext else element

    // Combines the element with every element of the given context
    fun plusContext(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) element else context.fold<CoroutineContext>(element) { acc, item -> acc + item }
}
